package com.quadavik;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.bellatro.client.android.entity.constant.App20Utils;
import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * The app's Application. It keeps the static handles the code reaches without a context, picks the
 * app flag of this package, sets up image loading and starts the message centre.
 */
public class RMTApplication extends Application {

    public static RMTApplication instance;

    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();

        // The current flag is matched by package name once, before anything reads the app id.
        App20Utils.getCurrentFlag();
        Fresco.initialize(this);

        startService(new Intent(this, MessageCentreService.class));
    }
}
