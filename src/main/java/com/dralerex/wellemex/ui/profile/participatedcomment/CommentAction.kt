package com.dralerex.wellemex.ui.profile.participatedcomment

import app.wellemex.common.Kind

/**
 * What the rate-and-comment sheet hands to ParticipatedEventCommentViewModel.onSuccess.
 */
sealed class CommentAction : Kind(null) {
    /** The user picked rating stars (1 to 5). */
    class RatingChanged(val rating: Int) : CommentAction()

    /** The comment text changed; null when the field has no text. */
    class CommentTextChanged(val text: CharSequence?) : CommentAction()

    /** The save button was tapped. */
    object Save : CommentAction()
}
