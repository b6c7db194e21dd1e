/*
 * Reads and checks the two required arguments of the category filter dialog, a Uri under "uri" and
 * a CategoryModel array under "categories", from a Bundle. fromBundle checks uri first, then
 * categories, and throws on the first key that is missing or holds null, so an instance it returns
 * has both entries. Values sit in one shared arguments map; the getters cast them back by key, and
 * equals, hashCode and toString read them only through those getters.
 */
package app.filter;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import com.dralerex.wellemex.ui.masa.list.CategoryModel;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

import androidx.navigation.NavArgs;

public final class FilterCategoryDialogArgs implements NavArgs {
    /**
     * Raw map from argument name to value, so each read needs a cast; a key not put here reads
     * back as null.
     */
    public final HashMap arguments = new HashMap();

    public static FilterCategoryDialogArgs fromBundle(Bundle bundle) {
        FilterCategoryDialogArgs filterCategoryDialogArgs = new FilterCategoryDialogArgs();
        // Setting this class's loader lets the Bundle unparcel app-defined Parcelable types, such
        // as CategoryModel, when they are read below.
        bundle.setClassLoader(FilterCategoryDialogArgs.class.getClassLoader());
        if (bundle.containsKey("uri")) {
            // Guards the cast: a type that is neither Parcelable nor Serializable throws
            // UnsupportedOperationException instead of being read.
            if (Parcelable.class.isAssignableFrom(Uri.class) || Serializable.class.isAssignableFrom(Uri.class)) {
                Uri uri = (Uri) bundle.get("uri");
                if (uri != null) {
                    filterCategoryDialogArgs.arguments.put("uri", uri);
                } else {
                    // A key that is present but holds null is rejected as well as a missing key.
                    throw new IllegalArgumentException("Argument \"uri\" is marked as non-null but was passed a null value.");
                }
            } else {
                throw new UnsupportedOperationException(Uri.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"uri\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("categories")) {
            CategoryModel[] categoryModelArr;
            // The Bundle hands back a Parcelable[], so the elements are copied into a new
            // CategoryModel[]; System.arraycopy throws ArrayStoreException if any element is not a
            // CategoryModel.
            Parcelable[] parcelableArray = bundle.getParcelableArray("categories");
            if (parcelableArray != null) {
                categoryModelArr = new CategoryModel[parcelableArray.length];
                System.arraycopy(parcelableArray, 0, categoryModelArr, 0, parcelableArray.length);
            } else {
                // A null array is carried forward here so the check below rejects it with the
                // non-null message.
                categoryModelArr = null;
            }
            if (categoryModelArr != null) {
                filterCategoryDialogArgs.arguments.put("categories", categoryModelArr);
            } else {
                throw new IllegalArgumentException("Argument \"categories\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"categories\" is missing and does not have an android:defaultValue");
        }
        return filterCategoryDialogArgs;
    }

    public CategoryModel[] getCategories() {
        // Returns null if the key is absent, for example on an instance not built by fromBundle.
        return (CategoryModel[]) this.arguments.get("categories");
    }

    public Uri getUri() {
        return (Uri) this.arguments.get("uri");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || FilterCategoryDialogArgs.class != obj.getClass()) {
            return false;
        }
        FilterCategoryDialogArgs filterCategoryDialogArgs = (FilterCategoryDialogArgs) obj;
        // Each key must be present in both or absent in both before the values are compared.
        if (this.arguments.containsKey("uri") != filterCategoryDialogArgs.arguments.containsKey("uri")) {
            return false;
        }
        if (getUri() == null ? filterCategoryDialogArgs.getUri() != null : !getUri().equals(filterCategoryDialogArgs.getUri())) {
            return false;
        }
        return this.arguments.containsKey("categories") == filterCategoryDialogArgs.arguments.containsKey("categories") && (getCategories() == null ? filterCategoryDialogArgs.getCategories() == null : getCategories().equals(filterCategoryDialogArgs.getCategories()));
    }

    public int hashCode() {
        // Arrays.hashCode(null) is 0, so with no uri and no categories the result is (0 + 31) * 31
        // = 961; with a uri hash of h it is (h + 31) * 31 plus the array hash.
        return (((getUri() != null ? getUri().hashCode() : 0) + 31) * 31) + Arrays.hashCode(getCategories());
    }

    public String toString() {
        return "FilterCategoryDialogFragmentArgs{uri=" + getUri() + ", categories=" + getCategories() + "}";
    }
}
