/*
 * Fetches a notice image on a background thread and, if the hosting activity is still alive, shows
 * it in a full-screen dialog that cannot be cancelled. view() stores the activity and starts the
 * thread. run() downloads and decodes the image, then hands the bitmap to the UI thread, which
 * replaces any earlier dialog and bitmap. Tapping the image opens WebContentActivity on the notice
 * page, and tapping the action icon closes the dialog and frees the bitmap through recycle().
 */
package com.bellatro.client.android.entity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quadavik.R;
import com.quadavik.WebContentActivity;
import com.bellatro.android.util.IOUtils;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.net.URL;

/**
 * 系统通知
 */
@NBSInstrumented
public final class ProgramNotice implements Runnable{
    /**
     * Fixed image source that run() downloads; NOTICE_URL below is the page passed to
     * WebContentActivity under the extra_url key when the image is tapped.
     */
    public static final String IMAGE_URL = "http://static.example/notice_pic/notice.jpg";
    public static final String NOTICE_URL = "http://static.example/notice_pic/notice.html";
    private AlertDialog mDialog;
    private Activity mActivity;
    private Bitmap mBitmap;

    /**
     * Dismisses the dialog if it is shown and recycles the bitmap, nulling both so a second call
     * does nothing. It is called from view(), before each new dialog and from the close icon.
     */
    private void recycle() {
        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();
        mDialog = null;
        if (mBitmap != null && !mBitmap.isRecycled())
            mBitmap.recycle();
        mBitmap = null;
    }

    @Override
    public void run() {
        try {

            URL imageUrl = new URL(IMAGE_URL);
            // A blocking network read, which is why this runs on the thread started by view(). Any
            // failure lands in the empty catch and no dialog appears.
            byte[] data = IOUtils.readStream(imageUrl.openStream());
            if (data != null && data.length > 0) {
                final Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length);
                if (bitmap == null || bitmap.isRecycled()) {
                    return;
                }
                // A finishing activity cannot host a dialog, so in that case the fresh bitmap is
                // recycled at once instead.
                if (mActivity != null && !mActivity.isFinishing()) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Clears any dialog and bitmap left from an earlier run before this
                            // bitmap takes their place, so each instance keeps one notice dialog
                            // at a time.
                            recycle();
                            mBitmap = bitmap;
                            mDialog = new AlertDialog.Builder(mActivity).create();
                            mDialog.show();
                            mDialog.setCanceledOnTouchOutside(false);
                            mDialog.setCancelable(false);
                            mDialog.getWindow().setGravity(Gravity.CENTER);
                            // Stretches the window to fill the screen. With cancel and
                            // outside-touch disabled, the close icon is the dismiss path this code
                            // provides.
                            mDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                            View view = LayoutInflater.from(mActivity).inflate(R.layout.view_program_notice, null);
                            mDialog.getWindow().setContentView(view);
                            ImageView imageView = (ImageView)view.findViewById(R.id.image);
                            imageView.setImageBitmap(mBitmap);
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSEventTraceEngine.onClickEventEnter(v, this);
                                    Intent intent = new Intent(mActivity, WebContentActivity.class);
                                    intent.putExtra("extra_url", NOTICE_URL);
                                    mActivity.startActivity(intent);
                                    NBSEventTraceEngine.onClickEventExit();
                                }
                            });
                            view.findViewById(R.id.ic_action).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSEventTraceEngine.onClickEventEnter(v, this);
                                    recycle();
                                    NBSEventTraceEngine.onClickEventExit();
                                }
                            });
                        }
                    });
                } else {
                    bitmap.recycle();
                }
            }
        } catch (Exception e) {
        }
    }

    public void view(Activity activity) {
        this.mActivity = activity;
        recycle();
        (new Thread(this)).start();
    }
}
