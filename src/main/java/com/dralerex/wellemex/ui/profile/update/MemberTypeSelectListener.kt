/*
 * Reacts to the index chosen on the account-type switch. It reports a member type to the view
 * model and adjusts the name hint, the warning text in textView38 and the business and tax fields
 * to match. Index 0 means personal. Any other index picks a company type from the activity's
 * pendingValue, which UiStateRenderer also sets from the rendered member type.
 */
package com.dralerex.wellemex.ui.profile.update

import extensions.hide
import extensions.show
import com.dralerex.wellemex.R

class MemberTypeSelectListener(
    private val activity: ProfileUpdateActivity
) : (Int) -> Unit {

    override fun invoke(index: Int) {
        when (index) {
            // Index 0 stands for a personal account, so the business type, tax office and tax
            // number fields are hidden and the name hint asks for name and surname.
            0 -> {
                activity.viewModel.onSuccess(
                    ProfileUpdateAction.PersonalTypeSelected("personal")
                )
                activity.binding.textInputLayoutBusinessType.hide()
                activity.binding.textInputLayoutName.hint =
                    activity.getString(R.string.name_surname)
                activity.binding.textInputLayoutTaxOffice.hide()
                activity.binding.textInputLayoutTaxNumber.hide()

                activity.binding.textView38.text =
                    activity.getString(R.string.name_surname_warning)
            }

            else -> {
                // For a non-zero index only the exact string limited_or_joint_stock_company gets
                // the company-name hint and warning. Any other pendingValue is reported as
                // private_company, for example the text "null" that UiStateRenderer stores for a
                // null member type.
                when(activity.pendingValue) {
                    "limited_or_joint_stock_company"->{
                        activity.viewModel.onSuccess(
                            ProfileUpdateAction.PersonalTypeSelected("limited_or_joint_stock_company")
                        )
                        activity.binding.textInputLayoutName.hint =
                            activity.getString(R.string.company_name)

                        activity.binding.textView38.text =
                            activity.getString(R.string.company_warning)
                    }
                    else -> {
                        activity.viewModel.onSuccess(
                            ProfileUpdateAction.PersonalTypeSelected("private_company")
                        )
                        activity.binding.textInputLayoutName.hint =
                            activity.getString(R.string.name_surname)

                        activity.binding.textView38.text =
                            activity.getString(R.string.name_surname_warning)
                    }
                }

                // The three company fields are shown for either company type.
                activity.binding.textInputLayoutBusinessType.show()
                activity.binding.textInputLayoutTaxOffice.show()
                activity.binding.textInputLayoutTaxNumber.show()
            }
        }
    }
}
