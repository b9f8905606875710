/*
 * Stand-in for the Google Mobile Ads banner: a loaded banner shows as a plain grey strip.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        // The real AdView requests and shows an ad; this only greys.
        setBackgroundColor(Color.LTGRAY);
    }
}
