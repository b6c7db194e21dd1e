/*
 * Finishes the fragment's host activity when invoked, and does nothing while the fragment has no
 * activity.
 */
package app.updatephone.validate

import com.dralerex.wellemex.ui.profile.updatephone.validate.UpdatePhoneEmailValidateFragment

class FinishActivityAction(@JvmField val fragment: UpdatePhoneEmailValidateFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.activity?.finish()
    }
}
