/*
 * Shows the ratings and comments of one masa: the activity builds its view binding by hand, reads
 * the masa id from its intent, hands it to RatingsViewModel and starts the first page load. One
 * observer renders each NetworkResult the view model publishes. It fills the header from the masa,
 * gives the accumulated rating items to RatingsAdapter, and switches between the Lottie view, the
 * list and the no-comment text. The adapter's loadMoreListener advances the view model's page and
 * loads again, so later pages come back through the same observer.
 */
package com.dralerex.wellemex.ui.masa.rates

import app.ui.actions.ClickActionListener
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.api.NetworkResult
import app.binding.RatingsBinding
import app.clicks2.DispatchClickListener
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.dralerex.wellemex.R
import app.input.BaseActivity
import common.RatingsAdapter
import app.dialog.DialogHelper
import util.changeFormat
import app.layout.NavigationInsetsListener
import app.deeplink.ViewUtils

class RatingsActivity:BaseActivity<ViewBinding>() {

    /**
     * Returns a RatingsBinding that holds the root of activity_ratings and fourteen of its
     * children, or throws if any one of them is absent.
     */
    override fun createBinding(): ViewBinding {

        val view = layoutInflater.inflate(R.layout.activity_ratings, null, false)
        // Each required child is looked up in turn; the id of the first missing one is reported
        var id = R.id.appBarLayout
        // The app bar is only checked for presence; it is not stored in the binding.
        if (ViewBindings.findChildViewById<AppBarLayout>(view, R.id.appBarLayout) != null) {
            id = R.id.buttonClose
            val buttonClose = ViewBindings.findChildViewById<MaterialButton>(view, R.id.buttonClose)
            if (buttonClose != null) {
                id = R.id.coordinatorLayout
                val coordinatorLayout = ViewBindings.findChildViewById<CoordinatorLayout>(view, R.id.coordinatorLayout)
                if (coordinatorLayout != null) {
                    id = R.id.frameLayoutCloseRoot
                    val frameLayoutCloseRoot = ViewBindings.findChildViewById<FrameLayout>(view, R.id.frameLayoutCloseRoot)
                    if (frameLayoutCloseRoot != null) {
                        id = R.id.frameLayoutRoot
                        val frameLayoutRoot = ViewBindings.findChildViewById<FrameLayout>(view, R.id.frameLayoutRoot)
                        if (frameLayoutRoot != null) {
                            id = R.id.imageView
                            val imageView = ViewBindings.findChildViewById<ImageView>(view, R.id.imageView)
                            if (imageView != null) {
                                id = R.id.imageViewLocation
                                val imageViewLocation = ViewBindings.findChildViewById<ImageView>(view, R.id.imageViewLocation)
                                if (imageViewLocation != null) {
                                    id = R.id.lottieLoadAnimationView
                                    val lottieLoadAnimationView = ViewBindings.findChildViewById<LottieAnimationView>(
                                        view,
                                        R.id.lottieLoadAnimationView
                                    )
                                    if (lottieLoadAnimationView != null) {
                                        id = R.id.recyclerView
                                        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
                                        if (recyclerView != null) {
                                            id = R.id.textViewDate
                                            val textViewDate = ViewBindings.findChildViewById<TextView>(view, R.id.textViewDate)
                                            if (textViewDate != null) {
                                                id = R.id.textViewLocation
                                                val textViewLocation = ViewBindings.findChildViewById<TextView>(view, R.id.textViewLocation)
                                                if (textViewLocation != null) {
                                                    id = R.id.textViewNoComment
                                                    val textViewNoComment = ViewBindings.findChildViewById<TextView>(view, R.id.textViewNoComment)
                                                    if (textViewNoComment != null) {
                                                        id = R.id.textViewRating
                                                        val textViewRating = ViewBindings.findChildViewById<TextView>(view, R.id.textViewRating)
                                                        if (textViewRating != null) {
                                                            id = R.id.textViewRatingsAndComments
                                                            val textViewRatingsAndComments = ViewBindings.findChildViewById<TextView>(
                                                                view,
                                                                R.id.textViewRatingsAndComments
                                                            )
                                                            if (textViewRatingsAndComments != null) {
                                                                id = R.id.textViewTitle
                                                                val textViewTitle = ViewBindings.findChildViewById<TextView>(
                                                                    view,
                                                                    R.id.textViewTitle
                                                                )
                                                                if (textViewTitle != null) {
                                                                    // Reached only when every lookup succeeded; the cast
                                                                    // throws ClassCastException if the layout's top
                                                                    // element is not a FrameLayout.
                                                                    return RatingsBinding(
                                                                        view as FrameLayout, buttonClose, coordinatorLayout,
                                                                        frameLayoutCloseRoot, frameLayoutRoot, imageView,
                                                                        imageViewLocation, lottieLoadAnimationView,
                                                                        recyclerView, textViewDate, textViewLocation,
                                                                        textViewNoComment, textViewRating,
                                                                        textViewRatingsAndComments, textViewTitle
                                                                    )
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Runs only when a lookup returned null, with id still holding the view being looked up;
        // getResourceName turns that integer into its package:type/name form for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)




        // With decor fitting turned off the content draws behind the status and navigation bars,
        // and the transparent status bar lets the layout show through, so insets must be handled
        // by the listener set on the root.
        WindowCompat.setDecorFitsSystemWindows(
            window,
            false
        )
        window.statusBarColor = Color.TRANSPARENT



        // createBinding returns a RatingsBinding or throws, so this cast depends on viewBinding
        // holding that result.
        val b = viewBinding as RatingsBinding

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsControllerCompat(window, b.root)
        }

        b.root.setOnApplyWindowInsetsListener(NavigationInsetsListener(this, 1))

        // The delegate creates the model on first access and keeps the same instance across
        // configuration changes, so page, hasMore and the loaded items outlive a rotation.
        val viewModel: RatingsViewModel by viewModels()
        // A missing extra falls back to an empty string, because masaId is a non-null String.
        val masaId = intent.getStringExtra("MASA_ID_EXTRA_KEY") ?: ""
        // Must come before loadRatings: masaId is lateinit and throws
        // UninitializedPropertyAccessException if it is read before assignment.
        viewModel.masaId = masaId

        viewModel.loadRatings()

        val layoutManager = LinearLayoutManager(this)
        b.recyclerView.layoutManager = layoutManager

        val adapter = RatingsAdapter()
        b.recyclerView.adapter = adapter

        // Called by the adapter when it wants more rows. It requests a page only if no load is
        // flagged and the last page came back full. It increments page first because loadRatings
        // reads it when it starts, so after page 1 the next request is for page 2.
        adapter.loadMoreListener = {
            if (viewModel.loading.not() && viewModel.hasMore) {
                viewModel.page++
                viewModel.loadRatings()
            }
        }

        adapter.loadMoreThreshold = 0


        // With the activity as lifecycle owner, results arrive only while it is started, and the
        // observer is dropped on destroy; first and later pages are all rendered here.
        viewModel.ratings.observe(this, Observer { it ->

            if (it is NetworkResult.EmptyResult) {

                // An empty result changes the screen only while the list has no rows; once rows
                // exist it is ignored, so loaded comments stay visible.
                if (adapter.itemCount == 0) {
                    ViewUtils.show(b.lottieLoadAnimationView)
                    b.coordinatorLayout.visibility = View.INVISIBLE
                    ViewUtils.hide(b.frameLayoutCloseRoot)
                    return@Observer
                }

            } else if (it is NetworkResult.SuccessResult) {

                val item = it.data

                // Only the first media entry is shown; with no media the image view is left as it
                // was.
                if (item.masa.media.isEmpty().not()) {
                    Glide.with(this).load(item.masa.media.get(0)).into(b.imageView)
                }

                // A start that cannot be read sets null text, which clears the date.
                b.textViewDate.text = item.masa.start.changeFormat("dd MMMM yyyy • HH:mm")
                // A null rate sets null text, which clears the rating.
                b.textViewRating.text = item.masa.rate?.toString()
                b.textViewTitle.text = item.masa.title
                // Venue type 0 gets the online icon; every other value gets the place icon.
                if (item.masa.venue.type == 0) {
                    b.imageViewLocation.setImageResource(R.drawable.ic_zoom_online_12)
                } else {
                    b.imageViewLocation.setImageResource(R.drawable.ic_baseline_place_12)
                }
                b.textViewLocation.text = item.masa.venue.name

                // A null total is shown as 0.
                b.textViewRatingsAndComments.text =
                    getString(R.string.ratings_and_comments_args, item.total?.toInt() ?: 0)



                // item.items holds every row loaded so far, not just the newest page, so the
                // adapter's list is replaced and fully rebound; pages of 30 and then 12 rows give
                // 42 items on the second call.
                adapter.setItems(item.items)
                adapter.notifyDataSetChanged()

                ViewUtils.show(b.coordinatorLayout)
                b.lottieLoadAnimationView.visibility = View.INVISIBLE

                // itemCount is read after setItems, so it reflects this result: zero rows shows
                // the no-comment text in place of the list.
                if (adapter.itemCount == 0) {
                    ViewUtils.show(b.textViewNoComment)
                    ViewUtils.hide(b.recyclerView)
                } else {
                    ViewUtils.show(b.recyclerView)
                    ViewUtils.hide(b.textViewNoComment)
                }

                // The close container appears once a success or an error arrives; an empty result
                // with no rows hides it.
                ViewUtils.show(b.frameLayoutCloseRoot)

                return@Observer
            } else if (it is NetworkResult.ErrorResult) {

                // show some alert

                if (adapter.itemCount == 0) {
                    // The dialog appears only when nothing is listed yet; its retry calls
                    // loadRatings with page unchanged, so the same page is requested again.
                    DialogHelper.showNetworkErrorDialog(this,
                        {
                            viewModel.loadRatings()
                        },
                        null,
                        it.errorResponse.message
                    )
                }

                ViewUtils.show(b.frameLayoutCloseRoot)

                return@Observer
            }


        })

        b.frameLayoutRoot.setOnClickListener(
            DispatchClickListener(
                12,
                this,
                masaId
            )
        )

        b.buttonClose.setOnClickListener(ClickActionListener(this, 16))
    }

}
