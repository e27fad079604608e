/*
 * Callback for the version check. It copies the download URL, dialog title and version from the
 * response keys d, t and v, trims them, stores them in fields, and then runs showResultRunnable on
 * the UI thread, which reads those fields.
 */
package com.quadavik;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

import org.json.JSONObject;

class TabView5Activity$1$1 extends CallbackProxy
{
  String title;
  String url;
  String version;
  final TabView5Activity$1 owner;
  /**
   * Created once and reused; it reads this object's fields, so they must be assigned before it is
   * posted.
   */
  final Runnable showResultRunnable = new TabView5Activity$1$1$1(this);

  TabView5Activity$1$1(TabView5Activity$1 parent)
  {
    this.owner = parent;
  }

  public void handleResponse(JSONObject json, LoadCallback.CacheOptions cacheOptions)
    throws Exception
  {
    this.url = JSONUtils.getString(json, "d", "").trim();
    this.title = JSONUtils.getString(json, "t", "").trim();
    this.version = JSONUtils.getString(json, "v", "").trim();
    this.owner.activity.runOnUiThread(this.showResultRunnable);
  }

  @Override
  public void onError(Exception e)
  {
    // On error only a message is shown; the result runnable is not posted, so neither the dialog
    // nor the toast appears.
    this.owner.activity.getActivityHelper().showError(e);
  }

  @Override
  public void onFinish(Object o, LoadCallback.CacheOptions cacheOptions)
    throws Exception
  {
    handleResponse((JSONObject) o, cacheOptions);
  }
}
