/*
 * Reads the photo screen's arguments out of a navigation Bundle into a map and exposes them
 * through typed getters. fromBundle is the only path that fills the map. Equality, hashing and
 * toString all go through that map.
 */
package app.auth.register;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Holds url and userId under those exact keys, which match the Bundle keys.
 */
public final class ProfilePhotoFragmentArgs implements NavArgs {
    public final HashMap values;

    /**
     * Leaves values empty, so both getters return null until fromBundle fills them.
     */
    public ProfilePhotoFragmentArgs() {
        this.values = new HashMap();
    }

    /**
     * url is required but may be null; userId is required and must be non-null.
     */
    public static ProfilePhotoFragmentArgs fromBundle(Bundle bundle) {
        ProfilePhotoFragmentArgs profilePhotoFragmentArgs = new ProfilePhotoFragmentArgs();
        // The class loader is set before any value is read, so parcelled values in the Bundle can
        // be unpacked.
        bundle.setClassLoader(ProfilePhotoFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("url")) {
            throw new IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue");
        }
        // A key that is present with a null value is stored as null, so getUrl can return null
        // even after fromBundle.
        profilePhotoFragmentArgs.values.put("url", bundle.getString("url"));
        // userId is checked only after url, so a Bundle missing both reports url.
        if (bundle.containsKey("userId")) {
            String str = bundle.getString("userId");
            if (str == null) {
                throw new IllegalArgumentException("Argument \"userId\" is marked as non-null but was passed a null value.");
            }
            profilePhotoFragmentArgs.values.put("userId", str);
            return profilePhotoFragmentArgs;
        }
        throw new IllegalArgumentException("Required argument \"userId\" is missing and does not have an android:defaultValue");
    }

    public String getUrl() {
        return (String) this.values.get("url");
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
        return this.values.equals(((ProfilePhotoFragmentArgs) obj).values);
    }

    public int hashCode() {
        return this.values.hashCode();
    }

    public String toString() {
        return "ProfilePhotoFragmentArgs{url=" + getUrl() + ", userId=" + getUserId() + "}";
    }
}
