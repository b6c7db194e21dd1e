/*
 * Renders a screen's loading, empty and error states onto a StateLayout and shows message dialogs,
 * driven by MessageUiState and EventRecord values and a StateViewModel. The activity and fragment
 * bind functions call the progress, empty and error appliers in that order, each of which can hide
 * the layout's content view. Actions carried by a state are wrapped as StateLayout.StateAction
 * whose click hands the same action back to viewModel.handleAction. For the empty view, caller
 * actions fill in only where the state has none. For dialogs, caller actions win over the state's,
 * and a fixed close label fills in when no primary button exists.
 */
package app.deeplink

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.dialog.DialogHelper
import app.wellemex.common.EventRecord
import app.wellemex.common.Kind
import app.wellemex.common.MessageUiState
import app.text.CustomTypefaceSpan
import app.ui2.BaseActivity
import app.ui2.StateViewModel
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.custom.ProgressButton
import com.dralerex.wellemex.ui.custom.RegisterLinkSpan
import com.dralerex.wellemex.ui.custom.StateLayout
import extensions.hide
import extensions.invisible
import extensions.show

/* ─────────────────────────────────────────────
 * Layout'a view state uygula
 * ───────────────────────────────────────────── */

// emptyDesignStyle: 1 = ikon + başlık + açıklama, 2 = stil 4, 3 = stil 2, 4 = stil 3
// emptyIconType: 0 = varsayılan (1), 1 = favori, 2 = akış, 3 = mesaj, 4 = bildirim, 5 = konum
fun applyEmptyState(
    viewModel: StateViewModel,
    emptyDesignStyle: Int,
    state: MessageUiState?,
    layoutViews: StateLayout?,
    emptyIconType: Int,
    onRetry: StateLayout.StateAction?,
    onAction: StateLayout.StateAction?,
) {
    // A null state hides the empty view and returns before the layout null check, so a null state
    // with a null layout does nothing.
    if (state == null) {
        layoutViews?.hideEmpty()
        return
    }
    if (layoutViews == null) return

    // emptyIconType 0 becomes 1, so the default empty icon is the favorite one.
    val iconType = if (emptyIconType == 0) 1 else emptyIconType
    // The state's own action takes precedence over onRetry; its label is the action's value.
    val retry = state.primaryAction?.let {
        StateLayout.StateAction(it.value) { viewModel.handleAction(state.primaryAction) }
    } ?: onRetry
    val action = state.secondaryAction?.let {
        StateLayout.StateAction(it.value) { viewModel.handleAction(state.secondaryAction) }
    } ?: onAction

    // The previous empty view is hidden and reset before the flag is set and the content made
    // INVISIBLE, which keeps the content's space in the layout.
    layoutViews.hideEmpty()
    layoutViews.isEmptyShown = true
    layoutViews.resetEmptyViews()
    layoutViews.contentView?.visibility = View.INVISIBLE

    val title = state.title
    val message = state.message
    val binding = layoutViews.viewBinding

    // An emptyDesignStyle outside 1..4 matches no branch, leaving content hidden and isEmptyShown
    // true with no empty container shown.
    when (emptyDesignStyle) {
        1 -> {
            Log.d(
                "StateLayout",
                "${layoutViews.contentView} $iconType, $title, $message, $retry, $action"
            )
            binding.linearLayoutEmptyContainer.show()
            // An iconType outside 1..5, e.g. an emptyIconType of 6, throws
            // NoWhenBranchMatchedException here.
            val iconResId = when (iconType) {
                1 -> R.drawable.ic_favorite_empty
                2 -> R.drawable.ic_feed_empty
                3 -> R.drawable.ic_messages_empty
                4 -> R.drawable.ic_notification_empty
                5 -> R.drawable.ic_location
                else -> throw NoWhenBranchMatchedException()
            }
            val iconView = binding.imageViewEmptyIcon
            iconView.setImageResource(iconResId)
            iconView.show()
            // Style 1 skips blank as well as null text; style 2 below skips only null.
            if (!title.isNullOrBlank()) {
                val titleView = binding.textViewEmptyTitle
                titleView.text = title
                titleView.show()
            }
            if (!message.isNullOrBlank()) {
                val messageView = binding.textViewEmptyMessage
                messageView.text = message
                messageView.show()
            }
            if (retry != null) {
                val primaryButton = binding.buttonEmptyPrimaryAction
                primaryButton.show()
                primaryButton.text = retry.label
                primaryButton.setOnClickListener { retry.action() }
            }
            if (action != null) {
                val secondaryView = binding.textViewEmptySecondaryAction
                secondaryView.show()
                val label = action.label
                secondaryView.text = label
                secondaryView.setOnClickListener { action.action() }
                // Only the login/register string gets the extra styling; any other label stays
                // plain text with the click listener above.
                if (label != null &&
                    label == layoutViews.context.getString(R.string.login_register_bottom_text)
                ) {
                    // Metnin 16. karakterinden sonrası tıklanabilir bağlantı olarak gösterilir
                    val spannable = SpannableString(label)
                    // All three spans cover indices 16 up to the label's end; a 30-character label
                    // styles characters 16 through 29.
                    spannable.setSpan(
                        RegisterLinkSpan(layoutViews), 16, label.length,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    val typeface = ResourcesCompat.getFont(layoutViews.context, R.font.nunito_extrabold)
                    spannable.setSpan(
                        CustomTypefaceSpan(typeface), 16, label.length,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    val color = ContextCompat.getColor(layoutViews.context, R.color.masa_black)
                    spannable.setSpan(
                        ForegroundColorSpan(color), 16, label.length,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    secondaryView.text = spannable
                    // LinkMovementMethod routes taps on the text to its clickable spans, and the
                    // whole-view listener is dropped so only the styled part reacts.
                    secondaryView.movementMethod = LinkMovementMethod()
                    secondaryView.setOnClickListener(null)
                }
            }
        }
        // Style 2 uses the style-4 views and shows only the retry action; the secondary action is
        // ignored.
        2 -> {
            binding.frameLayoutEmptyStyle4Container.show()
            if (title != null) {
                val titleView = binding.textViewEmptyStyle4Title
                titleView.text = title
                titleView.show()
            }
            if (message != null) {
                val messageView = binding.textViewEmptyStyle4Message
                messageView.text = message
                messageView.show()
            }
            if (retry != null) {
                val retryView = binding.textViewEmptyStyle4Retry
                retryView.show()
                // A retry without a label falls back to the try_again string.
                retryView.text = retry.label ?: layoutViews.context.getString(R.string.try_again)
                retryView.setOnClickListener { retry.action() }
            }
        }
        // Styles 3 and 4 set only the message text, even when it is null, and ignore the title and
        // both actions.
        3 -> {
            binding.frameLayoutEmptyStyle2Container.show()
            binding.textViewEmptyStyle2Message.text = message
        }
        4 -> {
            binding.frameLayoutEmptyStyle3Container.show()
            binding.textViewEmptyStyle3Message.text = message
        }
    }
}

fun applyErrorState(
    viewModel: StateViewModel,
    state: MessageUiState?,
    layoutViews: StateLayout?,
) {
    // Clearing sets isErrorShown to false before showContentIfIdle runs.
    if (state == null) {
        if (layoutViews != null) {
            layoutViews.isErrorShown = false
            layoutViews.viewBinding.frameLayoutErrorContainer.hide()
            layoutViews.resetErrorViews()
            layoutViews.showContentIfIdle()
        }
        return
    }
    // A null layout with a non-null state does nothing.
    if (layoutViews == null) return

    // Only the state's primary action can become a retry; errors take no caller fallback and no
    // secondary action.
    val retryAction = state.primaryAction?.let {
        StateLayout.StateAction(it.value) { viewModel.handleAction(state.primaryAction) }
    }
    layoutViews.isErrorShown = true
    layoutViews.resetErrorViews()
    layoutViews.contentView?.visibility = View.INVISIBLE

    val binding = layoutViews.viewBinding
    binding.frameLayoutErrorContainer.show()
    val title = state.title
    // Title and message show whenever non-null, even if blank.
    if (title != null) {
        val titleView = binding.textViewErrorTitle
        titleView.text = title
        titleView.show()
    }
    val message = state.message
    if (message != null) {
        val messageView = binding.textViewErrorMessage
        messageView.text = message
        messageView.show()
    }
    if (retryAction != null) {
        val retryView = binding.textViewErrorRetry
        retryView.show()
        retryView.text = retryAction.label ?: layoutViews.context.getString(R.string.try_again)
        retryView.setOnClickListener { retryAction.action() }
    }
}

// state: 0 = yok, 1 = tam ekran yükleniyor, 2 = buton yükleniyor, 3 = yenileniyor, 4 = satır içi yükleniyor
fun applyProgressState(
    state: Int,
    layoutViews: StateLayout?,
    swipeRefresh: SwipeRefreshLayout?,
    progressBar: View?,
    button: ProgressButton?,
) {
    // Each branch sets all four targets, swipe refresh, progress bar, button and layout, so one
    // call replaces the previous mode; values outside 0..4 change nothing.
    when (state) {
        0 -> {
            layoutViews?.hideLoading()
            swipeRefresh?.isRefreshing = false
            progressBar?.hide()
            button?.updateLoadingState()
        }
        // Full-screen loading marks isLoadingShown and hides the content but, unlike the other
        // modes, does not call hideLoading.
        1 -> {
            if (layoutViews != null) {
                Log.d("StateLayout", "ContentView: ${layoutViews.contentView}")
                layoutViews.isLoadingShown = true
                layoutViews.contentView?.visibility = View.INVISIBLE
                layoutViews.viewBinding.frameLayoutProgressContainer.show()
            }
            swipeRefresh?.isRefreshing = false
            progressBar?.hide()
            button?.updateLoadingState()
        }
        // Button loading skips updateLoadingState and switches the button's image and text views
        // directly.
        2 -> {
            layoutViews?.hideLoading()
            swipeRefresh?.isRefreshing = false
            progressBar?.hide()
            if (button != null) {
                val binding = button.viewBinding
                // The button is made invisible, not gone, so the layout keeps its size while the
                // indicator shows. Through the binding: a layout may give the ProgressButton itself
                // the id buttonSave, and then findViewById would hide the whole of it for good.
                binding.imageView.invisible()
                binding.textView.show()
            }
        }
        3 -> {
            layoutViews?.hideLoading()
            // This is the only mode that turns the refresh spinner on; the bind functions below
            // pass a null SwipeRefreshLayout, so through them it only clears other indicators.
            swipeRefresh?.isRefreshing = true
            progressBar?.hide()
            button?.updateLoadingState()
        }
        4 -> {
            layoutViews?.hideLoading()
            swipeRefresh?.isRefreshing = false
            progressBar?.show()
            button?.updateLoadingState()
        }
    }
}

/* ─────────────────────────────────────────────
 * Activity — uiState'i layout'a bağla
 * ───────────────────────────────────────────── */

fun BaseActivity<*>.bindViewState(
    viewModel: StateViewModel,
    uiState: EventRecord,
    layout: StateLayout?,
    button: ProgressButton? = null,
    emptyDesignStyle: Int = 1,
) {
    // The activity variant passes no progress bar, uses the default icon type and no caller
    // actions. Null empty or error messages in uiState clear those views on every call.
    applyProgressState(uiState.progress, layout, null, null, button)
    applyEmptyState(viewModel, emptyDesignStyle, uiState.emptyMessage, layout, 0, null, null)
    applyErrorState(viewModel, uiState.errorMessage, layout)
}

/* ─────────────────────────────────────────────
 * Fragment — uiState'i layout'a bağla
 * ───────────────────────────────────────────── */

fun Fragment.bindFragmentState(
    viewModel: StateViewModel,
    uiState: EventRecord,
    layout: StateLayout?,
    progressBar: ProgressBar? = null,
    button: ProgressButton? = null,
    emptyIconType: Int = 0,
    onRetry: StateLayout.StateAction? = null,
    onAction: StateLayout.StateAction? = null,
    emptyDesignStyle: Int = 1,
) {
    // The fragment variant also forwards its progress bar, icon type and fallback actions; the
    // swipe refresh target is always null here.
    applyProgressState(uiState.progress, layout, null, progressBar, button)
    applyEmptyState(viewModel, emptyDesignStyle, uiState.emptyMessage, layout, emptyIconType, onRetry, onAction)
    applyErrorState(viewModel, uiState.errorMessage, layout)
}

/* ─────────────────────────────────────────────
 * Context — dialog göster
 * Önce verilen aksiyonlar, yoksa state'in aksiyonları kullanılır;
 * hiç birincil aksiyon yoksa "KAPAT" birincil olur.
 * ───────────────────────────────────────────── */

fun showMessageDialog(
    context: Context,
    viewModel: StateViewModel,
    state: MessageUiState?,
    primaryAction: StateLayout.StateAction?,
    secondaryAction: StateLayout.StateAction?,
    onDismiss: (() -> Unit)?,
) {
    // Primary choice: a caller action with a non-blank label, else the state's primary action with
    // a non-blank value, else none; a blank caller label falls through to the state.
    val primary: Pair<String?, (() -> Unit)?> = when {
        primaryAction != null && !primaryAction.label.isNullOrBlank() ->
            Pair(primaryAction.label, primaryAction.action)
        !state?.primaryAction?.value.isNullOrBlank() ->
            Pair(state?.primaryAction?.value, { viewModel.handleAction(state?.primaryAction) })
        else -> Pair(null, null)
    }
    val (primaryLabel, primaryClick) = primary

    // Secondary choice follows the same order, then falls back to a "KAPAT" label with no click
    // handler when the state's primary action equals Kind.Closable and has a value, or when no
    // primary label was found.
    val secondary: Pair<String?, (() -> Unit)?> = when {
        secondaryAction != null && !secondaryAction.label.isNullOrBlank() ->
            Pair(secondaryAction.label, secondaryAction.action)
        !state?.secondaryAction?.value.isNullOrBlank() ->
            Pair(state?.secondaryAction?.value, { viewModel.handleAction(state?.secondaryAction) })
        state?.primaryAction == Kind.Closable && !state?.primaryAction?.value.isNullOrBlank() ->
            Pair("KAPAT", null)
        primaryLabel == null -> Pair("KAPAT", null)
        else -> Pair(null, null)
    }
    val (secondaryLabel, secondaryClick) = secondary

    // Without a primary label the secondary fills the first button slot and the second slot stays
    // empty; e.g. a state with no actions yields one "KAPAT" button that runs no handler.
    val hasPrimary = primaryLabel != null
    // A null state gives a null title and message; otherwise the message loses surrounding
    // whitespace.
    val message = state?.message?.trim()?.trimEnd('\n')
    DialogHelper.showStatusDialog(
        context,
        state?.title,
        message,
        primaryLabel ?: secondaryLabel,
        primaryClick ?: secondaryClick,
        if (hasPrimary) secondaryLabel else null,
        if (hasPrimary) secondaryClick else null,
        onDismiss,
    )
}

/* ─────────────────────────────────────────────
 * Fragment — dialog göster
 * ───────────────────────────────────────────── */

fun Fragment.showDialog(
    viewModel: StateViewModel,
    state: MessageUiState?,
    primaryAction: StateLayout.StateAction? = null,
    onDismiss: (() -> Unit)? = null,
) {
    // requireContext throws IllegalStateException if the fragment is not attached to a context.
    val context = requireContext()
    // Fragments can supply only a primary action; the secondary always comes from the state or the
    // "KAPAT" fallback.
    showMessageDialog(context, viewModel, state, primaryAction, null, onDismiss)
}

/* ─────────────────────────────────────────────
 * Activity — dialog göster
 * ───────────────────────────────────────────── */

fun BaseActivity<*>.showDialog(
    viewModel: StateViewModel,
    state: MessageUiState?,
) {
    // Activities supply no actions or dismiss callback, so buttons come only from the state or the
    // "KAPAT" fallback.
    showMessageDialog(this, viewModel, state, null, null, null)
}
