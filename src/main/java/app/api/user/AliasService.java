/*
 * Declares two Kotlin suspend functions as Java sees them: each returns Object and takes a
 * trailing Continuation for its result, so deleteAlias resumes with Unit while setAlias sends a
 * String-to-String map and resumes with such a map.
 */
package app.api.user;

import com.onesignal.common.exceptions.BackendException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.Map;

import org.json.JSONException;

/**
 * deleteAlias can throw only BackendException; setAlias can also throw JSONException.
 */
public interface AliasService {
    Object deleteAlias(String str, String str2, String str3, String str4, String str5, Continuation<? super Unit> continuation) throws BackendException;

    Object setAlias(String str, String str2, String str3, Map<String, String> map, String str4, Continuation<? super Map<String, String>> continuation) throws JSONException, BackendException;
}
