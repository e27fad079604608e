package com.bellatro.client.android.jmessage.chat.errors;

import com.bellatro.android.util.JSONUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A server answer read into its parts. The body is either wrapped,
 * {"Result":{"code":0,"message":"","data":{..},"d":{..},"e":[..],"result":{..}|[..]}}, or carries
 * those keys at its top level; json is the "Result" object when there is one, else the body.
 */
public class ApiResponse {

    /** The whole body as received. */
    public final JSONObject rawJson;

    /**
     * The body with the keys of its "Result" object also at its top, so a reader finds a key of
     * the answer both as json.key and as json.Result.key; the body itself when it has no "Result".
     */
    public final JSONObject json;

    /** 0 means success; -1 when the answer carries no code. */
    public final int code;

    public final String message;

    public final JSONObject data;

    public final JSONObject d;

    public final JSONArray e;

    /** "result" when it is an object. */
    public final JSONObject resultJson;

    /** "result" when it is an array. */
    public final JSONArray resultArray;

    /**
     * A null body gives an answer with code -1 and no parts.
     */
    public ApiResponse(JSONObject body) {
        this.rawJson = body;
        JSONObject result = body != null ? body.optJSONObject("Result") : null;
        this.json = result != null ? withResultKeys(body, result) : body;
        this.code = JSONUtils.getInt(json, "code", -1);
        this.message = JSONUtils.getString(json, "message", "");
        this.data = JSONUtils.getJSONObject(json, "data", null);
        this.d = JSONUtils.getJSONObject(json, "d", null);
        this.e = JSONUtils.getJSONArray(json, "e", null);
        this.resultJson = JSONUtils.getJSONObject(json, "result", null);
        this.resultArray = JSONUtils.getJSONArray(json, "result", null);
    }

    private static JSONObject withResultKeys(JSONObject body, JSONObject result) {
        JSONObject both = new JSONObject();
        try {
            for (java.util.Iterator<String> keys = result.keys(); keys.hasNext();) {
                String key = keys.next();
                both.put(key, result.get(key));
            }
            for (java.util.Iterator<String> keys = body.keys(); keys.hasNext();) {
                String key = keys.next();
                both.put(key, body.get(key));
            }
        } catch (org.json.JSONException e) {
            // keys come from the objects themselves, so none is missing
        }
        return both;
    }

    public boolean isSuccess() {
        return code == 0;
    }

}
