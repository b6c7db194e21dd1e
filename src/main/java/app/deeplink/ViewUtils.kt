/*
 * Static wrappers that Java can call, over the extensions package, plus a few direct view setters.
 * Most methods forward one call unchanged. The colour methods first resolve the resource against
 * the view's own context. Several names share one implementation: setImageColorFilter forwards to
 * setColorFilter, and setRecyclerItems, submitList and updateList all call setAdapterItems.
 */
package app.deeplink

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.textfield.TextInputLayout
import extensions.hide
import extensions.layoutInflater
import extensions.makeVisible
import extensions.setAdapterItems
import extensions.setBackgroundColorRes
import extensions.show

/**
 * The view helpers of the extensions package in the static form the screens call them in
 * (ViewUtils.show(view)); each one hands over to the extension of the same job.
 */
object ViewUtils {

    @JvmStatic
    fun show(view: View) = view.show()

    @JvmStatic
    fun hide(view: View) = view.hide()

    @JvmStatic
    fun makeVisible(view: View) = view.makeVisible()

    @JvmStatic
    fun layoutInflater(view: View): LayoutInflater = view.layoutInflater()

    @JvmStatic
    fun setBackgroundColorRes(view: View, @ColorRes colorRes: Int) = view.setBackgroundColorRes(colorRes)

    /** Tints the view's background with the colour resource. */
    @JvmStatic
    fun setBackgroundTint(view: View, @ColorRes colorRes: Int) {
        // Replaces any earlier tint; a selector resource gives colours that depend on the view's
        // state.
        view.backgroundTintList = ContextCompat.getColorStateList(view.context, colorRes)
    }

    /** Filters the image with the colour resource in the given mode. */
    @JvmStatic
    fun setColorFilter(imageView: ImageView, @ColorRes colorRes: Int, mode: PorterDuff.Mode) {
        imageView.setColorFilter(ContextCompat.getColor(imageView.context, colorRes), mode)
    }

    /**
     * A second name that forwards straight to setColorFilter with the same arguments.
     */
    @JvmStatic
    fun setImageColorFilter(imageView: ImageView, @ColorRes colorRes: Int, mode: PorterDuff.Mode) =
        setColorFilter(imageView, colorRes, mode)

    @JvmStatic
    fun setEnabled(view: View, enabled: Boolean) {
        // Only the enabled flag changes; alpha stays as it is, unlike setDisabledAnimated.
        view.isEnabled = enabled
    }

    @JvmStatic
    fun setClickable(view: View, clickable: Boolean) {
        // Clickable and enabled are separate flags, and setting one leaves the other unchanged.
        view.isClickable = clickable
    }

    /** Shows the loading animation view (GONE again once the content has come). */
    @JvmStatic
    fun stopAnimation(animationView: LottieAnimationView) = animationView.show()

    @JvmStatic
    fun showEndIcon(layout: TextInputLayout) {
        // Toggles only the end icon's visibility; the icon's mode and listener stay as they were
        // set.
        layout.isEndIconVisible = true
    }

    @JvmStatic
    fun hideEndIcon(layout: TextInputLayout) {
        layout.isEndIconVisible = false
    }

    /** Replaces the rows of the list's ItemAdapter. */
    @JvmStatic
    fun <T> setRecyclerItems(recyclerView: RecyclerView, items: List<T>) = recyclerView.setAdapterItems(items)

    /**
     * Does exactly what setRecyclerItems does, so the three list methods are interchangeable.
     */
    @JvmStatic
    fun <T> submitList(recyclerView: RecyclerView, items: List<T>) = recyclerView.setAdapterItems(items)

    @JvmStatic
    fun <T> updateList(recyclerView: RecyclerView, items: List<T>) = recyclerView.setAdapterItems(items)
}
