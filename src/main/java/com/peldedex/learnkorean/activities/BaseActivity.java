/*
 * Base for screens that supply their own layout through getLayoutResId. onCreate inflates that
 * layout, makes its toolbar the action bar with an up arrow, and requests a banner ad. The ad
 * frame is shown with a slide-in animation only once the ad has loaded. Pause, resume and destroy
 * are passed on to the banner. The system back key and the toolbar up arrow both leave with a
 * slide-to-the-right transition.
 */
package com.peldedex.learnkorean.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.peldedex.learnkorean.R;

public class BaseActivity extends AppCompatActivity {
    private AdRequest adRequest;
    private AdView adView;
    private int layoutResId;

    /**
     * Subclasses override this. onCreate calls it before any view lookup, so the layout it returns
     * must contain toolbar, adView_mainActivity and frame_adview.
     */
    public int getLayoutResId() {
        return this.layoutResId;
    }

    public void setupAdView() {
        this.adView = this.findViewById(R.id.adView_mainActivity);
        this.adRequest = new AdRequest.Builder().build();
        this.adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                FrameLayout adFrame = findViewById(R.id.frame_adview);
                adFrame.setVisibility(View.VISIBLE);
                adFrame.startAnimation(AnimationUtils.makeInChildBottomAnimation(adView.getContext()));
            }
        });

        if(this.adView != null) {
            this.adView.loadAd(this.adRequest);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This runs after super.onBackPressed so the exit animation applies to the screen that is
        // finishing.
        this.overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(this.getLayoutResId());
        this.setSupportActionBar(this.findViewById(R.id.toolbar));
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.setupAdView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(this.adView != null) {
            this.adView.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow is handled exactly like the back key, animation included.
        if(item.getItemId() == android.R.id.home) {
            this.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(this.adView != null) {
            this.adView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(this.adView != null) {
            this.adView.resume();
        }
    }
}
