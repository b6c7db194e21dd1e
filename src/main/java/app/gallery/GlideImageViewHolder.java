package app.gallery;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import app.binding.GalleryImageItemLayoutBinding;
import app.ui2.ItemViewHolder;

/**
 * Loads the item Uri with Glide into the cell's image view, cropped to fill it.
 */
public final class GlideImageViewHolder extends ItemViewHolder<Uri> {
		public final GalleryImageItemLayoutBinding binding;
		
		public GlideImageViewHolder(@NonNull final GalleryImageItemLayoutBinding binding) {
				super(binding);
				this.binding = binding;
		}
		
		@Override
		public final void bind(@Nullable final Uri data) {
				Glide.with(itemView).load(data).centerCrop().into(binding.imageView);
		}
}
