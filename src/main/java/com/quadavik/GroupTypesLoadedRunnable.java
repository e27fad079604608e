/*
 * Shows the group-type picker once GroupTypesCallback has filled the arrays and posted this
 * runnable to the activity's handler.
 */
package com.quadavik;

class GroupTypesLoadedRunnable implements Runnable {
    final GroupTypesCallback callback;

    GroupTypesLoadedRunnable(GroupTypesCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.listener.showGroupTypeDialog();
    }
}
