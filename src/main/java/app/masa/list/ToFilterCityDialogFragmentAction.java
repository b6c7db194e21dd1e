/*
 * Describes one navigation step as an action id plus a Bundle holding a CityFilterModel under
 * "cityFilterModel" and a Uri under "uri". The constructor validates the model and fills the
 * public arguments map. getArguments rebuilds a new Bundle from that map on each call. The
 * getters, equals, hashCode and toString read the same two entries.
 */
package app.masa.list;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import com.dralerex.wellemex.R;
import com.dralerex.wellemex.ui.masa.list.CityFilterModel;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class ToFilterCityDialogFragmentAction implements NavDirections {
    public final HashMap arguments;

    /**
     * A null model throws IllegalArgumentException before either entry is stored. The uri may be
     * null and is stored as given.
     */
    public ToFilterCityDialogFragmentAction(CityFilterModel cityFilterModel, Uri uri) {
        this.arguments = new HashMap();
        if (cityFilterModel != null) {
            this.arguments.put("cityFilterModel", cityFilterModel);
            this.arguments.put("uri", uri);
            return;
        }
        throw new IllegalArgumentException("Argument \"cityFilterModel\" is marked as non-null but was passed a null value.");
    }

    @Override
    public int getActionId() {
        return R.id.action_masaListFragment_to_filterCityDialogFragment;
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("cityFilterModel")) {
            CityFilterModel cityFilterModel = (CityFilterModel) this.arguments.get("cityFilterModel");
            // The Parcelable branch is taken whenever CityFilterModel is Parcelable. The null test
            // matters only if it is not, in which case a null is still written through
            // putParcelable.
            if (Parcelable.class.isAssignableFrom(CityFilterModel.class) || cityFilterModel == null) {
                bundle.putParcelable("cityFilterModel", (Parcelable) Parcelable.class.cast(cityFilterModel));
            } else if (Serializable.class.isAssignableFrom(CityFilterModel.class)) {
                bundle.putSerializable("cityFilterModel", (Serializable) Serializable.class.cast(cityFilterModel));
            } else {
                throw new UnsupportedOperationException(CityFilterModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (this.arguments.containsKey("uri")) {
            Uri uri = (Uri) this.arguments.get("uri");
            // A null uri is written as a "uri" key mapped to null, not left out.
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

    public CityFilterModel getCityFilterModel() {
        return (CityFilterModel) this.arguments.get("cityFilterModel");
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
        ToFilterCityDialogFragmentAction toFilterCityDialogFragmentAction = (ToFilterCityDialogFragmentAction) obj;
        // Key presence is compared before values, so a missing entry never equals an entry holding
        // null.
        if (this.arguments.containsKey("cityFilterModel") != toFilterCityDialogFragmentAction.arguments.containsKey("cityFilterModel")) {
            return false;
        }
        if (getCityFilterModel() == null ? toFilterCityDialogFragmentAction.getCityFilterModel() != null : !getCityFilterModel().equals(toFilterCityDialogFragmentAction.getCityFilterModel())) {
            return false;
        }
        if (this.arguments.containsKey("uri") != toFilterCityDialogFragmentAction.arguments.containsKey("uri")) {
            return false;
        }
        // After the model matches, the result rests on a null-safe equality of the two uris.
        if (getUri() == null ? toFilterCityDialogFragmentAction.getUri() == null : getUri().equals(toFilterCityDialogFragmentAction.getUri())) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Example: a model hashing to 0 and a null uri give ((0+31)*31+0)*31+2131361867 =
        // 2131391658. The last term is the literal toString reports as actionId, and larger hashes
        // wrap on int overflow.
        return (((((getCityFilterModel() != null ? getCityFilterModel().hashCode() : 0) + 31) * 31) + (getUri() != null ? getUri().hashCode() : 0)) * 31) + 2131361867;
    }

    public String toString() {
        // Both values are printed with their own toString, and null shows as "null".
        return "ActionMasaListFragmentToFilterCityDialogFragment(actionId=2131361867){cityFilterModel=" + getCityFilterModel() + ", uri=" + getUri() + "}";
    }
}
