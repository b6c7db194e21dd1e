/*
 * Inflates the chat board message item layout and collects its views into one binding, with
 * separate groups of fields for left-side, right-side and center messages. inflate looks up each
 * required child in a fixed order, nesting every next lookup inside the success of the one before,
 * and updates missingId just before each lookup. The first lookup that returns null therefore
 * falls through to the end, where missingId still names that view and a NullPointerException
 * reports it. Some views are only checked for presence and are not kept, so the layout must still
 * contain them even though no field exposes them.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBinding
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.dralerex.wellemex.R
import androidx.viewbinding.ViewBindings

/**
 * Every field is non-null, because inflate constructs the binding only once all lookups have
 * succeeded; rootView and rootLayout are the same ConstraintLayout instance.
 */
class SellaTraMessageItemBinding(
  val rootView: ConstraintLayout,
  val centerMessageContent: TextView,
  val centerMessageLayout: LinearLayout,
  val leftMessageAvatar: ShapeableImageView,
  val leftMessageCard: MaterialCardView,
  val leftMessageContent: TextView,
  val leftMessageDate: TextView,
  val leftMessageEdit: TextView,
  val leftMessageLayout: LinearLayout,
  val leftMessageModerator: TextView,
  val leftMessageName: TextView,
  val leftMessageQuoteContent: TextView,
  val leftMessageQuoteLayout: LinearLayout,
  val leftMessageQuoteName: TextView,
  val leftMessageSenderLayout: LinearLayout,
  val leftMessageTriangle: ImageView,
  val rootLayout: ConstraintLayout,
  val pinnedMessagePin: ImageView,
  val rightMessageCard: MaterialCardView,
  val rightMessageContent: TextView,
  val rightMessageDate: TextView,
  val rightMessageEdit: TextView,
  val rightMessageLayout: LinearLayout,
  val rightMessageQuoteContent: TextView,
  val rightMessageQuoteLayout: LinearLayout,
  val rightMessageQuoteName: TextView,
  val rightMessageTriangle: ImageView,
) : ViewBinding {
  /**
   * Returns the inflated root as its concrete ConstraintLayout type, narrowing the View return
   * type of ViewBinding.
   */
  override fun getRoot(): ConstraintLayout = rootView

  companion object {
    @JvmStatic
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?): SellaTraMessageItemBinding {
      // attachToRoot is false, so parent only provides layout parameters and the caller must add
      // the returned root view itself.
      val view = inflater.inflate(R.layout.chat_board_message_item_layout, parent, false)
      // Holds the id of the lookup in progress; it is reassigned before every findChildViewById,
      // so the error path at the end never reports a stale id.
      var missingId: Int
      missingId = R.id.centerMessageCardView
      // The center card is only tested for presence: its reference is discarded, yet its absence
      // still aborts the whole inflate.
      if ((ViewBindings.findChildViewById<View>(view, R.id.centerMessageCardView) as CardView?) != null) {
        missingId = R.id.centerMessageContentTextView
        // The cast applies to whatever view carries this id; a view found with the id but of
        // another type throws ClassCastException rather than the missing-view error.
        val centerMessageContent = ViewBindings.findChildViewById<View>(view, R.id.centerMessageContentTextView) as TextView?
        if (centerMessageContent != null) {
          missingId = R.id.centerMessageLinearLayout
          val centerMessageLayout = ViewBindings.findChildViewById<View>(view, R.id.centerMessageLinearLayout) as LinearLayout?
          if (centerMessageLayout != null) {
            // Both guidelines and the two numbered images that follow are presence checks only;
            // removing any of them from the layout makes inflate throw even though no field refers
            // to them.
            missingId = R.id.guideline11
            if ((ViewBindings.findChildViewById<View>(view, R.id.guideline11) as Guideline?) != null) {
              missingId = R.id.guideline12
              if ((ViewBindings.findChildViewById<View>(view, R.id.guideline12) as Guideline?) != null) {
                // Checked right after the guidelines, so if both images are absent the error names
                // imageView18, not imageView19.
                missingId = R.id.imageView18
                if ((ViewBindings.findChildViewById<View>(view, R.id.imageView18) as ImageView?) != null) {
                  missingId = R.id.imageView19
                  if ((ViewBindings.findChildViewById<View>(view, R.id.imageView19) as ImageView?) != null) {
                    missingId = R.id.leftMessageAvatarImageView
                    // The avatar must be a ShapeableImageView; a plain ImageView under this id
                    // fails the cast.
                    val leftMessageAvatar = ViewBindings.findChildViewById<View>(view, R.id.leftMessageAvatarImageView) as ShapeableImageView?
                    if (leftMessageAvatar != null) {
                      missingId = R.id.leftMessageCardView
                      // Both message cards are typed as MaterialCardView, while the center card is
                      // only checked as a CardView.
                      val leftMessageCard = ViewBindings.findChildViewById<View>(view, R.id.leftMessageCardView) as MaterialCardView?
                      if (leftMessageCard != null) {
                        missingId = R.id.leftMessageContentTextView
                        // The left-side views are searched in this order, so when several are
                        // missing the error names whichever comes first here, such as
                        // leftMessageContentTextView before leftMessageDateTextView.
                        val leftMessageContent = ViewBindings.findChildViewById<View>(view, R.id.leftMessageContentTextView) as TextView?
                        if (leftMessageContent != null) {
                          missingId = R.id.leftMessageDateTextView
                          val leftMessageDate = ViewBindings.findChildViewById<View>(view, R.id.leftMessageDateTextView) as TextView?
                          if (leftMessageDate != null) {
                            missingId = R.id.leftMessageEditTextView
                            val leftMessageEdit = ViewBindings.findChildViewById<View>(view, R.id.leftMessageEditTextView) as TextView?
                            if (leftMessageEdit != null) {
                              missingId = R.id.leftMessageLinearLayout
                              val leftMessageLayout = ViewBindings.findChildViewById<View>(view, R.id.leftMessageLinearLayout) as LinearLayout?
                              if (leftMessageLayout != null) {
                                missingId = R.id.leftMessageModeratorTextView
                                // The moderator label exists only on the left side; the right-side
                                // group has no matching field.
                                val leftMessageModerator = ViewBindings.findChildViewById<View>(view, R.id.leftMessageModeratorTextView) as TextView?
                                if (leftMessageModerator != null) {
                                  missingId = R.id.leftMessageNameTextView
                                  val leftMessageName = ViewBindings.findChildViewById<View>(view, R.id.leftMessageNameTextView) as TextView?
                                  if (leftMessageName != null) {
                                    missingId = R.id.leftMessageQuoteContentTextView
                                    // Quote content, quote layout and quote name are each required
                                    // on the left, so a layout that drops the quote block cannot
                                    // be bound.
                                    val leftMessageQuoteContent = ViewBindings.findChildViewById<View>(view, R.id.leftMessageQuoteContentTextView) as TextView?
                                    if (leftMessageQuoteContent != null) {
                                      missingId = R.id.leftMessageQuoteLinearLayout
                                      val leftMessageQuoteLayout = ViewBindings.findChildViewById<View>(view, R.id.leftMessageQuoteLinearLayout) as LinearLayout?
                                      if (leftMessageQuoteLayout != null) {
                                        missingId = R.id.leftMessageQuoteNameTextView
                                        val leftMessageQuoteName = ViewBindings.findChildViewById<View>(view, R.id.leftMessageQuoteNameTextView) as TextView?
                                        if (leftMessageQuoteName != null) {
                                          missingId = R.id.leftMessageSenderLinearLayout
                                          val leftMessageSenderLayout = ViewBindings.findChildViewById<View>(view, R.id.leftMessageSenderLinearLayout) as LinearLayout?
                                          if (leftMessageSenderLayout != null) {
                                            missingId = R.id.leftMessageTriangleImageView
                                            val leftMessageTriangle = ViewBindings.findChildViewById<View>(view, R.id.leftMessageTriangleImageView) as ImageView?
                                            if (leftMessageTriangle != null) {
                                              // The root cast happens only once every left-side
                                              // view is found; a root that is not a
                                              // ConstraintLayout then throws ClassCastException
                                              // instead of the missing-view error.
                                              val rootLayout = view as ConstraintLayout
                                              missingId = R.id.pinnedMessageListPinImageView
                                              // Stored in the pinnedMessagePin field, under a name
                                              // that differs from this id.
                                              val pinnedMessageListPinImageView = ViewBindings.findChildViewById<View>(view, R.id.pinnedMessageListPinImageView) as ImageView?
                                              if (pinnedMessageListPinImageView != null) {
                                                missingId = R.id.rightMessageCardView
                                                // The right-side lookups mirror the left ones minus
                                                // avatar, moderator, name and sender layout, so the
                                                // right group needs nine views against thirteen on
                                                // the left.
                                                val rightMessageCard = ViewBindings.findChildViewById<View>(view, R.id.rightMessageCardView) as MaterialCardView?
                                                if (rightMessageCard != null) {
                                                  missingId = R.id.rightMessageContentTextView
                                                  val rightMessageContent = ViewBindings.findChildViewById<View>(view, R.id.rightMessageContentTextView) as TextView?
                                                  if (rightMessageContent != null) {
                                                    missingId = R.id.rightMessageDateTextView
                                                    val rightMessageDate = ViewBindings.findChildViewById<View>(view, R.id.rightMessageDateTextView) as TextView?
                                                    if (rightMessageDate != null) {
                                                      missingId = R.id.rightMessageEditTextView
                                                      val rightMessageEdit = ViewBindings.findChildViewById<View>(view, R.id.rightMessageEditTextView) as TextView?
                                                      if (rightMessageEdit != null) {
                                                        missingId = R.id.rightMessageLinearLayout
                                                        val rightMessageLayout = ViewBindings.findChildViewById<View>(view, R.id.rightMessageLinearLayout) as LinearLayout?
                                                        if (rightMessageLayout != null) {
                                                          missingId = R.id.rightMessageQuoteContentTextView
                                                          val rightMessageQuoteContent = ViewBindings.findChildViewById<View>(view, R.id.rightMessageQuoteContentTextView) as TextView?
                                                          if (rightMessageQuoteContent != null) {
                                                            missingId = R.id.rightMessageQuoteLinearLayout
                                                            val rightMessageQuoteLayout = ViewBindings.findChildViewById<View>(view, R.id.rightMessageQuoteLinearLayout) as LinearLayout?
                                                            if (rightMessageQuoteLayout != null) {
                                                              missingId = R.id.rightMessageQuoteNameTextView
                                                              val rightMessageQuoteName = ViewBindings.findChildViewById<View>(view, R.id.rightMessageQuoteNameTextView) as TextView?
                                                              if (rightMessageQuoteName != null) {
                                                                missingId = R.id.rightMessageTriangleImageView
                                                                // The last lookup; only when it succeeds does
                                                                // control reach the constructor, so a binding with
                                                                // any null child is never returned.
                                                                val rightMessageTriangle = ViewBindings.findChildViewById<View>(view, R.id.rightMessageTriangleImageView) as ImageView?
                                                                if (rightMessageTriangle != null) {
                                                                  // Arguments are positional and must follow the
                                                                  // constructor order; rootLayout fills both rootView
                                                                  // and rootLayout, and swapping two TextViews would
                                                                  // still compile yet bind the wrong view.
                                                                  return SellaTraMessageItemBinding(rootLayout, centerMessageContent, centerMessageLayout, leftMessageAvatar, leftMessageCard, leftMessageContent, leftMessageDate, leftMessageEdit, leftMessageLayout, leftMessageModerator, leftMessageName, leftMessageQuoteContent, leftMessageQuoteLayout, leftMessageQuoteName, leftMessageSenderLayout, leftMessageTriangle, rootLayout, pinnedMessageListPinImageView, rightMessageCard, rightMessageContent, rightMessageDate, rightMessageEdit, rightMessageLayout, rightMessageQuoteContent, rightMessageQuoteLayout, rightMessageQuoteName, rightMessageTriangle)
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
      // Reached by falling out of any failed check; for example, if rightMessageDateTextView is
      // absent, every earlier check passed, missingId equals R.id.rightMessageDateTextView, and
      // the message names that resource.
      val resourceName = view.resources.getResourceName(missingId)
      // getResourceName turns the numeric id into its package-qualified package:type/entry name,
      // so the message is readable.
      throw NullPointerException("Missing required view with ID: " + resourceName)
    }
  }
}
