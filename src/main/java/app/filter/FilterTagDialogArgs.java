/*
 * Reads and checks the two required arguments of the tag filter dialog, a TagFilterModel under
 * "tagFilterModel" and a Uri under "uri", from a Bundle. fromBundle checks the tag model first,
 * then the uri, and throws on the first key that is missing or null, so an instance it returns
 * holds both. The values sit in the shared arguments map, read back by the getters with a cast and
 * used by equals, hashCode and toString only through those getters.
 */
package app.filter;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import com.dralerex.wellemex.ui.masa.list.TagFilterModel;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavArgs;

public final class FilterTagDialogArgs implements NavArgs {
    /**
     * Name-to-value map with no type checks of its own; the getters cast, and a missing key gives
     * null.
     */
    public final HashMap arguments = new HashMap();

    public static FilterTagDialogArgs fromBundle(Bundle bundle) {
        FilterTagDialogArgs filterTagDialogArgs = new FilterTagDialogArgs();
        // Setting the loader first lets bundle.get unparcel app-defined types such as
        // TagFilterModel.
        bundle.setClassLoader(FilterTagDialogArgs.class.getClassLoader());
        if (bundle.containsKey("tagFilterModel")) {
            // Throws UnsupportedOperationException when the type is neither Parcelable nor
            // Serializable, so no unchecked cast is made.
            if (Parcelable.class.isAssignableFrom(TagFilterModel.class) || Serializable.class.isAssignableFrom(TagFilterModel.class)) {
                TagFilterModel tagFilterModel = (TagFilterModel) bundle.get("tagFilterModel");
                if (tagFilterModel != null) {
                    filterTagDialogArgs.arguments.put("tagFilterModel", tagFilterModel);
                } else {
                    // A key mapped to null is refused just like an absent key.
                    throw new IllegalArgumentException("Argument \"tagFilterModel\" is marked as non-null but was passed a null value.");
                }
            } else {
                throw new UnsupportedOperationException(TagFilterModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"tagFilterModel\" is missing and does not have an android:defaultValue");
        }
        // Checked after the tag model, so when both are missing the tag model's error is the one
        // thrown.
        if (bundle.containsKey("uri")) {
            if (Parcelable.class.isAssignableFrom(Uri.class) || Serializable.class.isAssignableFrom(Uri.class)) {
                Uri uri = (Uri) bundle.get("uri");
                if (uri != null) {
                    filterTagDialogArgs.arguments.put("uri", uri);
                } else {
                    throw new IllegalArgumentException("Argument \"uri\" is marked as non-null but was passed a null value.");
                }
            } else {
                throw new UnsupportedOperationException(Uri.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"uri\" is missing and does not have an android:defaultValue");
        }
        return filterTagDialogArgs;
    }

    public TagFilterModel getTagFilterModel() {
        // Null if the key is absent, which cannot happen for an instance from fromBundle.
        return (TagFilterModel) this.arguments.get("tagFilterModel");
    }

    public Uri getUri() {
        return (Uri) this.arguments.get("uri");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || FilterTagDialogArgs.class != obj.getClass()) {
            return false;
        }
        FilterTagDialogArgs filterTagDialogArgs = (FilterTagDialogArgs) obj;
        // Key presence must agree between the two instances before the values are compared with
        // equals.
        if (this.arguments.containsKey("tagFilterModel") != filterTagDialogArgs.arguments.containsKey("tagFilterModel")) {
            return false;
        }
        if (getTagFilterModel() == null ? filterTagDialogArgs.getTagFilterModel() != null : !getTagFilterModel().equals(filterTagDialogArgs.getTagFilterModel())) {
            return false;
        }
        if (this.arguments.containsKey("uri") != filterTagDialogArgs.arguments.containsKey("uri")) {
            return false;
        }
        return getUri() == null ? filterTagDialogArgs.getUri() == null : getUri().equals(filterTagDialogArgs.getUri());
    }

    public int hashCode() {
        // Both values null gives (0 + 31) * 31 = 961; a model hash m and uri hash u give (m + 31)
        // * 31 + u.
        return (((getTagFilterModel() != null ? getTagFilterModel().hashCode() : 0) + 31) * 31) + (getUri() != null ? getUri().hashCode() : 0);
    }

    public String toString() {
        return "FilterTagDialogFragmentArgs{tagFilterModel=" + getTagFilterModel() + ", uri=" + getUri() + "}";
    }
}
