// Stand-in for the JMessage IM SDK: answer of a media download (status 0 means the file is there).
package cn.jpush.im.android.api.callback;

import java.io.File;

public abstract class DownloadCompletionCallback {

    public abstract void onComplete(int status, String desc, File file);
}
