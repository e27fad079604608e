// Stand-in for the JMessage IM SDK: base of message contents, with extras kept beside the content.
package cn.jpush.im.android.api.content;

import java.util.HashMap;
import java.util.Map;

import cn.jpush.im.android.api.enums.ContentType;

public abstract class MessageContent implements Cloneable {

    private Map<String, Boolean> booleanExtras = new HashMap<String, Boolean>();
    private Map<String, String> stringExtras = new HashMap<String, String>();
    private Map<String, Number> numberExtras = new HashMap<String, Number>();

    public abstract ContentType getContentType();

    /** Null when the extra was never set. */
    public synchronized Boolean getBooleanExtra(String key) {
        return booleanExtras.get(key);
    }

    public synchronized void setBooleanExtra(String key, boolean value) {
        booleanExtras.put(key, value);
    }

    /** Null when the extra was never set. */
    public synchronized String getStringExtra(String key) {
        return stringExtras.get(key);
    }

    public synchronized void setStringExtra(String key, String value) {
        stringExtras.put(key, value);
    }

    /** Null when the extra was never set. */
    public synchronized Number getNumberExtra(String key) {
        return numberExtras.get(key);
    }

    public synchronized void setNumberExtra(String key, Number value) {
        numberExtras.put(key, value);
    }

    /** The receiver's copy: the same content with extras of its own. */
    public synchronized MessageContent copy() {
        try {
            MessageContent copy = (MessageContent) clone();
            copy.booleanExtras = new HashMap<String, Boolean>(booleanExtras);
            copy.stringExtras = new HashMap<String, String>(stringExtras);
            copy.numberExtras = new HashMap<String, Number>(numberExtras);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
