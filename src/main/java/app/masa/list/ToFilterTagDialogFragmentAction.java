/*
 * Describes one navigation step as an action id plus a Bundle holding a TagFilterModel under
 * "tagFilterModel" and a Uri under "uri". The constructor validates the model and fills the public
 * arguments map. getArguments rebuilds a new Bundle from that map on each call. The getters,
 * equals, hashCode and toString read the same two entries.
 */
package app.masa.list;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import com.dralerex.wellemex.R;
import com.dralerex.wellemex.ui.masa.list.TagFilterModel;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class ToFilterTagDialogFragmentAction implements NavDirections {
    public final HashMap arguments;

    /**
     * A null tag model throws IllegalArgumentException before any entry is stored. A null uri is
     * kept as a null value under "uri".
     */
    public ToFilterTagDialogFragmentAction(TagFilterModel tagFilterModel, Uri uri) {
        this.arguments = new HashMap();
        if (tagFilterModel != null) {
            this.arguments.put("tagFilterModel", tagFilterModel);
            this.arguments.put("uri", uri);
            return;
        }
        throw new IllegalArgumentException("Argument \"tagFilterModel\" is marked as non-null but was passed a null value.");
    }

    @Override
    public int getActionId() {
        return R.id.action_masaListFragment_to_filterTagDialogFragment;
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("tagFilterModel")) {
            TagFilterModel tagFilterModel = (TagFilterModel) this.arguments.get("tagFilterModel");
            // The Parcelable branch is chosen whenever TagFilterModel is Parcelable. Failing that,
            // it uses Serializable, and it throws UnsupportedOperationException if the model is
            // neither.
            if (Parcelable.class.isAssignableFrom(TagFilterModel.class) || tagFilterModel == null) {
                bundle.putParcelable("tagFilterModel", (Parcelable) Parcelable.class.cast(tagFilterModel));
            } else if (Serializable.class.isAssignableFrom(TagFilterModel.class)) {
                bundle.putSerializable("tagFilterModel", (Serializable) Serializable.class.cast(tagFilterModel));
            } else {
                throw new UnsupportedOperationException(TagFilterModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (this.arguments.containsKey("uri")) {
            Uri uri = (Uri) this.arguments.get("uri");
            // A null uri takes the Parcelable branch and is written as a null value, so the key is
            // still present in the Bundle.
            if (Parcelable.class.isAssignableFrom(Uri.class) || uri == null) {
                bundle.putParcelable("uri", (Parcelable) Parcelable.class.cast(uri));
            } else if (Serializable.class.isAssignableFrom(Uri.class)) {
                bundle.putSerializable("uri", (Serializable) Serializable.class.cast(uri));
            } else {
                throw new UnsupportedOperationException(Uri.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return bundle;
    }

    public TagFilterModel getTagFilterModel() {
        return (TagFilterModel) this.arguments.get("tagFilterModel");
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
        ToFilterTagDialogFragmentAction toFilterTagDialogFragmentAction = (ToFilterTagDialogFragmentAction) obj;
        // A missing key on one side and a null-valued key on the other count as different.
        if (this.arguments.containsKey("tagFilterModel") != toFilterTagDialogFragmentAction.arguments.containsKey("tagFilterModel")) {
            return false;
        }
        if (getTagFilterModel() == null ? toFilterTagDialogFragmentAction.getTagFilterModel() != null : !getTagFilterModel().equals(toFilterTagDialogFragmentAction.getTagFilterModel())) {
            return false;
        }
        if (this.arguments.containsKey("uri") != toFilterTagDialogFragmentAction.arguments.containsKey("uri")) {
            return false;
        }
        // Once the models match, the result is a null-safe comparison of the uris.
        if (getUri() == null ? toFilterTagDialogFragmentAction.getUri() == null : getUri().equals(toFilterTagDialogFragmentAction.getUri())) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Example: a null uri and a model hashing to 1 give ((1+31)*31+0)*31+2131361869 =
        // 2131392621. The last literal matches the actionId shown by toString, and large hashes
        // wrap on int overflow.
        return (((((getTagFilterModel() != null ? getTagFilterModel().hashCode() : 0) + 31) * 31) + (getUri() != null ? getUri().hashCode() : 0)) * 31) + 2131361869;
    }

    public String toString() {
        // Both values are printed with their own toString.
        return "ActionMasaListFragmentToFilterTagDialogFragment(actionId=2131361869){tagFilterModel=" + getTagFilterModel() + ", uri=" + getUri() + "}";
    }
}
