/*
 * A FrameLayout that overlays its single content child with loading, error and several empty-state
 * panels inflated from view_layout_state. init looks up every panel and text view, throws a
 * NullPointerException naming any that is missing, wraps them in viewBinding and hides all six
 * containers. The content child is tracked in contentView, which onViewAdded sets for any
 * non-panel child and findContentView can locate later. Three flags record which states are on.
 * The hide methods clear their flag, hide and reset their panel, and call showContentIfIdle, so
 * content reappears only when no state remains on.
 */
package com.dralerex.wellemex.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import app.binding.StateLayoutBinding
import com.airbnb.lottie.LottieAnimationView
import com.dralerex.wellemex.R
import extensions.inflaterFor
import extensions.invisible
import extensions.visible

class StateLayout(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * Holds the views found in init. It is assigned only after inflation, so code that runs during
     * inflation, such as onViewAdded, cannot use it.
     */
    val viewBinding: StateLayoutBinding

    /**
     * Public and writable. onAttachedToWindow and onLayout fill it only when it is null, but
     * onViewAdded replaces it with every non-panel child added, so the last such child wins.
     */
    var contentView: View? = null

    /**
     * Read together by showContentIfIdle: the content view is made visible only when all three are
     * false.
     */
    var isLoadingShown = false
    var isErrorShown = false
    var isEmptyShown = false

    /**
     * Pairs an optional label with a callback to run.
     */
    class StateAction(
        val label: String?,
        val action: () -> Unit
    )

    init {
        Log.d("StateLayout", "init")
        /**
         * Inflating with this as the parent attaches the inflated views to this layout, which is
         * why the lookups below search this view's own children.
         */
        inflaterFor(this)
            .inflate(R.layout.view_layout_state, this)

        val buttonEmptyPrimaryAction = findViewById<Button>(R.id.buttonEmptyPrimaryAction)
            ?: throw missingView(R.id.buttonEmptyPrimaryAction)
        val frameLayoutEmptyStyle2Container = findViewById<FrameLayout>(R.id.frameLayoutEmptyStyle2Container)
            ?: throw missingView(R.id.frameLayoutEmptyStyle2Container)
        val frameLayoutEmptyStyle3Container = findViewById<FrameLayout>(R.id.frameLayoutEmptyStyle3Container)
            ?: throw missingView(R.id.frameLayoutEmptyStyle3Container)
        val frameLayoutEmptyStyle4Container = findViewById<FrameLayout>(R.id.frameLayoutEmptyStyle4Container)
            ?: throw missingView(R.id.frameLayoutEmptyStyle4Container)
        val frameLayoutErrorContainer = findViewById<FrameLayout>(R.id.frameLayoutErrorContainer)
            ?: throw missingView(R.id.frameLayoutErrorContainer)
        val frameLayoutProgressContainer = findViewById<FrameLayout>(R.id.frameLayoutProgressContainer)
            ?: throw missingView(R.id.frameLayoutProgressContainer)
        val imageViewEmptyIcon = findViewById<ImageView>(R.id.imageViewEmptyIcon)
            ?: throw missingView(R.id.imageViewEmptyIcon)
        val linearLayoutEmptyContainer = findViewById<LinearLayout>(R.id.linearLayoutEmptyContainer)
            ?: throw missingView(R.id.linearLayoutEmptyContainer)
        /**
         * The animation view is only checked for presence; it is not kept in viewBinding.
         */
        findViewById<LottieAnimationView>(R.id.lottieLoadAnimationView)
            ?: throw missingView(R.id.lottieLoadAnimationView)
        val textViewEmptyMessage = findViewById<TextView>(R.id.textViewEmptyMessage)
            ?: throw missingView(R.id.textViewEmptyMessage)
        val textViewEmptySecondaryAction = findViewById<TextView>(R.id.textViewEmptySecondaryAction)
            ?: throw missingView(R.id.textViewEmptySecondaryAction)
        val textViewEmptyStyle2Message = findViewById<TextView>(R.id.textViewEmptyStyle2Message)
            ?: throw missingView(R.id.textViewEmptyStyle2Message)
        val textViewEmptyStyle3Message = findViewById<TextView>(R.id.textViewEmptyStyle3Message)
            ?: throw missingView(R.id.textViewEmptyStyle3Message)
        val textViewEmptyStyle4Message = findViewById<TextView>(R.id.textViewEmptyStyle4Message)
            ?: throw missingView(R.id.textViewEmptyStyle4Message)
        val textViewEmptyStyle4Retry = findViewById<TextView>(R.id.textViewEmptyStyle4Retry)
            ?: throw missingView(R.id.textViewEmptyStyle4Retry)
        val textViewEmptyStyle4Title = findViewById<TextView>(R.id.textViewEmptyStyle4Title)
            ?: throw missingView(R.id.textViewEmptyStyle4Title)
        val textViewEmptyTitle = findViewById<TextView>(R.id.textViewEmptyTitle)
            ?: throw missingView(R.id.textViewEmptyTitle)
        val textViewErrorMessage = findViewById<TextView>(R.id.textViewErrorMessage)
            ?: throw missingView(R.id.textViewErrorMessage)
        val textViewErrorRetry = findViewById<TextView>(R.id.textViewErrorRetry)
            ?: throw missingView(R.id.textViewErrorRetry)
        val textViewErrorTitle = findViewById<TextView>(R.id.textViewErrorTitle)
            ?: throw missingView(R.id.textViewErrorTitle)

        viewBinding = StateLayoutBinding(
            this,
            buttonEmptyPrimaryAction,
            frameLayoutEmptyStyle2Container,
            frameLayoutEmptyStyle3Container,
            frameLayoutEmptyStyle4Container,
            frameLayoutErrorContainer,
            frameLayoutProgressContainer,
            imageViewEmptyIcon,
            linearLayoutEmptyContainer,
            textViewEmptyMessage,
            textViewEmptySecondaryAction,
            textViewEmptyStyle2Message,
            textViewEmptyStyle3Message,
            textViewEmptyStyle4Message,
            textViewEmptyStyle4Retry,
            textViewEmptyStyle4Title,
            textViewEmptyTitle,
            textViewErrorMessage,
            textViewErrorRetry,
            textViewErrorTitle
        )

        /**
         * All six panels start hidden, so no state panel covers the content at first.
         */
        viewBinding.frameLayoutProgressContainer.invisible()
        viewBinding.frameLayoutErrorContainer.invisible()
        viewBinding.linearLayoutEmptyContainer.invisible()
        viewBinding.frameLayoutEmptyStyle2Container.invisible()
        viewBinding.frameLayoutEmptyStyle3Container.invisible()
        viewBinding.frameLayoutEmptyStyle4Container.invisible()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Log.d("StateLayout", "onAttachedToWindow")

        // The layout preview skips the child-count check and the reordering.
        if (!isInEditMode) {
            // The two checks together require exactly seven children, meaning the six panels plus
            // one content view. Two content children, or none, make attaching throw
            // IllegalStateException.
            check(childCount <= 7) { "State layout can only have '1' child" }
            check(childCount >= 7) { "State layout must have at least 1 child" }

            // A value already set by onViewAdded or by a caller is kept.
            if (contentView == null) {
                contentView = findContentView()
            }

            // Each bringToFront moves that panel to the end of the child list. After these calls
            // the content sits below all panels, and the style 4 empty panel, moved last, is drawn
            // on top.
            viewBinding.frameLayoutProgressContainer.bringToFront()
            viewBinding.frameLayoutErrorContainer.bringToFront()
            viewBinding.linearLayoutEmptyContainer.bringToFront()
            viewBinding.frameLayoutEmptyStyle2Container.bringToFront()
            viewBinding.frameLayoutEmptyStyle3Container.bringToFront()
            viewBinding.frameLayoutEmptyStyle4Container.bringToFront()
        }
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        super.onLayout(changed, left, top, right, bottom)
        Log.d("StateLayout", "onLayout")

        // Fallback for a contentView still unset at layout time, for example in edit mode, where
        // onAttachedToWindow skips the lookup.
        if (contentView == null) {
            contentView = findContentView()
        }
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        Log.d("StateLayout", "onViewAdded")

        // Compares ids rather than viewBinding views because this also runs while init is still
        // inflating, before viewBinding is assigned. A child with no id is not one of the panels,
        // so it counts as content.
        val isStateView = child.id == R.id.frameLayoutProgressContainer ||
                child.id == R.id.frameLayoutErrorContainer ||
                child.id == R.id.linearLayoutEmptyContainer ||
                child.id == R.id.frameLayoutEmptyStyle2Container ||
                child.id == R.id.frameLayoutEmptyStyle3Container ||
                child.id == R.id.frameLayoutEmptyStyle4Container

        if (!isStateView) {
            contentView = child
        }
    }

    private fun findContentView(): View? {
        Log.d("StateLayout", "findContentView")

        // Returns the first child by index that is none of the six panels, or null if there is
        // none. It compares references through viewBinding, so it must run only after init has
        // finished.
        return children.firstOrNull {
            it != viewBinding.frameLayoutProgressContainer &&
                    it != viewBinding.frameLayoutErrorContainer &&
                    it != viewBinding.linearLayoutEmptyContainer &&
                    it != viewBinding.frameLayoutEmptyStyle2Container &&
                    it != viewBinding.frameLayoutEmptyStyle3Container &&
                    it != viewBinding.frameLayoutEmptyStyle4Container
        }
    }

    // Shows the content view again once no loading, error or empty state is visible.
    fun showContentIfIdle() {
        // It only ever shows the content; when contentView is null it does nothing.
        if (!isLoadingShown && !isErrorShown && !isEmptyShown) {
            contentView?.visible()
        }
    }

    /**
     * Clears the empty views' text, icon and click listeners and hides most of them, so a later
     * empty state starts blank and old handlers cannot fire. The style 2 and style 3 messages only
     * lose their text; their visibility is left to their containers, which hideEmpty hides.
     */
    fun resetEmptyViews() {
        viewBinding.textViewEmptyStyle4Title.invisible()
        viewBinding.textViewEmptyStyle4Title.text = null
        viewBinding.textViewEmptyStyle4Message.invisible()
        viewBinding.textViewEmptyStyle4Message.text = null
        viewBinding.textViewEmptyStyle4Retry.text = null
        viewBinding.textViewEmptyStyle4Retry.invisible()
        viewBinding.textViewEmptyStyle4Retry.setOnClickListener(null)
        // Resource id 0 clears the current image.
        viewBinding.imageViewEmptyIcon.setImageResource(0)
        viewBinding.imageViewEmptyIcon.invisible()
        viewBinding.textViewEmptyTitle.text = null
        viewBinding.textViewEmptyTitle.invisible()
        viewBinding.textViewEmptyMessage.text = null
        viewBinding.textViewEmptyMessage.invisible()
        viewBinding.buttonEmptyPrimaryAction.text = null
        viewBinding.buttonEmptyPrimaryAction.setOnClickListener(null)
        viewBinding.buttonEmptyPrimaryAction.invisible()
        viewBinding.textViewEmptySecondaryAction.text = null
        viewBinding.textViewEmptySecondaryAction.setOnClickListener(null)
        viewBinding.textViewEmptySecondaryAction.invisible()
        viewBinding.textViewEmptyStyle2Message.text = null
        viewBinding.textViewEmptyStyle3Message.text = null
    }

    /**
     * Applies the same clearing to the error panel: the title, message and retry lose their text
     * and are hidden, and the retry listener is dropped.
     */
    fun resetErrorViews() {
        viewBinding.textViewErrorTitle.invisible()
        viewBinding.textViewErrorTitle.text = null
        viewBinding.textViewErrorMessage.invisible()
        viewBinding.textViewErrorMessage.text = null
        viewBinding.textViewErrorRetry.text = null
        viewBinding.textViewErrorRetry.invisible()
        viewBinding.textViewErrorRetry.setOnClickListener(null)
    }

    /**
     * The flag is cleared first so that the showContentIfIdle call at the end sees this state as
     * off. Content returns only if loading and error are also off; hiding the empty state while an
     * error is still flagged leaves the content hidden.
     */
    fun hideEmpty() {
        isEmptyShown = false
        viewBinding.linearLayoutEmptyContainer.invisible()
        viewBinding.frameLayoutEmptyStyle2Container.invisible()
        viewBinding.frameLayoutEmptyStyle3Container.invisible()
        viewBinding.frameLayoutEmptyStyle4Container.invisible()
        resetEmptyViews()
        showContentIfIdle()
    }

    /**
     * Unlike hideEmpty, it clears no texts or listeners. It only drops the flag, hides the
     * progress container and leaves the content decision to showContentIfIdle.
     */
    fun hideLoading() {
        isLoadingShown = false
        viewBinding.frameLayoutProgressContainer.invisible()
        showContentIfIdle()
    }

    /**
     * The exception message names the missing view by its full resource name.
     */
    private fun missingView(id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
}
