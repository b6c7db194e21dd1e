/*
 * Keeps text changes made through value hidden from value-change listeners, while edits typed by
 * the user reach each listener. Listeners are wrapped in TextChangeWatcher and kept in a list, so
 * the setter can detach and reattach them.
 */
package com.dralerex.wellemex.ui.custom.edittext

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet

import com.google.android.material.textfield.TextInputEditText

class ValueTextInputEditText(context: Context, attrs: AttributeSet?) : TextInputEditText(context, attrs) {

    /**
     * Holds only watchers added via addValueChangeListener, since the setter walks this list; a
     * watcher attached to the view any other way still fires on programmatic changes.
     */
    private val listeners = mutableListOf<TextWatcher>()

    init {
        isFocusableInTouchMode = true
    }

    /**
     * The watcher is stored and attached to the view at once; the value setter detaches it around
     * programmatic changes.
     */
    fun addValueChangeListener(listener: (CharSequence?) -> Unit) {
        val watcher = TextChangeWatcher(listener)
        listeners.add(watcher)
        addTextChangedListener(watcher)
    }

    var value: CharSequence?
        get() = text
        set(value) {
            // only set value if it differs from the current text
            if (value == null || value.toString() != this.text?.toString()) {
                for (listener in listeners) {
                    removeTextChangedListener(listener)
                }
                // Runs with every listed watcher detached, so setting "13" over "12" notifies none
                // of them, and setting "12" over "12" skips this block.
                setText(value)
                for (listener in listeners) {
                    addTextChangedListener(listener)
                }
            }
        }

    class TextChangeWatcher(
        private val listener: (CharSequence?) -> Unit,
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        /**
         * Passes the whole new text, not the changed range.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            listener.invoke(s)
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }
}
