// Stand-in for the JMessage IM SDK: image message content; the image is a file on this device.
package cn.jpush.im.android.api.content;

import java.io.File;
import java.io.FileNotFoundException;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Message;

public class ImageContent extends MessageContent {

    private final File file;

    public ImageContent(File file) throws FileNotFoundException {
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException(String.valueOf(file));
        }
        this.file = file;
    }

    public String getLocalThumbnailPath() {
        return file.getPath();
    }

    /** Nothing is fetched: the file is already on this device, or it is gone. */
    public void downloadThumbnailImage(Message message, DownloadCompletionCallback callback) {
        if (file.isFile()) {
            callback.onComplete(0, "", file);
        } else {
            callback.onComplete(1, "file not found: " + file, null);
        }
    }

    @Override
    public ContentType getContentType() {
        return ContentType.image;
    }
}
