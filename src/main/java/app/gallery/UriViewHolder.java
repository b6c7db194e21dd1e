package app.gallery;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.GalleryCameraItemLayoutBinding;
import app.ui2.ItemViewHolder;

/**
 * Holder for Uri items whose bind leaves the view unchanged, even for a null item.
 */
public final class UriViewHolder extends ItemViewHolder<Uri> {
		/**
		 * @param binding View binding
		 */
		public UriViewHolder(@NonNull final GalleryCameraItemLayoutBinding binding) {
				super(binding);
		}
		
		
		@Override
		public final void bind(@Nullable final Uri item) {
				// Nothing is bound for this item.
		}
}
