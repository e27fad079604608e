/*
 * Image loader with only base behaviour, plus a helper that builds a site's navigation logo URL
 * from its id times 1000.
 */
package com.bellatro.client.android.news.imageloader;

import android.content.Context;

import com.bellatro.client.android.image.BaseImageLoader;

public class WebSiteNavLogoImageLoader extends BaseImageLoader {

    public WebSiteNavLogoImageLoader(Context context, int width, int height) {
        super(context, width, height);
    }

    public static final String getWebSiteNavLogoUrl(int siteId) {
        return "http://images.example/pic/websit/" + (siteId * 1000) + ".png" + "nav.png";
    }

}
