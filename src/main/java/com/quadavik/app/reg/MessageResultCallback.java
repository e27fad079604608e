package com.quadavik.app.reg;

import com.quadavik.R;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

import org.json.JSONObject;

/**
 * Answer of a form's request under a progress dialog: a Message of Level "success" goes to
 * onSuccess, any other shows its Tips; an error is shown.
 */
public abstract class MessageResultCallback extends CallbackProxy<JSONObject> {

    private final AbstractBaseActivity activity;
    private final int progressTextId;

    public MessageResultCallback(AbstractBaseActivity activity) {
        this(activity, R.string.text_loading);
    }

    public MessageResultCallback(AbstractBaseActivity activity, int progressTextId) {
        this.activity = activity;
        this.progressTextId = progressTextId;
    }

    /** Called with the answer's Message when its Level is "success". */
    protected abstract void onSuccess(JSONObject message) throws Exception;

    @Override
    public void onStart() {
        activity.getActivityHelper().showProgressDialog(progressTextId);
    }

    @Override
    public void onFinish(JSONObject result, LoadCallback.CacheOptions options) throws Exception {
        activity.getActivityHelper().dismissProgressDialog();
        JSONObject message = JSONUtils.getJSONObject(result, "Message", JSONUtils.EMPTY_JSONOBJECT);
        if ("success".equalsIgnoreCase(JSONUtils.getString(message, "Level", ""))) {
            onSuccess(message);
        } else {
            activity.getActivityHelper().showToast(JSONUtils.getString(message, "Tips", ""));
        }
    }

    @Override
    public void onError(Exception e) {
        activity.getActivityHelper().dismissProgressDialog();
        activity.getActivityHelper().showError(e);
    }
}
