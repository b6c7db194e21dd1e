/*
 * Describes a navigation action from the image gallery to the crop screen, carrying a required Uri
 * and an int order. The arguments live in a string-keyed map, and getArguments packs them into a
 * Bundle under the same keys that ImageCropFragmentArgs.fromBundle reads back, so the key names
 * must stay matched on both sides. Equality compares the uri and order values, and hashing also
 * mixes in the action id.
 */
package app.gallery;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.dralerex.wellemex.R;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class ActionToImageCrop implements NavDirections {
		@SuppressWarnings("CanBeFinal")
		public final HashMap<String, Object> arguments = new HashMap<>();
		
		public ActionToImageCrop(@NonNull final Uri uri) {
				// The @NonNull annotation is not enforced at runtime, so a null uri is rejected
				// here before it can reach the map.
				if (uri == null) {
						throw new IllegalArgumentException("Argument \"uri\" is marked as non-null but was passed a null value.");
				}
				this.arguments.put("uri", uri);
				// Storing order here means getArguments() always writes it, so the receiving args find the
				// required key.
				this.arguments.put("order", 0);
		}
		
		@Override
		@NonNull
		@SuppressWarnings("MismatchedQueryAndUpdateOfCollection")
		public Bundle getArguments() {
				Bundle __result = new Bundle();
				if (arguments.containsKey("uri")) {
						Uri uri = (Uri) arguments.get("uri");
						// Uri implements Parcelable, so this branch is the one taken, and a null
						// uri also lands here because putParcelable accepts null.
						if (Parcelable.class.isAssignableFrom(Uri.class) || uri == null) {
								__result.putParcelable("uri", Parcelable.class.cast(uri));
						} else if (Serializable.class.isAssignableFrom(Uri.class)) {
								__result.putSerializable("uri", Serializable.class.cast(uri));
						} else {
								throw new UnsupportedOperationException(Uri.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
						}
				}
				if (arguments.containsKey("order")) {
						// The constructor stores the order as a boxed Integer of 0, which this
						// cast unboxes for putInt.
						__result.putInt("order", (Integer) arguments.get("order"));
				}
				return __result;
		}
		
		@NonNull
		public Uri getUri() {
				return (Uri) arguments.get("uri");
		}
		
		public int getOrder() {
				return (Integer) arguments.get("order");
		}
		
		@SuppressWarnings("RedundantIfStatement") @Override public boolean equals(Object object) {
				if (this == object) {
						return true;
				}
				if (object == null || getClass() != object.getClass()) {
						return false;
				}
				
				ActionToImageCrop that = (ActionToImageCrop) object;
				
				if (arguments.containsKey("uri") != that.arguments.containsKey("uri")) {
						return false;
				}
				// Null-aware uri comparison: two null uris count as equal, while null against
				// non-null does not.
				if (getUri() != null ? !getUri().equals(that.getUri()) : that.getUri() != null) {
						return false;
				}
				if (arguments.containsKey("order") != that.arguments.containsKey("order")) {
						return false;
				}
				if (getOrder() != that.getOrder()) {
						return false;
				}
				return true;
		}
		
		@Override
		public int getActionId() {
				return R.id.action_imageGalleryFragment_to_imageCropFragment;
		}
		
		@Override public int hashCode() {
				int result = 1;
				// Folds with the multiplier 31. For a uri hash h, order 0 and action id a, the
				// result goes 1, then 31+h, then 31*(31+h), then 31*31*(31+h)+a.
				result = 31 * result + (getUri() != null ? getUri().hashCode() : 0);
				result = 31 * result + getOrder();
				result = 31 * result + getActionId();
				return result;
		}
		
		@Override public String toString() {
				return "ActionImageGalleryFragmentToImageCropFragment(actionId=" + getActionId() + "){" +
						"uri=" + getUri() +
						", order=" + getOrder() +
						"}";
		}
}
