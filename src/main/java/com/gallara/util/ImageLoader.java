/*
 * Holds a Context and a corner radius for loading images; the radius stays zero until
 * setBorderRadius is called.
 */
package com.gallara.util;

import android.content.Context;

/**
 * Loads images for the app's screens, drawn with rounded corners of the given radius.
 */
public class ImageLoader {
    private final Context context;
    private int borderRadius;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public void setBorderRadius(int borderRadius) {
        this.borderRadius = borderRadius;
    }
}
