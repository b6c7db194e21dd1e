/*
 * Shows one image that Glide loads from the URL_EXTRA_KEY extra into a zoomable PhotoView, beside
 * a text view whose click goes to a DispatchingClickListener. createBinding inflates
 * activity_photo_view and binds both views, which onCreate reaches by casting viewBinding to
 * PhotoPageBinding.
 */
package com.dralerex.wellemex.ui.common

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.ui2.BaseActivity
import app.binding.PhotoPageBinding
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.dralerex.wellemex.R
import app.ui.listener.DispatchingClickListener

class PhotoViewActivity : BaseActivity<ViewBinding>() {

    override fun createBinding(): ViewBinding {
        val inflater = layoutInflater
        val parent = inflater.inflate(R.layout.activity_photo_view, null) as FrameLayout
        // Binds the layout's views, failing with the id of the first missing one
        var id = R.id.imageView
        val photoView = ViewBindings.findChildViewById<PhotoView>(parent, R.id.imageView)
        if (photoView != null) {
            id = R.id.textViewClose
            val caption = ViewBindings.findChildViewById<TextView>(parent, R.id.textViewClose)
            if (caption != null) {
                // The binding's textView field is the view found here under R.id.textViewClose.
                return PhotoPageBinding(parent, photoView, caption)
            }
        }
        val resourceName = parent.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing intent or extra yields an empty string, so load always receives a non-null
        // String.
        val url = intent?.getStringExtra("URL_EXTRA_KEY") ?: ""
        // Glide.with(this) ties the request to this activity's lifecycle, so it is cleared when
        // the activity is destroyed.
        Glide.with(this).load(url).into((viewBinding as PhotoPageBinding).photoView)

        (viewBinding as PhotoPageBinding).textView.setOnClickListener(
            DispatchingClickListener(
                this,
                2
            )
        )
    }

    companion object {
        const val NO_FLAGS: Int = 0
    }
}
