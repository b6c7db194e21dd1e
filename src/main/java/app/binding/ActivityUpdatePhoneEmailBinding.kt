/*
 * Pairs the update phone or email screen's LinearLayout root with its toolbar; there is no factory
 * here, so whoever constructs it must pass matching views.
 */
package app.binding

import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding

/**
 * Views of layout activity_update_phone_email (a toolbar above the nav host);
 * UpdatePhoneEmailActivity.kt looks them up and builds this binding.
 */
class ActivityUpdatePhoneEmailBinding(
    val rootView: LinearLayout,
    val toolbar: Toolbar,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
