/*
 * Holds the views of a share tab as passed in by the caller: title and content text, a scroll
 * container, a list and a Lottie loading animation. The @JvmField fields let Java code read them
 * as plain fields, while the root stays private and is reached only through getRoot.
 */
package app.binding

import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView

/**
 * Views of fragment_message_share (one tab of the write-permission requests); MessageShareFragment
 * looks them up and builds this binding.
 */
class FragmentMessageShareBinding(
    private val rootView: LinearLayout,
    @JvmField val contentTextView: TextView,
    @JvmField val lottieLoadAnimationView: LottieAnimationView,
    @JvmField val nestedScroll: NestedScrollView,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val titleTextView: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
