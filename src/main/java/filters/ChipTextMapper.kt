package filters

import android.view.View
import com.google.android.material.chip.Chip

/**
 * Maps a chip view to its text.
 */
object ChipTextMapper : (View) -> String {
    /**
     * This throws ClassCastException if the group holds a child that is not a Chip.
     */
    override fun invoke(view: View): String =
        (view as Chip).text.toString()
}
