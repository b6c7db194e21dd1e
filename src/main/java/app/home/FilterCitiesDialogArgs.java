/*
 * Typed navigation arguments for a city-filter dialog, holding one required String array under the
 * key "filteredCities". fromBundle validates a bundle and fills the map, and getFilteredCities
 * reads the array back with a cast. equals and hashCode look only at that one entry.
 */
package app.home;

import android.os.Bundle;

import java.util.Arrays;
import java.util.HashMap;

public final class FilterCitiesDialogArgs implements androidx.navigation.NavArgs {
    /**
     * A directly constructed instance keeps this map empty, so getFilteredCities returns null for
     * it.
     */
    public final HashMap arguments = new HashMap<>();

    public static FilterCitiesDialogArgs fromBundle(Bundle bundle) {
        FilterCitiesDialogArgs __result = new FilterCitiesDialogArgs();
        bundle.setClassLoader(FilterCitiesDialogArgs.class.getClassLoader());
        if (bundle.containsKey("filteredCities")) {
            String[] filteredCities;
            filteredCities = bundle.getStringArray("filteredCities");
            // A key present with a null value is rejected just like a missing key, though each
            // case has its own IllegalArgumentException message.
            if (filteredCities == null) {
                throw new IllegalArgumentException("Argument \"filteredCities\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("filteredCities", filteredCities);
        } else {
            throw new IllegalArgumentException("Required argument \"filteredCities\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    public final String[] getFilteredCities() {
        return (String[]) arguments.get("filteredCities");
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null) {
            if (this.getClass() == object.getClass()) {
                FilterCitiesDialogArgs that = (FilterCitiesDialogArgs) object;
                if (this.arguments.containsKey("filteredCities") != that.arguments.containsKey("filteredCities")) {
                    return false;
                }
                // String[].equals is identity, so two instances holding separate arrays with the
                // same cities compare unequal. Only the same array, or null on both sides, counts
                // as equal.
                if (this.getFilteredCities() != null ? !this.getFilteredCities().equals(that.getFilteredCities()) : that.getFilteredCities() != null) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int result = 1;
        // Arrays.hashCode hashes the contents and gives 0 for null, so an empty instance hashes to
        // 31*1+0 = 31.
        result = 31 * result + java.util.Arrays.hashCode(this.getFilteredCities());
        return result;
    }

    @Override
    public final String toString() {
        return "CalendarDialogFragmentArgs{" + "filteredCities=" + this.getFilteredCities() + "}";
    }
}
