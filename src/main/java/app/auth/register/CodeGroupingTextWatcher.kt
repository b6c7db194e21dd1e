/*
 * Regroups a code typed into a FormScreenBinding field into space-separated blocks after each
 * edit, clearing the field's error first. Two shared flags let the owner turn grouping off and
 * suppress re-entry.
 */
package app.auth.register

import android.text.Editable
import android.text.TextWatcher
import app.binding.FormScreenBinding
import kotlin.jvm.internal.Ref

class CodeGroupingTextWatcher(private val it: FormScreenBinding, private val reset: Ref.BooleanRef, private val allowed: Ref.BooleanRef) :
        TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        it.seventhLayout.setError(null)
        // Skips the callback caused by the replace below
        if (reset.element) return
        if (s == null || s.isBlank() || !allowed.element) return
        reset.element = true
        val replace = s.toString().replace(" ", "")
        val strB = StringBuilder(replace)
        // Spaces are inserted from the highest index down, so earlier inserts don't shift later
        // positions: 1234567890 becomes 123 456 78 90.
        if (replace.length > 8) {
            strB.insert(8, " ")
        }
        if (replace.length > 6) {
            strB.insert(6, " ")
        }
        if (replace.length > 3) {
            strB.insert(3, " ")
        }
        s.replace(0, s.length, strB)
        reset.element = false
    }
}
