package app.ui.listener

import android.view.View
import app.binding.MasaEditBinding
import com.dralerex.wellemex.ui.masa.edit.MasaEditActivity
import app.ui.listener.f_2

/**
 * Action 0 expects an f_2 target; every other action expects a MasaEditActivity.
 */
class DispatchingFocusListener(private val target: Any, private val action: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when(action) {
            0 -> (target as f_2).let { it.t(it.u()) }
            else -> (target as MasaEditActivity).let { activity ->
                if (!hasFocus) {
                    (activity.binding as MasaEditBinding).editText2.setText((activity.binding as MasaEditBinding).editText2.text?.toString()?.split(" ")?.joinToString(" ") { word ->
                        word.replaceFirstChar { it.titlecase() }
                    })
                }
            }
        }
    }
}
