package app.comment

import app.binding.ParticipatedEventCommentBinding
import app.util.disable
import app.util.enable
import app.util.hide
import app.util.show
import com.bumptech.glide.Glide
import com.dralerex.wellemex.ui.profile.participatedcomment.ParticipatedEventCommentFragment
import kotlin.jvm.internal.j_2

class ParticipatedEventBinder(private val fragment: ParticipatedEventCommentFragment) :
    (ParticipatedEventCommentUiState) -> Unit {

    override fun invoke(s: ParticipatedEventCommentUiState) {
        val r = s.event
        val b = fragment.binding as ParticipatedEventCommentBinding
        val e = b.viewMasaRowDetail
        e.title.text = r?.title ?: ""
        // Any null along this chain clears the date rather than leaving earlier text in place.
        r?.start?.let { j_2.m0(it) }?.let {
            e.date.text = j_2.T(it, "dd MMMM \u2022 HH:mm")
        } ?: kotlin.run {
            e.date.text = ""
        }
        e.venue.text = r?.venue?.name ?: ""
        hide(e.imageButtonFavorite)
        hide(e.textViewRating)
        Glide.with(b.root).load(r?.mediaSmall ?: "").into(e.image)


        // Unsaved edits take precedence over the stored comment, so they survive each re-render.
        val rating = s.editedRating ?: r?.comment?.rating
        b.ratingBar.setRatingValue(rating ?: 0)
        b.commentField.setValue(s.editedComment ?: r?.comment?.description)
        if (s.inProgress) {
            hide(b.buttonSave)
            show(b.progressBar)
        } else {
            show(b.buttonSave)
            hide(b.progressBar)
        }

        // Save is enabled only for a positive rating; null or 0 disables it even when a comment is
        // typed.
        if (rating == null || rating <= 0) {
            disable(b.buttonSave)
        } else {
            enable(b.buttonSave)
        }
    }
}
