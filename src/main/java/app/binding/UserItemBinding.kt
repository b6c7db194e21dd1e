/*
 * Stores the four child views of either layout in untyped slots and exposes them through getters
 * that cast on each read, so which getters work depends on variant.
 */
package app.binding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.imageview.ShapeableImageView

/**
 * One class for two layouts, told apart by variant: 0 is a user row of the search results
 * (search_user_item_layout), 1 a multi-select question of the registration questions
 * (questions_multi_select_layout). Each layout's views are read through its own names.
 */
class UserItemBinding private constructor(
    val variant: Int,
    val rootView: LinearLayout,
    private val first: View,
    private val second: View,
    private val third: View,
    private val fourth: View,
) : ViewBinding {

    constructor(
        rootView: LinearLayout,
        avatar: ShapeableImageView,
        followerCount: TextView,
        isFollower: TextView,
        name: TextView,
    ) : this(0, rootView, avatar, followerCount, isFollower, name)

    constructor(
        rootView: LinearLayout,
        error: TextView,
        linearLayout: LinearLayout,
        recyclerView: RecyclerView,
        title: TextView,
    ) : this(1, rootView, error, linearLayout, recyclerView, title)

    // variant 0
    val avatar: ImageView get() = first as ImageView
    /**
     * These casts are checked only when read. On a variant 1 binding, avatar, followerCount and
     * isFollower throw ClassCastException, while name quietly returns the title view.
     */
    val followerCount: TextView get() = second as TextView
    val isFollower: TextView get() = third as TextView
    val name: TextView get() = fourth as TextView

    // variant 1
    val error: TextView get() = first as TextView
    /**
     * linearLayout and recyclerView are typed View and never cast, so on a variant 0 binding they
     * return the followerCount and isFollower text views instead of throwing.
     */
    val linearLayout: View get() = second
    val recyclerView: View get() = third
    val title: TextView get() = fourth as TextView

    override fun getRoot(): LinearLayout = rootView
}
