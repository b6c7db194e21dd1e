/*
 * Describes one navigation step as an action id plus a Bundle holding a Uri under "uri" and a
 * CategoryModel array under "categories". The constructor fills the public arguments map.
 * getArguments copies that map into a new Bundle on every call. The getters, equals, hashCode and
 * toString all read the same map.
 */
package app.masa.list;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import com.dralerex.wellemex.R;
import com.dralerex.wellemex.ui.masa.list.CategoryModel;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class ToFilterCategoryDialogFragmentAction implements NavDirections {
    public final HashMap arguments;

    /**
     * The uri may be null. A null category array throws IllegalArgumentException, so a constructed
     * instance always holds a non-null array.
     */
    public ToFilterCategoryDialogFragmentAction(Uri uri, CategoryModel[] categoryModelArr) {
        this.arguments = new HashMap();
        this.arguments.put("uri", uri);
        if (categoryModelArr != null) {
            this.arguments.put("categories", categoryModelArr);
            return;
        }
        throw new IllegalArgumentException("Argument \"categories\" is marked as non-null but was passed a null value.");
    }

    @Override
    public int getActionId() {
        return R.id.action_masaListFragment_to_filterCategoryDialogFragment;
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("uri")) {
            Uri uri = (Uri) this.arguments.get("uri");
            // A null uri also takes the Parcelable branch, so the Bundle then holds "uri" mapped
            // to null rather than omitting the key.
            if (Parcelable.class.isAssignableFrom(Uri.class) || uri == null) {
                bundle.putParcelable("uri", (Parcelable) Parcelable.class.cast(uri));
            } else if (Serializable.class.isAssignableFrom(Uri.class)) {
                bundle.putSerializable("uri", (Serializable) Serializable.class.cast(uri));
            } else {
                throw new UnsupportedOperationException(Uri.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (this.arguments.containsKey("categories")) {
            // The array goes in as a Parcelable array. The cast to Parcelable[] compiles only
            // because CategoryModel is Parcelable.
            bundle.putParcelableArray("categories", (CategoryModel[]) this.arguments.get("categories"));
        }
        return bundle;
    }

    public CategoryModel[] getCategories() {
        return (CategoryModel[]) this.arguments.get("categories");
    }

    public Uri getUri() {
        return (Uri) this.arguments.get("uri");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ToFilterCategoryDialogFragmentAction toFilterCategoryDialogFragmentAction = (ToFilterCategoryDialogFragmentAction) obj;
        if (this.arguments.containsKey("uri") != toFilterCategoryDialogFragmentAction.arguments.containsKey("uri")) {
            return false;
        }
        // The uri is compared null-safely, and a mismatch ends the comparison before the
        // categories are looked at.
        if (getUri() == null ? toFilterCategoryDialogFragmentAction.getUri() != null : !getUri().equals(toFilterCategoryDialogFragmentAction.getUri())) {
            return false;
        }
        if (this.arguments.containsKey("categories") != toFilterCategoryDialogFragmentAction.arguments.containsKey("categories")) {
            return false;
        }
        if (getCategories() == null ? toFilterCategoryDialogFragmentAction.getCategories() == null : getCategories().equals(toFilterCategoryDialogFragmentAction.getCategories())) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // The uri hash, then Arrays.hashCode of the categories, then the literal that toString
        // prints as actionId are folded in, each step multiplied by 31. With a null uri and an
        // empty array this gives ((0+31)*31+1)*31+2131361866 = 2131391688.
        return ((((getUri() != null ? getUri().hashCode() : 0) + 31) * 31) + Arrays.hashCode(getCategories())) * 31 + 2131361866;
    }

    public String toString() {
        // The array is printed through its default Object toString, not element by element.
        return "ActionMasaListFragmentToFilterCategoryDialogFragment(actionId=2131361866){uri=" + getUri() + ", categories=" + getCategories() + "}";
    }
}
