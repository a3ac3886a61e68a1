/*
 * Stand-in for the ads library's banner, which no registry here serves. It fetches and shows no
 * ads: when visible it is a plain solid strip where the banner would be.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0, 150, 136));
    }

    /**
     * Empty in this stub, unlike the ads library, which loads an ad.
     */
    public void loadAd(AdRequest request) {
    }
}
