/*
 * Reads and checks the two required arguments of the city filter dialog, a CityFilterModel under
 * "cityFilterModel" and a Uri under "uri", from a Bundle. fromBundle checks the model first, then
 * the uri, and throws on the first key that is missing or holds null, so an instance it returns
 * carries both. Both values live in the shared arguments map, which the getters cast back by key
 * and which equals, hashCode and toString reach only through those getters.
 */
package app.filter;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import com.dralerex.wellemex.ui.masa.list.CityFilterModel;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavArgs;

public final class FilterCityDialogArgs implements NavArgs {
    /**
     * Raw name-to-value map; every read goes through a cast in a getter, and an absent key yields
     * null.
     */
    public final HashMap arguments = new HashMap();

    public static FilterCityDialogArgs fromBundle(Bundle bundle) {
        FilterCityDialogArgs filterCityDialogArgs = new FilterCityDialogArgs();
        // The class loader must be set before bundle.get so app-defined Parcelable types like
        // CityFilterModel can be unparcelled.
        bundle.setClassLoader(FilterCityDialogArgs.class.getClassLoader());
        if (bundle.containsKey("cityFilterModel")) {
            // Throws UnsupportedOperationException when the model type is neither Parcelable nor
            // Serializable, before any cast is tried.
            if (Parcelable.class.isAssignableFrom(CityFilterModel.class) || Serializable.class.isAssignableFrom(CityFilterModel.class)) {
                CityFilterModel cityFilterModel = (CityFilterModel) bundle.get("cityFilterModel");
                if (cityFilterModel != null) {
                    filterCityDialogArgs.arguments.put("cityFilterModel", cityFilterModel);
                } else {
                    // A present key holding null fails just as a missing key does, only with a
                    // different message.
                    throw new IllegalArgumentException("Argument \"cityFilterModel\" is marked as non-null but was passed a null value.");
                }
            } else {
                throw new UnsupportedOperationException(CityFilterModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"cityFilterModel\" is missing and does not have an android:defaultValue");
        }
        // The uri is checked only after the model has passed, so a Bundle missing both reports the
        // model first.
        if (bundle.containsKey("uri")) {
            if (Parcelable.class.isAssignableFrom(Uri.class) || Serializable.class.isAssignableFrom(Uri.class)) {
                Uri uri = (Uri) bundle.get("uri");
                if (uri != null) {
                    filterCityDialogArgs.arguments.put("uri", uri);
                } else {
                    throw new IllegalArgumentException("Argument \"uri\" is marked as non-null but was passed a null value.");
                }
            } else {
                throw new UnsupportedOperationException(Uri.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"uri\" is missing and does not have an android:defaultValue");
        }
        return filterCityDialogArgs;
    }

    public CityFilterModel getCityFilterModel() {
        // Null when the key is absent, which fromBundle never allows but a directly built instance
        // can have.
        return (CityFilterModel) this.arguments.get("cityFilterModel");
    }

    public Uri getUri() {
        return (Uri) this.arguments.get("uri");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || FilterCityDialogArgs.class != obj.getClass()) {
            return false;
        }
        FilterCityDialogArgs filterCityDialogArgs = (FilterCityDialogArgs) obj;
        // Presence of each key must match in both instances before the values themselves are
        // compared with equals.
        if (this.arguments.containsKey("cityFilterModel") != filterCityDialogArgs.arguments.containsKey("cityFilterModel")) {
            return false;
        }
        if (getCityFilterModel() == null ? filterCityDialogArgs.getCityFilterModel() != null : !getCityFilterModel().equals(filterCityDialogArgs.getCityFilterModel())) {
            return false;
        }
        if (this.arguments.containsKey("uri") != filterCityDialogArgs.arguments.containsKey("uri")) {
            return false;
        }
        return getUri() == null ? filterCityDialogArgs.getUri() == null : getUri().equals(filterCityDialogArgs.getUri());
    }

    public int hashCode() {
        // With both values null the result is (0 + 31) * 31 = 961; with a model hash m and a uri
        // hash u it is (m + 31) * 31 + u.
        return (((getCityFilterModel() != null ? getCityFilterModel().hashCode() : 0) + 31) * 31) + (getUri() != null ? getUri().hashCode() : 0);
    }

    public String toString() {
        return "FilterCityDialogFragmentArgs{cityFilterModel=" + getCityFilterModel() + ", uri=" + getUri() + "}";
    }
}
