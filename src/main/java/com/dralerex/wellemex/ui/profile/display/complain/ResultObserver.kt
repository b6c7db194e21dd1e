/*
 * Turns each ComplainEvent into UI. Both kinds show the event's message in a dialog through the
 * fragment's view model, but only Finish then dismisses the fragment, while ShowError leaves it
 * open.
 */
package com.dralerex.wellemex.ui.profile.display.complain

import app.deeplink.showDialog

class ResultObserver(
    private val fragment: ComplainFragment
) : (ComplainEvent) -> Unit {
    override fun invoke(event: ComplainEvent) {
        when (event) {
            is ComplainEvent.Finish -> {
                fragment.showDialog(
                    viewModel = fragment.viewModel,
                    state = event.message
                )
                fragment.dismiss()
            }

            is ComplainEvent.ShowError -> {
                fragment.showDialog(
                    viewModel = fragment.viewModel,
                    state = event.message
                )
            }
        }
    }
}
