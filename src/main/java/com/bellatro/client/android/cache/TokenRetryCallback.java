/*
 * Holds one upload's data, callbacks and shared retry count. When fetchResKey delivers the resKey
 * through onFinish, it starts the upload with that value. Each attempt gets a new
 * RetryUploadListener, which reads and increments retryCount here.
 */
package com.bellatro.client.android.cache;

import com.c.a.d.e;
import com.c.a.d.h;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback.CacheOptions;

class TokenRetryCallback extends CallbackProxy {
  int retryCount;
  
  final byte[] data;
  final e callback;
  final h progress;
  
  final QiniuUploader uploader;
  
  TokenRetryCallback(QiniuUploader uploader,byte[] data,e callback,h progress) {
    this.retryCount = 0;
    this.uploader = uploader;
    this.data = data;
    this.callback = callback;
    this.progress = progress;
  }
  
  /**
   * The argument, which on the first call is the resKey, goes second, and the stored token goes
   * third; progress may be null.
   */
  void uploadWithToken(final String token) {
    RetryUploadListener retryListener = new RetryUploadListener(this,token);
    uploader.getUploader().a(data, token, uploader.getToken(),retryListener, progress != null ? progress : null);
  }

  public void handleToken(String token,CacheOptions options) throws Exception {
    uploadWithToken(token);
  }

  @Override
  public void onFinish(Object o, CacheOptions options) throws Exception {
    handleToken((String) o, options);
  }
}
