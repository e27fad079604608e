/*
 * Opens the screen named by TypeCallback's typeOf, passing typeId: 1 a meeting profile, 2 a trend
 * detail, 3 a group topic, 4 a trend comment detail. Any other value opens nothing.
 */
package com.bellatro.client.android.cache;

/* package */ class TypeResultRunnable implements Runnable {

    final TypeCallback callback;

    TypeResultRunnable(TypeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        switch (callback.typeOf) {
            case 1:
                callback.clickListener.openMeetingProfile(callback.typeId);
                break;

            case 2:
                callback.clickListener.openTrendDetail(callback.typeId);
                break;

            case 3:
                callback.clickListener.openGroupTopicDetail(callback.typeId);
                break;

            case 4:
                // The first argument is -1 here; only the typeId is known.
                callback.clickListener.openTrendCommentDetail(-1, callback.typeId);
                break;

            default:
                break;
        }

        // Runs after every case, including unknown types, so loading always ends.
        callback.clickListener.helper.hideLoading();
    }
}
