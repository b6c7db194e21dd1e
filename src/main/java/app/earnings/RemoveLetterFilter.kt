/*
 * An input filter that strips every uppercase T and R from typed or pasted text. While the shared
 * flag is set, exactly one change passes unaltered and clears the flag.
 */
package app.earnings

import android.text.InputFilter
import android.text.Spanned
import kotlin.jvm.internal.Ref

class RemoveLetterFilter(private val newFlag: Ref.BooleanRef) : InputFilter {
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // A set flag lets one change through unfiltered
        if (newFlag.element) {
            newFlag.element = false
        } else {
            // Removal covers the whole inserted chunk, so pasting TR12 inserts only 12.
            return source?.toString()?.replace("T", "")?.replace("R", "")
        }
        return source
    }
}
