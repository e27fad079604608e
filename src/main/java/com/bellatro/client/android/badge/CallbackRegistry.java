package com.bellatro.client.android.badge;

import com.bellatro.client.android.service.LoadCallback;

import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Listeners of the push socket: count listeners get every frame, push listeners the action
 * pushes, and the one JSON callback the integral changes.
 */
public final class CallbackRegistry {
    private final CopyOnWriteArrayList<LoadCallback<Object>> countCallbacks = new CopyOnWriteArrayList<LoadCallback<Object>>();
    private final CopyOnWriteArrayList<LoadCallback<JSONObject>> pushCallbacks = new CopyOnWriteArrayList<LoadCallback<JSONObject>>();
    private LoadCallback<JSONObject> jsonCallback;

    /**
     * Registering the same callback again has no effect.
     */
    public void registerCountCallback(LoadCallback<Object> callback) {
        countCallbacks.addIfAbsent(callback);
    }

    public void registerPushCallback(LoadCallback<JSONObject> callback) {
        pushCallbacks.addIfAbsent(callback);
    }

    /**
     * Sets the integral callback, null to unset it, and returns the previous one.
     */
    public synchronized LoadCallback<JSONObject> swapJsonCallback(LoadCallback<JSONObject> callback) {
        LoadCallback<JSONObject> previous = jsonCallback;
        jsonCallback = callback;
        return previous;
    }

    /**
     * Hands the frame's payload to every count callback; the counters are already updated.
     */
    public void notifySocketMessage(int status, char kind, String text) {
        for (LoadCallback<Object> callback : countCallbacks) {
            deliver(callback, text);
        }
    }

    public void notifyIntegralChanged(JSONObject json) {
        LoadCallback<JSONObject> callback;
        synchronized (this) {
            callback = jsonCallback;
        }
        if (callback != null) {
            deliver(callback, json);
        }
    }

    public void notifyActionPush(JSONObject json) {
        for (LoadCallback<JSONObject> callback : pushCallbacks) {
            deliver(callback, json);
        }
    }

    private static <T> void deliver(LoadCallback<T> callback, T data) {
        try {
            callback.onFinish(data, LoadCallback.CacheOptions.EMPTY);
        } catch (Exception e) {
            callback.onError(e);
        }
    }
}
