/*
 * Reads a chip group child's label as a string; each child must be a Chip, or the cast throws.
 */
package app.ui.masa

import android.view.View
import com.google.android.material.chip.Chip

object ChipTextExtractor : (View) -> String {
    override fun invoke(view: View): String {
        return (view as Chip).text.toString()
    }
}
