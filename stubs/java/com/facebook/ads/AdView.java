package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for Audience Network's banner AdView (stubs/): a plain grey box with the word "Ad"
 * whose loads answer no fill.
 */
public class AdView extends TextView implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setMinHeight((int) (adSize.height * context.getResources().getDisplayMetrics().density));
    }

    /**
     * Does nothing, unlike Audience Network, which requests an ad.
     */
    public void loadAd() {
    }

    public void loadAd(LoadAdConfig config) {
        config.answerNoFill(this);
    }

    public LoadAdConfig.Builder buildLoadAdConfig() {
        return new LoadAdConfig.Builder();
    }

    public void destroy() {
    }
}
