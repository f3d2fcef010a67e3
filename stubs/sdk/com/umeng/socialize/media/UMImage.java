// Stand-in for the Umeng social SDK's share image: keeps its source (a Bitmap, a URL or a resource id).
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    private final Object source;

    public UMImage(Context context, Bitmap bitmap) {
        source = bitmap;
    }

    public UMImage(Context context, String url) {
        source = url;
    }

    public UMImage(Context context, int resId) {
        source = Integer.valueOf(resId);
    }

    public Object getSource() {
        return source;
    }
}
