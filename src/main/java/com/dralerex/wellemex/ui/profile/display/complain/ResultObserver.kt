package com.dralerex.wellemex.ui.profile.display.complain

import dialog.showFragmentDialog

/**
 * Routes view model events to dialogs. Only Finish closes the complaint dialog, so the form stays
 * open after an error.
 */
class ResultObserver(
    private val fragment: ComplainFragment
) : (ComplainEvent) -> Unit {
    override fun invoke(event: ComplainEvent) {
        when (event) {
            is ComplainEvent.Finish -> {
                fragment.showFragmentDialog(
                    viewModel = fragment.viewModel,
                    message = event.message
                )
                // Dismiss runs after the confirmation dialog is requested, so the result message
                // is still shown.
                fragment.dismiss()
            }

            is ComplainEvent.ShowError -> {
                fragment.showFragmentDialog(
                    viewModel = fragment.viewModel,
                    message = event.message
                )
            }
        }
    }
}
