/*
 * Runnable that WebContentActivity$JavaScriptInterface$1$1 posts on a successful application; it
 * dismisses the marketing-service dialog held by the click listener.
 */
package com.quadavik;

class WebContentActivity$JavaScriptInterface$1$1$1 implements Runnable {

    WebContentActivity$JavaScriptInterface$1$1$1(final WebContentActivity$JavaScriptInterface$1$1 parent) {
        this.parent = parent;
    }

    final WebContentActivity$JavaScriptInterface$1$1 parent;

    @Override
    public void run() {
        parent.owner.dialog.dismiss();
    }
}
