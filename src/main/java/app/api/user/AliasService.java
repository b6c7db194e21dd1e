package app.api.user;

import app.error.ApiException;

import cn.s_2;

import hn.d_2;

import java.util.Map;

import org.json.JSONException;

/**
 * deleteAlias can throw only ApiException; setAlias can also throw JSONException.
 */
public interface AliasService {
    Object deleteAlias(String str, String str2, String str3, String str4, String str5, d_2<? super s_2> continuation) throws ApiException;

    Object setAlias(String str, String str2, String str3, Map<String, String> map, String str4, d_2<? super Map<String, String>> continuation) throws JSONException, ApiException;
}
