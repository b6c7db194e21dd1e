/*
 * Applies the navigation bar insets a view receives as margins on the activity's root view, then
 * passes on an inset set that holds only those values. Both mode branches run the same steps. They
 * differ only in which activity type is cast to and how its root is reached. A mode that doesn't
 * match the activity throws ClassCastException on the first inset pass.
 */
package app.layout

import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.core.view.WindowInsetsCompat
import app.binding.RatingsBinding
import app.ui2.BaseActivity
import com.dralerex.wellemex.ui.masa.detail.images.ImagesActivity
import com.dralerex.wellemex.ui.masa.rates.RatingsActivity

/**
 * Mode 0 expects an ImagesActivity. Any other mode expects a
 * RatingsActivity with a RatingsBinding.
 */
class NavigationInsetsListener(
    private val activity: BaseActivity<*>,
    private val mode: Int
) : View.OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        when (mode) {
            0 -> {
                val imagesActivity = activity as ImagesActivity
                val navbarInsets =
                    WindowInsetsCompat.toWindowInsetsCompat(insets, v)
                        .getInsets(WindowInsetsCompat.Type.navigationBars())

                with(imagesActivity.viewBinding.root) {
                    // This throws if the root's params aren't MarginLayoutParams. Reassigning them
                    // is what makes the new margins take effect. Example: a 48 px bottom bar gives
                    // margins 0, 0, 0, 48.
                    layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                        setMargins(navbarInsets.left, navbarInsets.top, navbarInsets.right, navbarInsets.bottom)
                    }
                }

                // The builder starts empty, so every other inset type reaches child views as zero.
                val returnValue = WindowInsetsCompat.Builder()

                returnValue.setInsets(WindowInsetsCompat.Type.navigationBars(), navbarInsets)

                // Falls back to the incoming insets when the conversion yields null.
                return returnValue.build().toWindowInsets() ?: insets
            }
            else -> {
                val ratingsActivity = activity as RatingsActivity
                val navbarInsets =
                    WindowInsetsCompat.toWindowInsetsCompat(insets, v)
                        .getInsets(WindowInsetsCompat.Type.navigationBars())

                with((ratingsActivity.viewBinding as RatingsBinding).root) {
                    layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                        setMargins(navbarInsets.left, navbarInsets.top, navbarInsets.right, navbarInsets.bottom)
                    }
                }

                val returnValue = WindowInsetsCompat.Builder()

                returnValue.setInsets(WindowInsetsCompat.Type.navigationBars(), navbarInsets)

                return returnValue.build().toWindowInsets() ?: insets
            }
        }
    }
}
