/*
 * Forwards every change in a watched text field to the comment fragment's view model as a
 * CommentTextChanged action. Only onTextChanged acts, and the before and after hooks do nothing,
 * so each change reaches the view model once.
 */
package app.comment;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.annotation.NonNull;

import com.dralerex.wellemex.ui.profile.participatedcomment.CommentAction;
import com.dralerex.wellemex.ui.profile.participatedcomment.ParticipatedEventCommentFragment;

public final class CommentTextWatcher implements TextWatcher {
		public final ParticipatedEventCommentFragment fragment;
		
		public CommentTextWatcher(@NonNull final ParticipatedEventCommentFragment fragment) {
				this.fragment = fragment;
		}
		
		@Override public void afterTextChanged(Editable s) { }
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The view model is fetched from the fragment on each change instead of being
				// cached, so the action goes to whatever the fragment returns at that moment.
				final var viewModel = fragment.getViewModel();
				viewModel.onSuccess(new CommentAction.CommentTextChanged(s));
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
}
