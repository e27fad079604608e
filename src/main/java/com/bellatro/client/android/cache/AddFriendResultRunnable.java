/*
 * Runs on the helper's handler after an add-friend reply and turns it into UI. When options.stale
 * is set, the TagCode in Result decides the outcome: 100 and 101 are failures with a dialog, and
 * anything else is a success. When options.stale is not set, the message extracted by
 * AddFriendCallback is shown as a failure. Each failure path removes the friend entry when
 * needsUpdate is set and runs the failure runnable. Success hides the clicked view in notification
 * mode and runs the success runnable. Finally the host list is redrawn.
 */
package com.bellatro.client.android.cache;

import android.app.AlertDialog;
import android.view.View;

import com.quadavik.R;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.app.AbstractListActivity;
import com.bellatro.client.android.dialog.CommonDialog;
import com.bellatro.client.android.service.LoadCallback.CacheOptions;
import com.bellatro.client.android.service.User;

import org.json.JSONObject;

/* package */ class AddFriendResultRunnable implements Runnable {

    final AddFriendCallback callback;
    final JSONObject response;
    final CacheOptions options;
    final String message;

    AddFriendResultRunnable(AddFriendCallback callback, CacheOptions options, JSONObject response, final String message) {
        this.callback = callback;
        this.options = options;
        this.response = response;
        this.message = message;
    }

    @Override
    public void run() {
        // The trackParentActivity event is logged on this branch only, before the TagCode is
        // checked.
        if (options.stale) {
            callback.clickListener.trackParentActivity();

            final JSONObject jsobResult = JSONUtils.getJSONObject(response, "Result", JSONUtils.EMPTY_JSONOBJECT);
            final String tag = JSONUtils.getString(jsobResult, "Tag", "").trim();
            // A missing TagCode reads as 0, which takes the success branch.
            final int tagCode = JSONUtils.getInt(jsobResult, "TagCode", 0);

            if (tagCode == 100 || tagCode == 101) {
                final CommonDialog confirm = new CommonDialog(callback.clickListener.helper.getActivity());
                // An empty Tag falls back to the generic card-exchange failure text.
                String message = tag;
                if (!StringUtils.isNotEmpty(message)) {
                    message = callback.clickListener.helper.getActivity().getString(R.string.card_exchange_sent_failure);
                }
                confirm.setMessage(message);
                confirm.setPositiveButton(R.string.text_cancel, ActivityHelper.CANCEL_LISTENER);
                confirm.setNegativeButton(R.string.text_go_to_vip_member, new VipJoinClickListener(this));
                confirm.setNegativeTextColor(User.MemberColors.VIP_COLOR);
                if (tagCode == 101) {
                    confirm.setNegativeHidden(true);
                    confirm.setPositiveButton(R.string.text_i_know_less, ActivityHelper.DISMISS_LISTENER);
                    confirm.setPositiveTextColor(User.MemberColors.VIP_COLOR);
                }
                confirm.show();

                // These are set after show(), so the dialog can only be closed through its
                // buttons.
                confirm.setCancelable(false);
                confirm.setDismissible(false);

                // The failure dialog does not stop the rollback: the friend entry is removed right
                // away.
                if (callback.needsUpdate) {
                    callback.clickListener.helper.getUserService().removeFriend(callback.uid != -1 ? callback.uid : callback.serverId);
                }

                if(callback.failureCallback != null) {
                    callback.failureCallback.run();
                }
            } else {
                if (callback.notification) {
                    // Hides the add button so a request that went through cannot be sent again
                    // from the same row.
                    callback.view.setVisibility(View.INVISIBLE);

                    final AlertDialog.Builder builder = new AlertDialog.Builder(callback.clickListener.helper.getActivity());
                    builder.setMessage(R.string.card_exchange_sent_ok)
                        .setPositiveButton(R.string.text_ok, ActivityHelper.DISMISS_LISTENER).show()
                        .setCanceledOnTouchOutside(false);
                }

                if(callback.successCallback != null) {
                    callback.successCallback.run();
                }
            }
        } else {
            if (callback.notification) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(callback.clickListener.helper.getActivity());
                String message = this.message;
                if (!StringUtils.isNotEmpty(message)) {
                    message = callback.clickListener.helper.getActivity().getString(R.string.card_exchange_sent_failure);
                }
                builder.setMessage(message);
                // The VIP-open button is offered only when the raw message contains both keywords
                // checked. An empty or null message gets a single OK button.
                if (StringUtils.isNotEmpty(this.message) && this.message.contains("开通") && this.message.contains("会员")) {
                    builder.setPositiveButton(R.string.text_open_vip_member_now, new VipOpenClickListener(this));
                    builder.setNegativeButton(R.string.text_cancel, ActivityHelper.DISMISS_LISTENER);
                } else {
                    builder.setNegativeButton(R.string.text_ok, ActivityHelper.DISMISS_LISTENER);
                }
                builder.setCancelable(false);
                builder.show().setCanceledOnTouchOutside(false);
            }

            // Unlike the dialog, this rollback and the failure runnable also run when notification
            // is off.
            if (callback.needsUpdate) {
                callback.clickListener.helper.getUserService().removeFriend(callback.uid != -1 ? callback.uid : callback.serverId);
            }

            if(callback.failureCallback != null) {
                callback.failureCallback.run();
            }
        }

        // Redraws the list so rows pick up the changed friend state. The host activity is tried
        // first, then fallbackHost; a non-list host redraws nothing.
        if (callback.clickListener.helper.hostActivity instanceof AbstractListActivity) {
            ((AbstractListActivity) callback.clickListener.helper.hostActivity).getListView().invalidateViews();
        } else if (callback.clickListener.helper.fallbackHost instanceof AbstractListActivity) {
            ((AbstractListActivity) callback.clickListener.helper.fallbackHost).getListView().invalidateViews();
        }
    }
}
