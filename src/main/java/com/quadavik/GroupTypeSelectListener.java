/*
 * Applies a picked group type: the chosen index reads the id and label from the same position of
 * both arrays, stores the id on the activity, shows the label, and closes the dialog.
 */
package com.quadavik;

import android.content.DialogInterface;

class GroupTypeSelectListener implements DialogInterface.OnClickListener {
    final GroupTypeClickListener listener;

    GroupTypeSelectListener(GroupTypeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.activity.groupTypeId = listener.groupTypeValues[which];
        listener.activity.groupTypeView.setText(listener.groupTypeNames[which]);
        dialog.dismiss();
    }
}
