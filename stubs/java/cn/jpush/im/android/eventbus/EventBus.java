// Stand-in for the event bus bundled with the JMessage IM SDK: it is EventBus 2 under another
// name, so it hands on to de.greenrobot.event.EventBus and keeps its own default instance.
package cn.jpush.im.android.eventbus;

public class EventBus extends de.greenrobot.event.EventBus {

    private static volatile EventBus defaultInstance;

    public static EventBus getDefault() {
        if (defaultInstance == null) {
            synchronized (EventBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new EventBus();
                }
            }
        }
        return defaultInstance;
    }
}
