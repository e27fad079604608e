// Stand-in for LinkedIn's share API (SharePoster is a name of this stand-in's own): posts a share
// (comment and link) with the member's access token and answers as the API would from that input:
// StatusCode 201 and an updateKey for a share it takes, 401 without a token, 400 for an empty
// share or a comment over 700 characters. LinkedIn cannot be reached here; nothing is sent.
package com.linkedin.platform;

import org.json.JSONException;
import org.json.JSONObject;

public class SharePoster {

    /** Gets the API's answer, on the calling thread. */
    public interface Listener {
        void onResponse(JSONObject answer);
    }

    private final String accessToken;

    public SharePoster(String accessToken) {
        this.accessToken = accessToken;
    }

    public void post(String comment, String url, Listener listener) {
        JSONObject answer = new JSONObject();
        try {
            String text = comment == null ? "" : comment.trim();
            if (accessToken == null || accessToken.trim().isEmpty()) {
                answer.put("StatusCode", 401).put("message", "Invalid access token");
            } else if ((text.isEmpty() && (url == null || url.isEmpty())) || text.length() > 700) {
                answer.put("StatusCode", 400).put("message", "Invalid share");
            } else {
                answer.put("StatusCode", 201).put("updateKey", "UPDATE-" + Integer.toHexString((accessToken + text + url).hashCode()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onResponse(answer);
    }
}
