/*
 * Holds the payment screen's views as fields set by the constructor, with no lookups of its own.
 */
package app.binding

import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.progressindicator.CircularProgressIndicator

/**
 * Binding of activity_payment; PaymentActivity looks the views up and builds it.
 */
class PaymentBinding(
    private val rootView: LinearLayout,
    val buttonBuy: Button,
    val lottieLoadAnimationView: LottieAnimationView,
    val progressIndicator: CircularProgressIndicator,
    val textViewPrice: TextView,
    val toolbar: Toolbar,
) : ViewBinding {
    /**
     * rootView is private, so this override is the only way to reach the LinearLayout root, and
     * callers get it already typed.
     */
    override fun getRoot(): LinearLayout = rootView
}
