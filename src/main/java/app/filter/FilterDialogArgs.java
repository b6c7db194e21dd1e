/*
 * Reads and checks the two required arguments of the general filter dialog, a BaseFilterModel
 * under "filterModel" and a Uri under "linkUri", from a Bundle. fromBundle checks filterModel
 * first, then linkUri, and throws on the first one that is missing or null, so an instance it
 * returns has both. The values are stored in the shared arguments map, which the getters cast back
 * by key and which equals, hashCode and toString use only through those getters.
 */
package app.filter;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import com.dralerex.wellemex.ui.masa.list.BaseFilterModel;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavArgs;

public final class FilterDialogArgs implements NavArgs {
    /**
     * Untyped map from argument name to value; a key that was never put reads back as null.
     */
    public final HashMap arguments = new HashMap();

    public static FilterDialogArgs fromBundle(Bundle bundle) {
        FilterDialogArgs filterDialogArgs = new FilterDialogArgs();
        // Needed so the Bundle can unparcel app-defined Parcelable types such as BaseFilterModel
        // when bundle.get runs below.
        bundle.setClassLoader(FilterDialogArgs.class.getClassLoader());
        if (bundle.containsKey("filterModel")) {
            // Rejects a model type that is neither Parcelable nor Serializable with
            // UnsupportedOperationException before the cast.
            if (Parcelable.class.isAssignableFrom(BaseFilterModel.class) || Serializable.class.isAssignableFrom(BaseFilterModel.class)) {
                BaseFilterModel filterModel = (BaseFilterModel) bundle.get("filterModel");
                if (filterModel != null) {
                    filterDialogArgs.arguments.put("filterModel", filterModel);
                } else {
                    // Distinguishes a present-but-null value from a missing key, but both end in
                    // IllegalArgumentException.
                    throw new IllegalArgumentException("Argument \"filterModel\" is marked as non-null but was passed a null value.");
                }
            } else {
                throw new UnsupportedOperationException(BaseFilterModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"filterModel\" is missing and does not have an android:defaultValue");
        }
        // Note the key here is "linkUri", unlike the "uri" key the sibling argument classes read.
        if (bundle.containsKey("linkUri")) {
            if (Parcelable.class.isAssignableFrom(Uri.class) || Serializable.class.isAssignableFrom(Uri.class)) {
                Uri uri = (Uri) bundle.get("linkUri");
                if (uri != null) {
                    filterDialogArgs.arguments.put("linkUri", uri);
                } else {
                    throw new IllegalArgumentException("Argument \"linkUri\" is marked as non-null but was passed a null value.");
                }
            } else {
                throw new UnsupportedOperationException(Uri.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"linkUri\" is missing and does not have an android:defaultValue");
        }
        return filterDialogArgs;
    }

    public BaseFilterModel getFilterModel() {
        // Returns null only if the key is absent, which an instance from fromBundle cannot be.
        return (BaseFilterModel) this.arguments.get("filterModel");
    }

    public Uri getLinkUri() {
        return (Uri) this.arguments.get("linkUri");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || FilterDialogArgs.class != obj.getClass()) {
            return false;
        }
        FilterDialogArgs filterDialogArgs = (FilterDialogArgs) obj;
        // The key must be present in both or absent in both, and then the values must match under
        // equals.
        if (this.arguments.containsKey("filterModel") != filterDialogArgs.arguments.containsKey("filterModel")) {
            return false;
        }
        if (getFilterModel() == null ? filterDialogArgs.getFilterModel() != null : !getFilterModel().equals(filterDialogArgs.getFilterModel())) {
            return false;
        }
        if (this.arguments.containsKey("linkUri") != filterDialogArgs.arguments.containsKey("linkUri")) {
            return false;
        }
        return getLinkUri() == null ? filterDialogArgs.getLinkUri() == null : getLinkUri().equals(filterDialogArgs.getLinkUri());
    }

    public int hashCode() {
        // With both values null this gives (0 + 31) * 31 = 961; with a model hash m and link hash
        // u it gives (m + 31) * 31 + u.
        return (((getFilterModel() != null ? getFilterModel().hashCode() : 0) + 31) * 31) + (getLinkUri() != null ? getLinkUri().hashCode() : 0);
    }

    public String toString() {
        return "FilterDialogFragmentArgs{filterModel=" + getFilterModel() + ", linkUri=" + getLinkUri() + "}";
    }
}
