package com.dralerex.wellemex.ui.masa.detail.images

import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import app.ui2.BaseActivity
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.brividex.MasaModel
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import databinding.ActivityImagesBinding
import f0.b_2
import app.layout.NavigationInsetsListener
import app.layout.PhotoAdapter
import kotlin.jvm.internal.j_2
import q0.q0_2
import zk.d_2

class ImagesActivity : BaseActivity<ActivityImagesBinding>() {
    // Looks up every required child view and fails with the id of the first missing one
    override fun createBinding(): ActivityImagesBinding {
        val view = layoutInflater.inflate(R.layout.activity_images, null, false)
        // Set before each lookup so a failed check reports the id that was just tried.
        var missingId = R.id.dotsIndicator
        val dotsIndicator = j_2.Q(view, R.id.dotsIndicator) as DotsIndicator?
        if (dotsIndicator != null) {
            missingId = R.id.textViewCategoryTheme
            val textViewCategoryTheme = j_2.Q(view, R.id.textViewCategoryTheme) as TextView?
            if (textViewCategoryTheme != null) {
                missingId = R.id.textViewTitle
                val textViewTitle = j_2.Q(view, R.id.textViewTitle) as TextView?
                if (textViewTitle != null) {
                    missingId = R.id.toolBar
                    val toolBar = j_2.Q(view, R.id.toolBar) as Toolbar?
                    if (toolBar != null) {
                        missingId = R.id.viewBottomShadow
                        // The two shadow views are only checked for presence; the binding keeps no
                        // reference to them.
                        if (j_2.Q(view, R.id.viewBottomShadow) != null) {
                            missingId = R.id.viewPager
                            val viewPager = j_2.Q(view, R.id.viewPager) as ViewPager2?
                            if (viewPager != null) {
                                missingId = R.id.viewTopShadow
                                if (j_2.Q(view, R.id.viewTopShadow) != null) {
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
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    @Suppress("MagicNumber")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // supportActionBar stays null until a toolbar is set, so this call must come first.
        setSupportActionBar(viewBinding.toolBar)
        supportActionBar?.m(true)
        supportActionBar?.p(R.drawable.ic_round_arrow_back__white_24)

        q0_2.a(window, false)
        // A transparent status bar lets the root layout show beneath it.
        window.statusBarColor = Color.TRANSPARENT
        viewBinding.root.setOnApplyWindowInsetsListener(NavigationInsetsListener(this, 0))

        // May be null when the extra is absent; orEmpty below then leaves the pager with no pages.
        val screenData = intent.getStringArrayListExtra("URL_LIST_EXTRA_KEY")
        // Without the model there is nothing to fill, so the activity closes before binding any
        // data.
        val masaModel = b_2.a(intent, "MASA_MODEL_EXTRA_KEY", MasaModel::class.java) as MasaModel?
        if (masaModel == null) {
            finish()
            return
        }
        val selection = intent.getIntExtra("SELECTION_EXTRA_KEY", DEFAULT_SELECTION)
        val title = intent.getStringExtra("TITLE_EXTRA_KEY")
        supportActionBar?.s(title)

        val adapter = PhotoAdapter()
        adapter.setItems(screenData.orEmpty())
        viewBinding.viewPager.adapter = adapter

        d_2().d(viewBinding.dotsIndicator, viewBinding.viewPager)

        val category = masaModel.category
        val theme = masaModel.theme
        // Either category or theme may be null, in which case its name is passed as null.
        viewBinding.textViewCategoryTheme.text = getString(
            R.string.category_theme_args,
            category?.name,
            theme?.name
        )
        viewBinding.textViewTitle.text = masaModel.title
        viewBinding.viewPager.b(selection, false)
    }

    companion object {
        /**
         * Index of the first page, used when no selection extra was passed.
         */
        const val DEFAULT_SELECTION = 0
    }
}
