/*
 * Each helper acts on its receiver and keeps no state between calls. Several are second names for
 * the same effect: visible and makeVisible do what show does, gone, makeGone and clear do what
 * hide does, and makeInvisible does what invisible does.
 */
package extensions

import android.content.Intent
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui2.ItemAdapter
import app.wellemex.common.LoadMoreScrollListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

// Small view helpers shared by the screens.

/** Makes the view visible. */
fun View.show() {
    visibility = View.VISIBLE
}

/** Removes the view from the layout (GONE). */
fun View.hide() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

/** Hides the view but keeps its place in the layout. */
fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.makeVisible() {
    visibility = View.VISIBLE
}

fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

fun View.makeGone() {
    visibility = View.GONE
}

/** Takes the view out of the layout until it is shown again. */
fun View.clear() {
    visibility = View.GONE
}

/** Shows a gone or invisible view, removes a visible one. */
fun View.toggle() {
    // INVISIBLE counts as not visible, so toggling an invisible view makes it VISIBLE, while a
    // visible one becomes GONE rather than INVISIBLE.
    visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
}

fun View.enable() {
    isEnabled = true
}

fun View.disable() {
    isEnabled = false
}

/** The inflater of the view's context. */
fun View.layoutInflater(): LayoutInflater = LayoutInflater.from(context)

/** The inflater of the view's context, for inflating into the view itself. */
fun inflaterFor(view: View): LayoutInflater = LayoutInflater.from(view.context)

fun View.setBackgroundColorRes(@ColorRes colorRes: Int) {
    // The resource is resolved through the view's context first, because setBackgroundColor
    // expects a colour value, not a resource id.
    setBackgroundColor(ContextCompat.getColor(context, colorRes))
}

/** Loads the image at url; placeholder shows while loading, error when loading fails. */
fun ImageView.loadImage(url: String?, @DrawableRes placeholder: Int? = null, @DrawableRes error: Int? = null) {
    // Glide.with(this) ties the request to the view's lifecycle; each optional drawable is added
    // to the request only when it is given.
    var request = Glide.with(this).load(url)
    if (placeholder != null) request = request.placeholder(placeholder)
    if (error != null) request = request.error(error)
    request.into(this)
}

/** Loads a user picture cropped to a circle. */
fun ImageView.loadAvatar(url: String?, @DrawableRes placeholder: Int? = null, @DrawableRes error: Int? = null) {
    // Works like loadImage except for the circle-crop transformation applied to the loaded
    // picture.
    var request = Glide.with(this).load(url).apply(RequestOptions.circleCropTransform())
    if (placeholder != null) request = request.placeholder(placeholder)
    if (error != null) request = request.error(error)
    request.into(this)
}

/** Replaces the items of the list's ItemAdapter and redraws it. */
@Suppress("UNCHECKED_CAST")
fun <T> RecyclerView.setAdapterItems(items: List<T>) {
    // The list must already have an ItemAdapter; with another adapter or none this cast throws,
    // and T itself goes unchecked because of erasure.
    val itemAdapter = adapter as ItemAdapter<T>
    itemAdapter.setItems(items)
    // Redraws every row, since no finer change notification is computed.
    itemAdapter.notifyDataSetChanged()
}

fun <T> RecyclerView.submitItems(items: List<T>) = setAdapterItems(items)

/**
 * Calls onLoadMore when the list is scrolled near its end. With scrollToTop the last visible row
 * counts, otherwise only the last completely visible one.
 */
fun RecyclerView.addLoadMoreListener(scrollToTop: Boolean, onLoadMore: () -> Unit) {
    // Each call adds another listener, so calling it twice on one list runs onLoadMore twice per
    // trigger.
    addOnScrollListener(
        LoadMoreScrollListener(
            object : LoadMoreScrollListener.LoadMoreListener {
                override fun onLoadMore() = onLoadMore()
            },
            scrollToTop
        )
    )
}

fun RecyclerView.setupRecyclerViewPagination(scrollToTop: Boolean, onLoadMore: () -> Unit) =
    addLoadMoreListener(scrollToTop, onLoadMore)

/** The Parcelable extra under key, or null. */
fun <T : android.os.Parcelable> Intent.getParcelableCompat(key: String, type: Class<T>): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // The typed lookup is used on API 33 and later; older versions fall back to the deprecated
        // untyped call, which is not given the class.
        getParcelableExtra(key, type)
    } else {
        @Suppress("DEPRECATION")
        getParcelableExtra(key)
    }
