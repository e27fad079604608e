// Stand-in for the JMessage IM SDK: voice message content; the recording is a file on this device.
package cn.jpush.im.android.api.content;

import java.io.File;

import cn.jpush.im.android.api.enums.ContentType;

public class VoiceContent extends MessageContent {

    private final File file;
    private final int duration;

    public VoiceContent(File file, int duration) {
        this.file = file;
        this.duration = duration;
    }

    /** Length in seconds. */
    public int getDuration() {
        return duration;
    }

    public String getLocalPath() {
        return file.getPath();
    }

    @Override
    public ContentType getContentType() {
        return ContentType.voice;
    }
}
