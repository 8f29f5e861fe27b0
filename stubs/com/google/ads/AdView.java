// Stand-in for the legacy ads SDK's banner view, which no registry serves: an empty view that
// loads no ad, so that the screens that show a banner can run.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

    /**
     * adSize and publisherId are ignored and no banner space is measured here, unlike the SDK's
     * view, which sizes itself to the given banner size and uses the publisher ID to request ads.
     */
    public AdView(Activity activity, AdSize adSize, String publisherId) {
        super(activity);
    }

    public void loadAd(AdRequest request) {
    }

    public void destroy() {
    }
}
