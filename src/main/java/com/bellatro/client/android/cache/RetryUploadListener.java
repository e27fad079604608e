/*
 * Handles each upload result before the caller's callback sees it. When info.a() is false and
 * field a is 401, it clears the stored token and requests a new one; when info.e() is true, it
 * retries with the same value. retryCount is shared, so starting at 0 the first two failures
 * retry, and the third, which reaches 3, is forwarded.
 */
package com.bellatro.client.android.cache;

import com.c.a.b.j;
import com.c.a.d.e;

import org.json.JSONObject;

class RetryUploadListener implements e {

  final String token;

  final TokenRetryCallback tokenRetry;

  RetryUploadListener(TokenRetryCallback _tokenRetry,String token) {
    super();
    this.tokenRetry = _tokenRetry;
    this.token = token;
  }

  @Override
  public void a(String key, j info, JSONObject response) {
    boolean handled = false;
    if (!info.a()) {
      if (info.a == 401) {
        tokenRetry.uploader.clearToken();
        tokenRetry.retryCount++;
        if (tokenRetry.retryCount < 3) {
          tokenRetry.uploader.requestToken(new RefreshTokenCallback(this));
          handled = true;
        }
      } else if (info.e()) {
        tokenRetry.retryCount++;
        if (tokenRetry.retryCount < 3) {
          tokenRetry.uploadWithToken(token);          
          handled = true;
        }
      }
    }

    if (!handled && tokenRetry.callback != null) {
      tokenRetry.callback.a(key, info, response);
    }
  }
}
