/*
 * Shows a swipeable, edge-to-edge gallery of image URLs taken from the launching intent, with dots
 * tracking the current page and a caption built from a MasaModel. createBinding inflates the
 * layout, checks each required child view, and builds the binding that onCreate later reads
 * through viewBinding. onCreate sets up the toolbar and window, reads the intent extras, and then
 * fills the pager. It closes the activity early when the model extra is missing.
 */
package com.dralerex.wellemex.ui.masa.detail.images

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import app.ui2.BaseActivity
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.brividex.MasaModel
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import app.binding.ActivityImagesBinding
import androidx.core.content.IntentCompat
import androidx.core.view.WindowCompat
import androidx.viewbinding.ViewBindings
import app.layout.NavigationInsetsListener
import app.layout.PhotoAdapter

class ImagesActivity : BaseActivity<ActivityImagesBinding>() {
    // Looks up every required child view and fails with the id of the first missing one
    override fun createBinding(): ActivityImagesBinding {
        // The layout is inflated without a parent. The root is cast to ConstraintLayout only after
        // every lookup succeeds.
        val view = layoutInflater.inflate(R.layout.activity_images, null, false)
        // missingId is advanced before each lookup, so a failed lookup leaves it naming that view.
        // For example, if viewPager is absent, the nesting falls through with missingId equal to
        // R.id.viewPager.
        var missingId = R.id.dotsIndicator
        val dotsIndicator = ViewBindings.findChildViewById<DotsIndicator>(view, R.id.dotsIndicator)
        if (dotsIndicator != null) {
            missingId = R.id.textViewCategoryTheme
            val textViewCategoryTheme = ViewBindings.findChildViewById<TextView>(view, R.id.textViewCategoryTheme)
            if (textViewCategoryTheme != null) {
                missingId = R.id.textViewTitle
                val textViewTitle = ViewBindings.findChildViewById<TextView>(view, R.id.textViewTitle)
                if (textViewTitle != null) {
                    missingId = R.id.toolBar
                    val toolBar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolBar)
                    if (toolBar != null) {
                        missingId = R.id.viewBottomShadow
                        // The two shadow views are only checked for presence. The binding does not
                        // keep them.
                        if (ViewBindings.findChildViewById<View>(view, R.id.viewBottomShadow) != null) {
                            missingId = R.id.viewPager
                            val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.viewPager)
                            if (viewPager != null) {
                                missingId = R.id.viewTopShadow
                                if (ViewBindings.findChildViewById<View>(view, R.id.viewTopShadow) != null) {
                                    // This is reached only when all seven views were found.
                                    return ActivityImagesBinding(
                                        view as ConstraintLayout,
                                        dotsIndicator,
                                        textViewCategoryTheme,
                                        textViewTitle,
                                        toolBar,
                                        viewPager
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName yields the full resource name, so the exception message identifies the
        // missing layout id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    @Suppress("MagicNumber")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The toolbar becomes the action bar, so the up arrow and the title set below appear on
        // it.
        setSupportActionBar(viewBinding.toolBar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_round_arrow_back__white_24)

        // Content now draws behind the system bars. The root's insets listener receives the insets
        // instead of the decor fitting them.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        viewBinding.root.setOnApplyWindowInsetsListener(NavigationInsetsListener(this, 0))

        // The URL list may be absent. orEmpty below turns that case into an empty pager.
        val screenData = intent.getStringArrayListExtra("URL_LIST_EXTRA_KEY")
        val masaModel = IntentCompat.getParcelableExtra(intent, "MASA_MODEL_EXTRA_KEY", MasaModel::class.java)
        // Without a MasaModel the caption cannot be built, so the activity finishes. The pager and
        // caption setup below is skipped.
        if (masaModel == null) {
            finish()
            return
        }
        // This is the page to open on. It falls back to DEFAULT_SELECTION when the extra is
        // missing.
        val selection = intent.getIntExtra("SELECTION_EXTRA_KEY", DEFAULT_SELECTION)
        // A missing title extra gives a null action bar title.
        val title = intent.getStringExtra("TITLE_EXTRA_KEY")
        supportActionBar?.title = title

        val adapter = PhotoAdapter()
        adapter.setItems(screenData.orEmpty())
        viewBinding.viewPager.adapter = adapter

        // The indicator is attached after the adapter is assigned, so the dots follow the pager's
        // pages.
        viewBinding.dotsIndicator.attachTo(viewBinding.viewPager)

        val category = masaModel.category
        val theme = masaModel.theme
        // Either name may be null, and a null is passed straight to the format string as an
        // argument.
        viewBinding.textViewCategoryTheme.text = getString(
            R.string.category_theme_args,
            category?.name,
            theme?.name
        )
        viewBinding.textViewTitle.text = masaModel.title
        // The selection is applied after the adapter is set, without a scroll animation.
        viewBinding.viewPager.setCurrentItem(selection, false)
    }

    companion object {
        /**
         * This page is used when the intent carries no selection extra.
         */
        const val DEFAULT_SELECTION = 0
    }
}
