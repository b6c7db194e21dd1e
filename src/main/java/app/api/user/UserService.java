/*
 * Declares three Kotlin suspend functions as Java sees them, each returning Object and taking a
 * last Continuation that receives the typed result. createUser sends two String maps and a list of
 * SubscriptionObject, getUser takes only Strings, and updateUser sends a PropertiesObject, a
 * boolean and a PropertiesDeltasObject alongside its Strings.
 */
package app.api.user;

import app.model.UserResponse;

import com.onesignal.common.exceptions.BackendException;
import com.onesignal.user.internal.backend.CreateUserResponse;
import com.onesignal.user.internal.backend.PropertiesDeltasObject;
import com.onesignal.user.internal.backend.PropertiesObject;
import com.onesignal.user.internal.backend.SubscriptionObject;

import kotlin.coroutines.Continuation;

import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * createUser and getUser yield CreateUserResponse, while updateUser yields UserResponse. All three can
 * throw JSONException or BackendException.
 */
public interface UserService {
    Object createUser(String str, Map<String, String> map, List<SubscriptionObject> list, Map<String, String> map2, String str2, Continuation<? super CreateUserResponse> continuation) throws JSONException, BackendException;

    Object getUser(String str, String str2, String str3, String str4, Continuation<? super CreateUserResponse> continuation) throws JSONException, BackendException;

    Object updateUser(String str, String str2, String str3, PropertiesObject userPreferences, boolean z5, PropertiesDeltasObject userChanges, String str4, Continuation<? super UserResponse> continuation) throws JSONException, BackendException;
}
