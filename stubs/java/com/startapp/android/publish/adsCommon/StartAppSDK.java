// Stand-in for the StartApp ad SDK (an ad service, not rebuilt): does nothing.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    public static void init(Context context, String developerId, String appId, boolean returnAds) {
    }
}
