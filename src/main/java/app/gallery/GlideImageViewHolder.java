package app.gallery;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import app.binding.QuestionsDropdownItemBinding;
import app.ui2.ItemViewHolder;

/**
 * Loads the item Uri with Glide. The binding's textView must be an ImageView, or the cast in bind
 * fails.
 */
public final class GlideImageViewHolder extends ItemViewHolder<Uri> {
		public final QuestionsDropdownItemBinding binding;
		
		public GlideImageViewHolder(@NonNull final QuestionsDropdownItemBinding binding) {
				super(binding);
				this.binding = binding;
		}
		
		@Override
		public final void bind(@Nullable final Uri data) {
				RequestManager requestManager = Glide.with(itemView);
				Context context = requestManager.context;
				Glide glide = requestManager.glide;
				q4.a_2 request = new RequestBuilder<>(glide, requestManager, Drawable.class, context).load(data);
				((RequestBuilder) request.u(h4.l_2.c, new h4.h_2())).into((ImageView) binding.textView);
		}
}
