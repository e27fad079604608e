// Stand-in for the JMessage IM SDK: base of message contents, with extras kept beside the content.
package cn.jpush.im.android.api.content;

import java.util.HashMap;
import java.util.Map;

import cn.jpush.im.android.api.enums.ContentType;

public abstract class MessageContent {

    private final Map<String, Boolean> booleanExtras = new HashMap<String, Boolean>();

    public abstract ContentType getContentType();

    /** Null when the extra was never set. */
    public synchronized Boolean getBooleanExtra(String key) {
        return booleanExtras.get(key);
    }

    public synchronized void setBooleanExtra(String key, boolean value) {
        booleanExtras.put(key, value);
    }
}
