// Stand-in for the ads SDK's global settings: there is no ad service here to configure.
package com.google.android.gms.ads;

public class MobileAds {
    /**
     * Ignored here, while the real SDK applies it to later ad requests.
     */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
