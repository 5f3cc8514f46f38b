/*
 * Builds the store link that users share by putting a fixed package name and an in-app-share
 * source into a URL template, with the source URL-encoded.
 */
package com.mitaren.SmartFlashLight.app;

import android.content.Context;

import com.mitaren.container.annotations.Inject;

import java.net.URLEncoder;

class AppSharingInfoProvider implements IAppSharingInfoProvider {
    @Inject private Context mContext;

    /**
     * Returns an empty string if encoding throws, so a substitution never inserts null into the
     * link.
     */
    private String encodeUrl(String value) {
        String result = "";
        try {
            result = URLEncoder.encode(value, "utf-8");
        } catch (Throwable e) {}
        return result;
    }

    private String formatUrl(String format) {
        // The medium is this app's runtime package name. It only appears in templates that contain
        // a [MEDIUM] token.
        return formatUrl(format, "com.mitaren.SmartFlashLight", "in_app_share", mContext.getPackageName());
    }

    private String formatUrl(String format, String packageName, String source, String medium) {
        return format.replace("[PACKAGE]", packageName)
                .replace("[SOURCE]", encodeUrl(source))
                .replace("[MEDIUM]", encodeUrl(medium));
    }

    @Override
    public String getPlainLink() {
        // The referrer value is already encoded (%3D is '='), so the source ends up as
        // utm_source=in_app_share inside a single query parameter.
        return formatUrl("https://play.google.com/store/apps/details?id=[PACKAGE]&referrer=utm_source%3D[SOURCE]");
    }
}
