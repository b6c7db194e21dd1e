/*
 * Builds the profile screen's view binding by hand from the fragment_profile layout, then wires
 * the app bar, header menu button, tab pager and data observers to it. The view model is created
 * per fragment, and its initial load starts once in onCreate, while resumeJob and a presenter
 * rebind run on every onResume. Setup in onViewCreated passes the binding to
 * ProfileAppBarOffsetListener and to the presenter, and registers two observers that share a
 * single userId holder. The pager is attached at most once per view: isPagerSetUp blocks repeat
 * attachment and is cleared in onDestroyView, so a recreated view gets a fresh adapter.
 */
package com.dralerex.wellemex.ui.profile.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import app.ui.clicks.ResultDispatcher
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.common.CommunicationViewModel
import com.dralerex.wellemex.ui.custom.ErrorContentView
import com.dralerex.wellemex.ui.custom.ProfileAppBarLayout
import com.dralerex.wellemex.ui.custom.ProfileProgressView
import com.dralerex.wellemex.ui.custom.StateLayout
import androidx.viewbinding.ViewBindings
import app.binding.ProfileContentBinding
import app.binding.ProfileFragmentBinding
import app.wellemex.dispatch.CallbackDispatcher
import kotlin.jvm.internal.Ref
import app.profile.async.ProfileAppBarOffsetListener
import app.profile.async.ProfileFragmentBase
import app.profile.async.initProfileMain
import app.profile.async.resumeJob
import app.profile.async.ProfileOnClickListener
import app.profile.async.ProfilePresenter
import app.profile.async.ProfileProgressUpdater

class ProfileFragment : ProfileFragmentBase<ProfileFragmentBinding>() {

    companion object {
        /**
         * Base index for the pager positions in ProfilePagerAdapter (1 to 3 are DEFAULT_INDEX + 1
         * to 3) and the index passed to ProfileOnClickListener, so changing it shifts both.
         */
        const val DEFAULT_INDEX = 0
    }

    /**
     * Scoped to this fragment by viewModels(), so its state and launched jobs outlive view
     * recreation but not the fragment.
     */
    val viewModel by viewModels<ProfileMainViewModel>()
    /**
     * Created on first use and kept for the fragment's life; it is rebound to the current binding
     * after the first layout post and again on every resume.
     */
    private val presenter by lazy { ProfilePresenter() }
    /**
     * True once an adapter and TabLayoutMediator are attached to the current ViewPager2; attaching
     * twice to the same pager is avoided by checking it.
     */
    private var isPagerSetUp = false

    /**
     * Activity result launchers must be registered before the fragment reaches STARTED, so this is
     * done as a property initializer. It starts the earnings screen; a RESULT_OK return reloads
     * the profile.
     */
    val earningsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ResultDispatcher(this, 20)
    )

    /**
     * The root must be a StateLayout and viewTop a ConstraintLayout, otherwise the casts throw
     * ClassCastException. Lookups whose results are discarded still make inflation fail fast when
     * those IDs are absent.
     */
    @Suppress("DuplicatedCode")
    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
    ): ProfileFragmentBinding {
        // Finds a required child view or fails with the name of the missing ID
        fun <T : View> View.requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(this, id)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_profile, parent, false)
        val appBarLayout: ProfileAppBarLayout = view.requireChild(R.id.appBarLayout)
        val stateLayout = view as StateLayout
        val tabLayout: TabLayout = view.requireChild(R.id.tabLayout)
        val viewPager: ViewPager2 = view.requireChild(R.id.viewPager)
        val viewTop: View = view.requireChild(R.id.viewTop)

        // These lookups search under viewTop only, so the header IDs must sit inside that view.
        val buttonCheckEmail: Button = viewTop.requireChild(R.id.buttonCheckEmail)
        val buttonVerified: MaterialButton = viewTop.requireChild(R.id.buttonVerified)
        val buttonVerifyEmail: Button = viewTop.requireChild(R.id.buttonVerifyEmail)
        val topLayout = viewTop as ConstraintLayout
        val emptyContentView: ErrorContentView = viewTop.requireChild(R.id.emptyContentView)
        val frameLayoutToolbar: FrameLayout = viewTop.requireChild(R.id.frameLayoutToolbar)
        val frameLayoutVerify: FrameLayout = viewTop.requireChild(R.id.frameLayoutVerify)
        val imageButtonMore: ImageButton = viewTop.requireChild(R.id.imageButtonMore)
        val linearLayoutEarningContainer: LinearLayout = viewTop.requireChild(R.id.linearLayoutEarningContainer)
        val linearLayoutEarningContent: LinearLayout = viewTop.requireChild(R.id.linearLayoutEarningContent)
        viewTop.requireChild<LinearLayout>(R.id.linearLayoutFollowerAndFollowing)
        val linearLayoutFollowerContainer: LinearLayout = viewTop.requireChild(R.id.linearLayoutFollowerContainer)
        val linearLayoutFollowingContainer: LinearLayout = viewTop.requireChild(R.id.linearLayoutFollowingContainer)
        val linearLayoutLastCreatedTable: LinearLayout = viewTop.requireChild(R.id.linearLayoutLastCreatedTable)
        val materialButtonReviewDetail: MaterialButton = viewTop.requireChild(R.id.materialButtonReviewDetail)
        val profileProgressView: ProfileProgressView = viewTop.requireChild(R.id.profileProgressView)
        val progressIndicatorVerify: CircularProgressIndicator = viewTop.requireChild(R.id.progressIndicatorVerify)
        val shapeableImageViewProfilePicture: ShapeableImageView =
            viewTop.requireChild(R.id.shapeableImageViewProfilePicture)
        val textViewBio: TextView = viewTop.requireChild(R.id.textViewBio)
        val textViewFollowerCount: TextView = viewTop.requireChild(R.id.textViewFollowerCount)
        val textViewFollowingCount: TextView = viewTop.requireChild(R.id.textViewFollowingCount)
        viewTop.requireChild<TextView>(R.id.textViewFolowerText)
        viewTop.requireChild<TextView>(R.id.textViewFolowingText)
        val textViewName: TextView = viewTop.requireChild(R.id.textViewName)
        val textViewProfit: TextView = viewTop.requireChild(R.id.textViewProfit)
        viewTop.requireChild<TextView>(R.id.textViewProfitCurrency)
        viewTop.requireChild<View>(R.id.viewEarningDivider)
        val viewEarningsBottom: View = viewTop.requireChild(R.id.viewEarningsBottom)
        val viewEarningsTop: View = viewTop.requireChild(R.id.viewEarningsTop)

        // Groups the header views into one binding; it is exposed as viewTop on the fragment
        // binding.
        val content = ProfileContentBinding(
            topLayout, buttonCheckEmail, buttonVerified,
            buttonVerifyEmail, topLayout, emptyContentView, frameLayoutToolbar,
            frameLayoutVerify, imageButtonMore, linearLayoutEarningContainer, linearLayoutEarningContent,
            linearLayoutFollowerContainer, linearLayoutFollowingContainer, linearLayoutLastCreatedTable,
            materialButtonReviewDetail, profileProgressView, progressIndicatorVerify,
            shapeableImageViewProfilePicture, textViewBio, textViewFollowerCount,
            textViewFollowingCount, textViewName, textViewProfit, viewEarningsBottom, viewEarningsTop
        )
        return ProfileFragmentBinding(stateLayout, appBarLayout, stateLayout, tabLayout, viewPager, content)
    }

    @Suppress("UNUSED_PARAMETER")
    override fun initView(binding: ProfileFragmentBinding, savedInstanceState: Bundle?) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance, not per view, so the initial profile load is not
        // repeated when the view is recreated.
        viewModel.launch { viewModel.initProfileMain() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The next view has a new ViewPager2, so the flag must be cleared for setupViewPager to
        // attach an adapter to it.
        isPagerSetUp = false
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground; the presenter is rebound to the same binding
        // each time.
        viewModel.launch { viewModel.resumeJob() }
        presenter.bind(binding)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //Viewセットアップ
        with(binding!!) {
            appBarLayout.addOnOffsetChangedListener(
                ProfileAppBarOffsetListener(
                    presenter,
                    this
                )
            )
            // post delays the bind until the app bar's message queue runs, after this setup call
            // has returned.
            appBarLayout.post { presenter.bind(this) }
            // This is a no-op when the state is not yet logged in, so the pager is attached only
            // if login state is already known here.
            setupViewPager()
            viewTop.imageButtonMore.setOnClickListener(
                ProfileOnClickListener(
                    this@ProfileFragment,
                    DEFAULT_INDEX
                )
            )
        }

        // One mutable holder shared by the state binder and the progress updater, so a userId set
        // by one is seen by the other; it starts as null for each new view.
        val userId = Ref.ObjectRef<String?>()

        // Observing with viewLifecycleOwner removes both observers when the view is destroyed, so
        // recreated views do not stack duplicates.
        viewModel.state.observe(viewLifecycleOwner, ProfileStateBinder(userId, this))
        // The CommunicationViewModel is scoped to the activity, so its results can come from other
        // screens; .value resolves the lazy delegate at once.
        activityViewModels<CommunicationViewModel>().value.result.observe(
            viewLifecycleOwner,
            ProfileProgressUpdater(userId, this)::invoke
        )
    }

    fun setupViewPager() {
        // A null state counts as logged out because of the == true comparison, so no tabs appear
        // before the first state arrives.
        if (!isPagerSetUp && viewModel.state.value?.isLoggedIn == true) {
            with(binding!!) {
                // Pages are owned by childFragmentManager and the fragment's lifecycle, so they
                // are restored and destroyed with this fragment.
                viewPager.adapter = ProfilePagerAdapter(childFragmentManager, lifecycle)
                TabLayoutMediator(
                    tabLayout,
                    viewPager,
                    CallbackDispatcher(this@ProfileFragment, 17)
                ).attach()
                // Set only after attach() succeeds; later calls return immediately until
                // onDestroyView clears it.
                isPagerSetUp = true
            }
        }
    }
}
