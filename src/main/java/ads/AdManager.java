/*
 * Keeps one interstitial ad loaded and shows it on alternate requests. getInstance hands out a
 * shared AdManager whose constructor starts the first load, and showAd is the entry point screens
 * call. The loaded ad sits in interstitialAd: the load callback fills it, and the dismiss and
 * show-failure callbacks clear it so the next showAd call starts a fresh load. Loading is
 * asynchronous, so an ad requested inside showAd is available only to a later call.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.peldedex.learnkorean.R;

public class AdManager {
    private static AdManager instance;
    private Context context;
    private InterstitialAd interstitialAd;
    /**
     * Counts every showAd call, whether or not an ad is loaded, and is shared by all instances;
     * starting at 1 means the first call never shows an ad and the second can.
     */
    public static int showCount = 1;

    /**
     * Public, so a caller can build a separate manager that starts its own load; showCount is
     * still shared with it.
     */
    public AdManager(Context context) {
        this.context = context;
        loadAd();
    }

    /**
     * Each caller's context replaces the one kept before, so showAd uses the screen that asks.
     * It must be an Activity because showAd casts it.
     */
    public static AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context);
        }
        instance.context = context;
        return instance;
    }


    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Uses the ad unit id from string resources and the context held at this moment; the
        // callback can run after this method has returned.
        InterstitialAd.load(context, context.getResources().getString(R.string.ads_unit_id_interstital), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;

                        Log.i("ads","onAdLoaded");

                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // A shown ad is not reused, so clearing it here lets the next
                                // showAd request a new one.
                                interstitialAd = null;
                                Log.d("ads", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                interstitialAd = null;
                                Log.d("ads", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d("ads", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("ads",loadAdError.getMessage());
                        interstitialAd = null;
                    }
                });
    }


    public void showAd() {

        // A load started here finishes later, so this same call still sees null below and shows
        // nothing.
        if (interstitialAd == null) {
            loadAd();
        }
        // Only every second call actually shows the ad
        if (interstitialAd != null && showCount %2 == 0) {
            if (context != null) {
                // The cast throws ClassCastException if the most recent context is not an
                // Activity.
                interstitialAd.show((Activity) context);
            }
        }

        showCount++;


    }
}
