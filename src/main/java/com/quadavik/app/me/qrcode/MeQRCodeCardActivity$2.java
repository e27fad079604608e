/*
 * Share callback that, when a string arrives, builds the user's QR-code URL from it and shows a QR
 * image of that URL, sized by the captured width, with the activity's logo bitmap placed in it.
 */
package com.quadavik.app.me.qrcode;

import android.graphics.drawable.BitmapDrawable;

import com.bellatro.android.util.BitmapUtils;
import com.bellatro.client.android.cache.ShareHelper;

class MeQRCodeCardActivity$2 extends ShareHelper.ShareCallback {
    final MeQRCodeCardActivity this$0;
    final int val$widthPixel;

    MeQRCodeCardActivity$2(MeQRCodeCardActivity meQRCodeCardActivity, int i) {
        this.this$0 = meQRCodeCardActivity;
        this.val$widthPixel = i;
    }

    @Override
    public void geted(String str) {
        String url = this.this$0.getCurrentUser().getQRCodeUrl(str);

        // The cast expects the logo resource to be a BitmapDrawable; any other drawable type
        // throws ClassCastException.
        this.this$0.qrImageView.setImageBitmap(BitmapUtils.createLogoQRCode(url, this.val$widthPixel, ((BitmapDrawable) this.this$0.getResources().getDrawable(this.this$0.getLogoResId())).getBitmap()));
    }
}
