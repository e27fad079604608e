/*
 * Runnable that moves from the contacts-upload screen to the recommended-user list and finishes
 * the screen, but only while its status text still reads the loading string.
 */
package com.quadavik.app.reg;

import android.content.Intent;

import com.quadavik.R;

class UploadMatchContactsViewActivity$2 implements Runnable {
    final UploadMatchContactsViewActivity this$0;

    UploadMatchContactsViewActivity$2(UploadMatchContactsViewActivity uploadmatchcontactsviewactivity) {
        this$0 = uploadmatchcontactsviewactivity;
    }

    @Override
    public void run() {
        String tv1_content = this$0.statusTextView.getText().toString().trim();
        // Once the trimmed status text shows anything else, running this does nothing.
        if (tv1_content != null && tv1_content.equals(this$0.getString(R.string.text_loading))) {
            Intent intent = new Intent(this$0, RecommendUserListActivity.class);
            this$0.startFadeActivity(intent);
            this$0.finish();
        }
    }
}
