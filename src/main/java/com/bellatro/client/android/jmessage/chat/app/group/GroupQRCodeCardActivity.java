/*
 * Shows a group's QR card. The name comes from TempImGroupInfoCache. The group's short URL is
 * requested, and its answer goes to GroupQRCodeCardActivity$1 together with this activity and
 * qrSize.
 */
package com.bellatro.client.android.jmessage.chat.app.group;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadavik.R;
import com.bellatro.android.util.DisplayUtil;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.jmessage.chat.adapter.bean.ImGroupBean;
import com.bellatro.client.android.jmessage.chat.db.TempImGroupInfoCache;

/**
 * 群二维码名片
 */
public class GroupQRCodeCardActivity extends AbstractBaseActivity {

    ImageView qrCodeImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.jmessage_chat_group_qrcode_card);
        super.onCreate(savedInstanceState);
        getNavigationBarHelper().titleText.setText(R.string.jmessage_chat_text_group_qrcode);
        getNavigationBarHelper().showBackButton();

        long groupId = getIntent().getLongExtra("extra_longGroupId", 0L);
        // Only a group already in the cache gets its name shown; a cache miss leaves the name as
        // laid out.
        ImGroupBean group = TempImGroupInfoCache.getGroup(groupId);
        if (group != null) {
            ((TextView) findViewById(R.id.text_name)).setText(group.mGroupName);
        }
        qrCodeImageView = (ImageView) findViewById(R.id.image);

        // The size passed on is 220 dip converted for this screen's density.
        int qrSize = DisplayUtil.dip2px(220, getResources().getDisplayMetrics().density);
        getActivityHelper().showLoading();
        getAppService().acquireGroupShortUrl(groupId, new GroupQRCodeCardActivity$1(this, qrSize));
    }
}
