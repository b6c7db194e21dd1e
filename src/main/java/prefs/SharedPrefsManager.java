/*
 * Every typed read goes through read or getSearchList: fetch the JSON string, decode it with the
 * mapper, and return null both when the key is absent and when decoding fails, so a missing value
 * and a corrupt one look the same. Writes go through write, which removes the key for a null
 * value, while removeSearch stores its list itself. Several public methods are second names for
 * others and return the same results.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.dralerex.wellemex.ui.authentication.login.LoginResponseModel;
import com.dralerex.wellemex.ui.profile.main.ProfileDetailResponseModel;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's key-value store: one SharedPreferences file, with JSON (through the app's
 * ObjectMapper) for the stored login, the cached profile of the logged-in user and the search
 * history. One instance per application, handed out by AppComponent.
 */
public final class SharedPrefsManager {

    /**
     * Renaming the file or any key below makes values stored earlier unreachable, because they
     * stay under the old name.
     */
    private static final String PREFS_NAME = "masa_prefs";
    private static final String LOGIN_RESPONSE_KEY = "LOGIN_RESPONSE_KEY";
    private static final String PROFILE_DETAIL_KEY = "PROFILE_DETAIL_KEY";
    private static final String SEARCH_LIST_KEY = "SEARCH_LIST_KEY";

    private final SharedPreferences preferences;
    private final ObjectMapper objectMapper;

    public SharedPrefsManager(Context context, ObjectMapper objectMapper) {
        // MODE_PRIVATE keeps the file readable only by this app.
        this.preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.objectMapper = objectMapper;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    /** The same store as {@link #getPreferences()}; callers use both names. */
    public SharedPreferences getSharedPreferences() {
        return preferences;
    }

    public ObjectMapper getObjectMapper() {
        return objectMapper;
    }

    /** The stored login (written by LoginSessionStore), or null when nobody is logged in. */
    public LoginResponseModel getLoginResponse() {
        return read(LOGIN_RESPONSE_KEY, LoginResponseModel.class);
    }

    public LoginResponseModel loadLogin() {
        return getLoginResponse();
    }

    /** The logged-in user's own profile as last fetched, or null. */
    public ProfileDetailResponseModel getProfileDetail() {
        return read(PROFILE_DETAIL_KEY, ProfileDetailResponseModel.class);
    }

    /**
     * Passing null removes the stored profile instead of storing a null.
     */
    public void setProfileDetail(ProfileDetailResponseModel profileDetail) {
        write(PROFILE_DETAIL_KEY, profileDetail);
    }

    public void saveProfileDetail(ProfileDetailResponseModel profileDetail) {
        setProfileDetail(profileDetail);
    }

    /** Past search texts, newest first, or null when none was stored. */
    public List<String> getSearchList() {
        String json = preferences.getString(SEARCH_LIST_KEY, null);
        if (json == null) {
            return null;
        }
        try {
            // The anonymous TypeReference subclass keeps List<String> as the target type at
            // runtime, which a plain class literal cannot do.
            return objectMapper.readValue(json, new TypeReference<List<String>>() { });
        } catch (Exception e) {
            return null;
        }
    }

    public List<String> getSearchHistory() {
        return getSearchList();
    }

    /** Drops every occurrence of the text from the stored history (written at once). */
    public void removeSearch(String text) {
        List<String> searches = getSearchList();
        if (searches == null) {
            return;
        }
        List<String> kept = new ArrayList<>(searches);
        // remove(Object) drops the first match and returns true, so the loop ends once no copy is
        // left; removing a from [a, b, a] leaves [b].
        while (kept.remove(text)) {
            // remove every copy
        }
        try {
            // commit writes to disk before returning, unlike the apply used in write.
            preferences.edit().putString(SEARCH_LIST_KEY, objectMapper.writeValueAsString(kept)).commit();
        } catch (Exception ignored) {
            // the old list stays when it cannot be written
        }
    }

    private <T> T read(String key, Class<T> type) {
        String json = preferences.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            // Any decoding failure, such as JSON that no longer matches the model, gives null.
            return objectMapper.readValue(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    private void write(String key, Object value) {
        try {
            if (value == null) {
                // apply updates the in-memory values at once and writes to disk in the background.
                preferences.edit().remove(key).apply();
            } else {
                preferences.edit().putString(key, objectMapper.writeValueAsString(value)).apply();
            }
        } catch (Exception ignored) {
            // nothing is stored when the value cannot be written
        }
    }
}
