/*
 * Renders a ParticipatedEventCommentUiState onto the dialog's binding each time it is invoked. The
 * event fills the detail row. The user's edits take precedence over the saved comment. The save
 * button swaps with the progress bar and is enabled only for a positive rating.
 */
package app.comment

import app.binding.FragmentDialogParticipatedCommentBinding
import extensions.disable
import extensions.enable
import extensions.hide
import extensions.show
import com.bumptech.glide.Glide
import com.dralerex.wellemex.ui.profile.participatedcomment.ParticipatedEventCommentFragment
import util.changeFormat

class ParticipatedEventBinder(private val fragment: ParticipatedEventCommentFragment) :
    (ParticipatedEventCommentUiState) -> Unit {

    override fun invoke(s: ParticipatedEventCommentUiState) {
        val r = s.event
        val b = fragment.binding as FragmentDialogParticipatedCommentBinding
        val e = b.viewMasaRowDetail
        e.titleText.text = r?.title ?: ""
        // A missing or unreadable start clears the date rather than leaving earlier text in place.
        e.dateAndTimeText.text = r?.start.changeFormat("dd MMMM \u2022 HH:mm")
        e.locationText.text = r?.venue?.name ?: ""
        e.favoriteButton.hide()
        e.ratingText.hide()
        Glide.with(b.root).load(r?.mediaSmall ?: "").into(e.thumbImage)


        // An edit wins over the saved value. For example, editedRating null with a saved rating of
        // 4 gives 4, while editedRating 2 gives 2.
        val rating = s.editedRating ?: r?.comment?.rating
        // With no rating at all, the stars show 0.
        b.starRevieEditableView.ratingValue = rating ?: 0
        b.textInputEditTextComment.value = s.editedComment ?: r?.comment?.description
        if (s.inProgress) {
            b.buttonSave.hide()
            b.progressBar.show()
        } else {
            b.buttonSave.show()
            b.progressBar.hide()
        }

        // Saving needs a positive rating, so null or 0 (nothing chosen yet) disables the button.
        if (rating == null || rating <= 0) {
            b.buttonSave.disable()
        } else {
            b.buttonSave.enable()
        }
    }
}
