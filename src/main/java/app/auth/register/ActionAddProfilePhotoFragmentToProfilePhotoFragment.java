/*
 * A navigation direction that carries a url and a required userId to the profile photo
 * destination, identified by a fixed action id. The constructor stores both values in one map.
 * getArguments copies whichever keys are present into a Bundle under the same names, and the
 * getters, equals, hashCode and toString all read that same map.
 */
package app.auth.register;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.dralerex.wellemex.R;

import java.util.HashMap;

public final class ActionAddProfilePhotoFragmentToProfilePhotoFragment implements NavDirections {
    /**
     * Keyed by argument name. After construction url is always present, possibly null, and userId
     * is present and non-null, because a null userId makes the constructor throw.
     */
    public final HashMap values;

    public ActionAddProfilePhotoFragmentToProfilePhotoFragment(String str, String str2) {
        this.values = new HashMap();
        this.values.put("url", str);
        // A null url is accepted and stored, while a null userId is rejected with
        // IllegalArgumentException after url has already been put.
        if (str2 != null) {
            this.values.put("userId", str2);
            return;
        }
        throw new IllegalArgumentException("Argument \"userId\" is marked as non-null but was passed a null value.");
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        // Each key is copied as a string when present, so a stored null url goes into the bundle
        // as a null string rather than being left out.
        if (this.values.containsKey("url")) {
            bundle.putString("url", (String) this.values.get("url"));
        }
        if (this.values.containsKey("userId")) {
            bundle.putString("userId", (String) this.values.get("userId"));
        }
        return bundle;
    }

    @Override
    public int getActionId() {
        return R.id.action_addProfilePhotoFragment_to_profilePhotoFragment;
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
        ActionAddProfilePhotoFragmentToProfilePhotoFragment actionAddProfilePhotoFragmentToProfilePhotoFragment = (ActionAddProfilePhotoFragmentToProfilePhotoFragment) obj;
        // Key presence is compared before the values, and each value comparison is null-safe,
        // first for url and then for userId.
        if (this.values.containsKey("url") != actionAddProfilePhotoFragmentToProfilePhotoFragment.values.containsKey("url")) {
            return false;
        }
        if (getUrl() == null ? actionAddProfilePhotoFragmentToProfilePhotoFragment.getUrl() != null : !getUrl().equals(actionAddProfilePhotoFragmentToProfilePhotoFragment.getUrl())) {
            return false;
        }
        if (this.values.containsKey("userId") != actionAddProfilePhotoFragmentToProfilePhotoFragment.values.containsKey("userId")) {
            return false;
        }
        if (getUserId() == null ? actionAddProfilePhotoFragmentToProfilePhotoFragment.getUserId() == null : getUserId().equals(actionAddProfilePhotoFragmentToProfilePhotoFragment.getUserId())) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Null values count as 0. For example, with both null the result is ((31 + 0) * 31 + 0) *
        // 31 + actionId, which is 29791 + actionId.
        return ((((31 + (getUrl() != null ? getUrl().hashCode() : 0)) * 31) + (getUserId() != null ? getUserId().hashCode() : 0)) * 31) + getActionId();
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ActionAddProfilePhotoFragmentToProfilePhotoFragment(actionId=");
        sb.append(getActionId());
        sb.append("){url=");
        sb.append(getUrl());
        sb.append(", userId=");
        sb.append(getUserId());
        sb.append("}");
        return sb.toString();
    }
}
