/*
 * Navigation arguments for a screen that needs a userId. fromBundle reads the userId into the
 * values map, and getUserId, equals, hashCode and toString all work from that map.
 */
package app.profile.ui;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class ProfileDisplayFragmentArgs implements NavArgs {

    public final HashMap values = new HashMap();

    public static ProfileDisplayFragmentArgs fromBundle(Bundle bundle) {
        ProfileDisplayFragmentArgs args = new ProfileDisplayFragmentArgs();
        bundle.setClassLoader(ProfileDisplayFragmentArgs.class.getClassLoader());
        // A missing key throws IllegalArgumentException, while a key that is present with a null
        // string is accepted and stored as null.
        if (bundle.containsKey("userId")) {
            String userId = bundle.getString("userId");
            args.values.put("userId", userId);
            return args;
        }
        throw new IllegalArgumentException("Required argument \"userId\" is missing and does not have an android:defaultValue");
    }

    public String getUserId() {
        return (String) values.get("userId");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj != null && ProfileDisplayFragmentArgs.class == obj.getClass()) {
            ProfileDisplayFragmentArgs other = (ProfileDisplayFragmentArgs) obj;
            // Two args are equal only when both have the key or both lack it, and their userIds
            // are equal or both null.
            if (values.containsKey("userId") != other.values.containsKey("userId")) return false;
            if (getUserId() != null ? !getUserId().equals(other.getUserId()) : other.getUserId() != null) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null userId hashes to 31; any other userId gives 31 plus the string's hash, which
        // stays consistent with equals.
        return 31 + (getUserId() != null ? getUserId().hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ProfileDisplayFragmentArgs{userId=" + getUserId() + "}";
    }
}
