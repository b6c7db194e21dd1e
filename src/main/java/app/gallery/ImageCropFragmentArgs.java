/*
 * Holds the arguments the crop screen receives, a required Uri and an int order, parsed from a
 * navigation Bundle. fromBundle fills the map and checks that both keys are present and that the
 * uri is non-null. It throws IllegalArgumentException when either check fails. The getters cast
 * the map entries back to their types, and equality and hashing compare the uri and order values.
 */
package app.gallery;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavArgs;

public final class ImageCropFragmentArgs implements NavArgs {
		@SuppressWarnings("CanBeFinal")
		public final HashMap<String, Object> arguments = new HashMap<>();
		public ImageCropFragmentArgs() {
		}
		
		/**
		 * Deserializes the Bundle into the action parameters
		 *
		 * @param bundle the bundle
		 * @return a parsed instance of this class' parameters
		 */
		@NonNull
		@SuppressWarnings({ "unchecked", "MismatchedQueryAndUpdateOfCollection" })
		public static ImageCropFragmentArgs fromBundle(@NonNull final Bundle bundle) {
				ImageCropFragmentArgs __result = new ImageCropFragmentArgs();
				// Setting the class loader lets the bundle unparcel the Uri with this class's
				// loader when the value is read below.
				bundle.setClassLoader(ImageCropFragmentArgs.class.getClassLoader());
				if (bundle.containsKey("uri")) {
						// Uri implements Parcelable, so this check passes. It guards the read
						// against argument types that cannot travel in a Bundle.
						if (!Parcelable.class.isAssignableFrom(Uri.class) && !Serializable.class.isAssignableFrom(Uri.class)) {
								throw new UnsupportedOperationException(Uri.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
						}
						Uri uri;
						uri = (Uri) bundle.get("uri");
						// A key that is present but holds null is rejected just as a missing key
						// is, which keeps getUri non-null after parsing.
						if (uri == null) {
								throw new IllegalArgumentException("Argument \"uri\" is marked as non-null but was passed a null value.");
						}
						__result.arguments.put("uri", uri);
				} else {
						throw new IllegalArgumentException("Required argument \"uri\" is missing and does not have an android:defaultValue");
				}
				if (bundle.containsKey("order")) {
						// getInt falls back to 0 when the key is absent or holds another type. The
						// containsKey check above rules out the absent case.
						__result.arguments.put("order", bundle.getInt("order"));
				} else {
						throw new IllegalArgumentException("Required argument \"order\" is missing and does not have an android:defaultValue");
				}
				return __result;
		}
		
		/**
		 * Gets the uri argument
		 *
		 * @return uri
		 */
		@NonNull
		public Uri getUri() {
				return (Uri) arguments.get("uri");
		}
		
		/**
		 * Gets the order argument
		 *
		 * @return order
		 */
		public int getOrder() {
				// After fromBundle the order entry is present, so this unboxing cast has a value
				// to read.
				return (Integer) arguments.get("order");
		}
		
		@SuppressWarnings("RedundantIfStatement") @Override public boolean equals(Object object) {
				if (this == object) {
						return true;
				}
				if (object == null || getClass() != object.getClass()) {
						return false;
				}
				
				ImageCropFragmentArgs that = (ImageCropFragmentArgs) object;
				
				if (arguments.containsKey("uri") != that.arguments.containsKey("uri")) {
						return false;
				}
				// Null-aware comparison: two null uris are equal, while null against non-null is
				// not.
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
		
		@Override public int hashCode() {
				int result = 1;
				result = 31 * result + (getUri() != null ? getUri().hashCode() : 0);
				// For a uri hash h and order 2, the result is 31*(31+h)+2, which equals 963+31h.
				result = 31 * result + getOrder();
				return result;
		}
		
		@Override public String toString() {
				return "ImageCropFragmentArgs{" +
						"uri=" + getUri() +
						", order=" + getOrder() +
						"}";
		}
}
