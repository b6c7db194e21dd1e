/*
 * Describes one navigation step as an action id plus a Bundle holding a BaseFilterModel under
 * "filterModel" and a Uri under "linkUri", the same key name MasaListFragmentArgs reads. The
 * constructor validates the model and fills the public arguments map. getArguments rebuilds a new
 * Bundle from that map on each call. The getters, equals, hashCode and toString read the same two
 * entries.
 */
package app.masa.list;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import com.dralerex.wellemex.R;
import com.dralerex.wellemex.ui.masa.list.BaseFilterModel;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class ToFilterDialogFragmentAction implements NavDirections {
    public final HashMap arguments;

    /**
     * The Uri parameter is stored under "linkUri", not "uri". A null model throws
     * IllegalArgumentException before anything is stored, while a null uri is accepted.
     */
    public ToFilterDialogFragmentAction(BaseFilterModel baseFilterModel, Uri uri) {
        this.arguments = new HashMap();
        if (baseFilterModel != null) {
            this.arguments.put("filterModel", baseFilterModel);
            this.arguments.put("linkUri", uri);
            return;
        }
        throw new IllegalArgumentException("Argument \"filterModel\" is marked as non-null but was passed a null value.");
    }

    @Override
    public int getActionId() {
        return R.id.action_masaListFragment_to_filterDialogFragment;
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("filterModel")) {
            BaseFilterModel baseFilterModel = (BaseFilterModel) this.arguments.get("filterModel");
            // The Parcelable branch is taken whenever BaseFilterModel is Parcelable. Otherwise it
            // falls to Serializable, and it throws UnsupportedOperationException if the model is
            // neither.
            if (Parcelable.class.isAssignableFrom(BaseFilterModel.class) || baseFilterModel == null) {
                bundle.putParcelable("filterModel", (Parcelable) Parcelable.class.cast(baseFilterModel));
            } else if (Serializable.class.isAssignableFrom(BaseFilterModel.class)) {
                bundle.putSerializable("filterModel", (Serializable) Serializable.class.cast(baseFilterModel));
            } else {
                throw new UnsupportedOperationException(BaseFilterModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (this.arguments.containsKey("linkUri")) {
            Uri uri = (Uri) this.arguments.get("linkUri");
            // A null uri still lands in the Bundle as "linkUri" mapped to null.
            if (Parcelable.class.isAssignableFrom(Uri.class) || uri == null) {
                bundle.putParcelable("linkUri", (Parcelable) Parcelable.class.cast(uri));
            } else if (Serializable.class.isAssignableFrom(Uri.class)) {
                bundle.putSerializable("linkUri", (Serializable) Serializable.class.cast(uri));
            } else {
                throw new UnsupportedOperationException(Uri.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return bundle;
    }

    public BaseFilterModel getFilterModel() {
        return (BaseFilterModel) this.arguments.get("filterModel");
    }

    public Uri getLinkUri() {
        return (Uri) this.arguments.get("linkUri");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ToFilterDialogFragmentAction toFilterDialogFragmentAction = (ToFilterDialogFragmentAction) obj;
        // Each entry is checked first for key presence and then for a null-safe value match, and
        // any difference returns false at once.
        if (this.arguments.containsKey("filterModel") != toFilterDialogFragmentAction.arguments.containsKey("filterModel")) {
            return false;
        }
        if (getFilterModel() == null ? toFilterDialogFragmentAction.getFilterModel() != null : !getFilterModel().equals(toFilterDialogFragmentAction.getFilterModel())) {
            return false;
        }
        if (this.arguments.containsKey("linkUri") != toFilterDialogFragmentAction.arguments.containsKey("linkUri")) {
            return false;
        }
        if (getLinkUri() == null ? toFilterDialogFragmentAction.getLinkUri() != null : !getLinkUri().equals(toFilterDialogFragmentAction.getLinkUri())) {
            return false;
        }
        // Reached only when both entries match in presence and value.
        return true;
    }

    public int hashCode() {
        // Example: a model hashing to 5 and a null uri give ((5+31)*31+0)*31+2131361868 =
        // 2131396464. The final literal is the one toString shows as actionId, and larger hashes
        // wrap on int overflow.
        return (((((getFilterModel() != null ? getFilterModel().hashCode() : 0) + 31) * 31) + (getLinkUri() != null ? getLinkUri().hashCode() : 0)) * 31) + 2131361868;
    }

    public String toString() {
        // The model and the uri are printed through their own toString, and null shows as "null".
        return "ActionMasaListFragmentToFilterDialogFragment(actionId=2131361868){filterModel=" + getFilterModel() + ", linkUri=" + getLinkUri() + "}";
    }
}
