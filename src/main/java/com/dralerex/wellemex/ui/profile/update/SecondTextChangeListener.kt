/*
 * Passes every value it is given to the view model as an AboutChanged action.
 */
package com.dralerex.wellemex.ui.profile.update

class SecondTextChangeListener(
    private val activity: ProfileUpdateActivity
) : (CharSequence?) -> Unit {
    override fun invoke(value: CharSequence?) {
        activity.viewModel.onSuccess(ProfileUpdateAction.AboutChanged(value))
    }
}
