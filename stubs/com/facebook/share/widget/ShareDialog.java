/* Stand-in for the Facebook SDK's ShareDialog: starts the share screen with the link content as extras. */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public static boolean canShow(Class<?> contentType) {
        // In this stub only ShareLinkContent can be shown; in the Facebook SDK the answer also
        // depends on the content type and the installed app.
        return contentType == ShareLinkContent.class;
    }

    public void show(ShareLinkContent content) {
        Intent intent = new Intent("com.facebook.SHARE");
        intent.putExtra("content_url", text(content.getContentUrl()));
        intent.putExtra("image_url", text(content.getImageUrl()));
        intent.putExtra("title", content.getContentTitle());
        intent.putExtra("description", content.getContentDescription());
        intent.putExtra("quote", content.getQuote());
        activity.startActivity(intent);
    }

    private static String text(Uri uri) {
        return uri == null ? null : uri.toString();
    }
}
