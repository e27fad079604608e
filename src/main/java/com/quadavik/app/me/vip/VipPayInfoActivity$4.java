/*
 * When the watched button becomes checked, firstOption is unchecked; unchecking does nothing, so
 * both options can end up unchecked.
 */
package com.quadavik.app.me.vip;

import android.widget.CompoundButton;

class VipPayInfoActivity$4 implements CompoundButton.OnCheckedChangeListener {
    final VipPayInfoActivity activity;

    VipPayInfoActivity$4(VipPayInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.activity.firstOption.setChecked(false);
        }
    }
}
