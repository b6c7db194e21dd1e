package app.deeplink

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import com.dralerex.wellemex.R
import com.google.android.material.textfield.TextInputLayout
import extensions.hide
import extensions.show

/**
 * View helpers in static form: showing and hiding a view (the extensions package's show and
 * hide), and a valid (check) or invalid (error) mark at the end of a form field.
 */
object ViewUtils {

    fun show(view: View) = view.show()

    fun hide(view: View) = view.hide()

    /** Puts the valid mark as a custom end icon; tinted colours it green. */
    fun setValidIcon(layout: TextInputLayout, custom: Boolean, tinted: Boolean) =
        setEndIcon(layout, R.drawable.ic_field_valid, R.color.field_valid, custom, tinted)

    /** Puts the error mark as a custom end icon; tinted colours it red. */
    fun setInvalidIcon(layout: TextInputLayout, custom: Boolean, tinted: Boolean) =
        setEndIcon(layout, R.drawable.ic_field_invalid, R.color.field_invalid, custom, tinted)

    fun showEndIcon(layout: TextInputLayout) {
        layout.isEndIconVisible = true
    }

    fun hideEndIcon(layout: TextInputLayout) {
        layout.isEndIconVisible = false
    }

    private fun setEndIcon(layout: TextInputLayout, icon: Int, color: Int, custom: Boolean, tinted: Boolean) {
        if (custom) layout.endIconMode = TextInputLayout.END_ICON_CUSTOM
        layout.setEndIconDrawable(icon)
        layout.setEndIconTintList(
            if (tinted) ColorStateList.valueOf(ContextCompat.getColor(layout.context, color)) else null
        )
    }
}
