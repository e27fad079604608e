// Stand-in for the push/IM core SDK: the app key this device's IM files its conversations under.
package cn.jiguang.api;

public class JCoreInterface {

    private static final String APP_KEY = "local";

    public static String getAppKey() {
        return APP_KEY;
    }
}
