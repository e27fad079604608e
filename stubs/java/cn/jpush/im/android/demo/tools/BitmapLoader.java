// Stand-in for the IM SDK demo's bitmap tool: saves a picture to a new file under the app's files dir.
package cn.jpush.im.android.demo.tools;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapLoader {

    /** Returns the path of the new JPEG file. */
    public static String saveBitmapToLocal(Context context, Bitmap bitmap) throws IOException {
        File dir = new File(context.getFilesDir(), "pictures");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = File.createTempFile("img_", ".jpg", dir);
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        return file.getPath();
    }
}
