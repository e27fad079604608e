/*
 * Once a token refresh completes, restarts the upload through the owning TokenRetryCallback,
 * passing the value this failed listener was created with.
 */
package com.bellatro.client.android.cache;

import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.service.CallbackProxy;

class RefreshTokenCallback extends CallbackProxy<ApiResponse> {
  final RetryUploadListener retryListener; 
  
  RefreshTokenCallback(RetryUploadListener _retryListener) {
    this.retryListener = _retryListener;
  }

  @Override
  public void onComplete() {
    retryListener.tokenRetry.uploadWithToken(retryListener.token);
  }
}
