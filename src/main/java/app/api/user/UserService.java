package app.api.user;

import app.error.ApiException;

import app.model.UserResponse;

import hn.d_2;

import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * createUser and getUser yield UserAccess, while updateUser yields UserResponse. All three can
 * throw JSONException or ApiException.
 */
public interface UserService {
    Object createUser(String str, Map<String, String> map, List<UserField> list, Map<String, String> map2, String str2, d_2<? super UserAccess> continuation) throws JSONException, ApiException;

    Object getUser(String str, String str2, String str3, String str4, d_2<? super UserAccess> continuation) throws JSONException, ApiException;

    Object updateUser(String str, String str2, String str3, UserPreferences userPreferences, boolean z5, UserChanges userChanges, String str4, d_2<? super UserResponse> continuation) throws JSONException, ApiException;
}
