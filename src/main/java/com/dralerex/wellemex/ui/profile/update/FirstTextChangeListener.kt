/*
 * Passes every value it is given to the view model as a NameChanged action.
 */
package com.dralerex.wellemex.ui.profile.update

class FirstTextChangeListener(
    private val activity: ProfileUpdateActivity
) : (CharSequence?) -> Unit {
    override fun invoke(value: CharSequence?) {
        activity.viewModel.onSuccess(ProfileUpdateAction.NameChanged(value))
    }
}
