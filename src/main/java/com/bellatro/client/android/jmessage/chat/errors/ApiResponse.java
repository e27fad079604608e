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

    /** "Result" of the body, or the body itself when it has no "Result" object. */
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
        this.json = result != null ? result : body;
        this.code = JSONUtils.getInt(json, "code", -1);
        this.message = JSONUtils.getString(json, "message", "");
        this.data = JSONUtils.getJSONObject(json, "data", null);
        this.d = JSONUtils.getJSONObject(json, "d", null);
        this.e = JSONUtils.getJSONArray(json, "e", null);
        this.resultJson = JSONUtils.getJSONObject(json, "result", null);
        this.resultArray = JSONUtils.getJSONArray(json, "result", null);
    }

    public boolean isSuccess() {
        return code == 0;
    }

}
