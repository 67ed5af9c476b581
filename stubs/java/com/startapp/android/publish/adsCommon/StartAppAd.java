// Stand-in for the StartApp ad SDK (an ad service, not rebuilt): shows no ads.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {
    public StartAppAd(Context context) {
    }
}
