/*
 * Reads the single required userId argument out of a Bundle and holds it in a map that the getter,
 * equals, hashCode and toString share. fromBundle is the only path that fills the map, so a
 * default-constructed instance has no userId and getUserId returns null.
 */
package app.auth.register;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class AddProfilePhotoFragmentArgs implements NavArgs {
    public final HashMap values;

    public AddProfilePhotoFragmentArgs() {
        this.values = new HashMap();
    }

    /**
     * Throws IllegalArgumentException when the key is absent or maps to null. A returned instance
     * therefore always holds a non-null userId.
     */
    public static AddProfilePhotoFragmentArgs fromBundle(Bundle bundle) {
        AddProfilePhotoFragmentArgs addProfilePhotoFragmentArgs = new AddProfilePhotoFragmentArgs();
        // Set before reading so that any values the bundle unparcels resolve against this class's
        // loader.
        bundle.setClassLoader(AddProfilePhotoFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("userId")) {
            String str = (String) bundle.getString("userId");
            if (str == null) {
                throw new IllegalArgumentException("Argument \"userId\" is marked as non-null but was passed a null value.");
            }
            addProfilePhotoFragmentArgs.values.put("userId", str);
            return addProfilePhotoFragmentArgs;
        }
        throw new IllegalArgumentException("Required argument \"userId\" is missing and does not have an android:defaultValue");
    }

    public String getUserId() {
        return (String) this.values.get("userId");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AddProfilePhotoFragmentArgs addProfilePhotoFragmentArgs = (AddProfilePhotoFragmentArgs) obj;
        // Key presence must match before the userId values are compared null-safely.
        if (this.values.containsKey("userId") != addProfilePhotoFragmentArgs.values.containsKey("userId")) {
            return false;
        }
        if (getUserId() != null) {
            return getUserId().equals(addProfilePhotoFragmentArgs.getUserId());
        }
        return addProfilePhotoFragmentArgs.getUserId() == null;
    }

    public int hashCode() {
        // For example, a null userId gives 31, and otherwise the result is 31 + userId.hashCode().
        return 31 + (getUserId() != null ? getUserId().hashCode() : 0);
    }

    public String toString() {
        String str = "AddProfilePhotoFragmentArgs{userId=";
        return str + getUserId() + "}";
    }
}
