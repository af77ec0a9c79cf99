/*
 * Home screen with a navigation drawer that swaps content fragments into fragment_container.
 * onCreate shows the category grid first, wires the drawer toggle and navigation listener, sets
 * the ads request configuration, creates the exit dialog and requests a banner ad. Back is handled
 * in stages: close an open drawer; else show the rating dialog until the user chooses to rate;
 * else require a second press within two seconds to exit. Pause, resume and destroy are passed on
 * to the banner.
 */
package com.peldedex.learnkorean.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import ads.AdManager;
import ads.DialogManager;
import app.screens.BookmarkFragment;
import app.screens.CategoryGridFragment;
import app.screens.PhraseListFragment;
import app.screens.SettingsFragment;
import app.screens.TopikListFragment;
import app.screens.WordListFragment;
import app.util.AppUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.material.navigation.NavigationView;
import com.peldedex.learnkorean.R;

import java.util.Arrays;
import java.util.List;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * True for two seconds after a first back press. A second press within that window exits.
     */
    private boolean backPressedOnce = false;
    private AdManager interstitialManager;
    /**
     * Created once in onCreate and used by showExitDialog.
     */
    private DialogManager exitDialog = null;
    private AdRequest adRequest;
    private AdView adView;

    /**
     * Same banner setup as BaseActivity, which this screen does not extend. The frame_adview
     * container becomes visible and slides in only when onAdLoaded fires.
     */
    public void setupAdView() {
        this.adView = this.findViewById(R.id.adView_mainActivity);
        this.adRequest = new AdRequest.Builder().build();
        this.adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                FrameLayout adFrame = MainActivity.this.findViewById(R.id.frame_adview);
                adFrame.setVisibility(View.VISIBLE);
                adFrame.startAnimation(AnimationUtils.makeInChildBottomAnimation(adView.getContext()));
            }
        });

        if(this.adView != null) {
            this.adView.loadAd(this.adRequest);
        }
    }

    public void showExitDialog() {
        // onNo closes the dialog and finishes the activity. onYes records the choice, opens the
        // store page and closes the dialog without finishing.
        this.exitDialog.showDialog(2, new DialogManager.DialogListener() {
            @Override
            public void onNo() {
                if(exitDialog != null) {
                    exitDialog.dismissDialog();
                }

                MainActivity.this.finish();
            }

            @Override
            public void onYes() {
                // Writing false to isFirstRunExit makes later back presses skip this dialog and
                // use the press-twice rule.
                MainActivity.this.getSharedPreferences("PrefsAppExit", Context.MODE_PRIVATE)
                        .edit().putBoolean("isFirstRunExit", false).apply();

                AppUtils.openStorePage(MainActivity.this);
                if(MainActivity.this.exitDialog != null) {
                    MainActivity.this.exitDialog.dismissDialog();
                }
            }
        }, this.getResources().getString(R.string.rating_confirmation));
    }

    /**
     * The transaction is committed here, and a FragmentTransaction can be committed only once, so
     * each one passed in serves a single replace.
     */
    public void replaceFragment(FragmentTransaction transaction, Fragment f) {
        transaction.replace(R.id.fragment_container, f);
        transaction.commit();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        FragmentTransaction transaction = this.getSupportFragmentManager().
                beginTransaction();
        // Each content item replaces the fragment and sets the matching screen title. Rate us and
        // feedback open the store page or a feedback email and leave the current fragment in
        // place.
        if(id == R.id.nav_drug) {
            replaceFragment(transaction, new CategoryGridFragment());
            this.setTitle(this.getResources().getString(R.string.speaking));
        } else if(id == R.id.nav_bookmark) {
            replaceFragment(transaction, new BookmarkFragment());
            this.setTitle(this.getResources().getString(R.string.bookmarks));
        } else if(id == R.id.nav_grammar) {
            replaceFragment(transaction, new PhraseListFragment());
            this.setTitle(this.getResources().getString(R.string.grammar));
        } else if(id == R.id.nav_grammar_confused) {
            replaceFragment(transaction, new WordListFragment());
            this.setTitle(this.getResources().getString(R.string.confused_words));
        } else if(id == R.id.nav_topik) {
            replaceFragment(transaction, new TopikListFragment());
            this.setTitle(this.getResources().getString(R.string.topik));
        } else if(id == R.id.nav_setting) {
            replaceFragment(transaction, new SettingsFragment());
            this.setTitle(this.getResources().getString(R.string.action_settings));
        } else if(id == R.id.drawer_rate_us) {
            AppUtils.openStorePage(MainActivity.this);
            Toast.makeText(this, this.getResources().getString(R.string.thank_for_your_review), Toast.LENGTH_SHORT).show();
        } else if(id == R.id.drawer_feedback) {
            AppUtils.sendFeedbackEmail(MainActivity.this);
        }

        ((DrawerLayout)this.findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        // Returning true shows the tapped item as selected in the drawer.
        return true;
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press before any exit logic runs.
        DrawerLayout drawer = this.findViewById(R.id.drawer_layout);
        if(drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            SharedPreferences prefs = this.getSharedPreferences("PrefsAppExit", Context.MODE_PRIVATE);
            // The preference defaults to true, so the dialog appears on each back press until
            // onYes writes false. Choosing No finishes without writing it.
            if(prefs.getBoolean("isFirstRunExit", true)) {
                this.showExitDialog();
            } else if(this.backPressedOnce) {
                // Only a second press within the window reaches the default handling, which
                // finishes the activity.
                super.onBackPressed();
            } else {
                this.backPressedOnce = true;
                Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
                // After 2000 ms the flag resets, so a later press starts the count again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.this.backPressedOnce = false;
                    }
                }, 2000);

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        this.setTitle(this.getResources().getString(R.string.speaking));
        FragmentTransaction transaction = this.getSupportFragmentManager().
                beginTransaction();
        // The category grid is the first content, matching the speaking title set just above and
        // the nav_drug item.
        transaction.replace(R.id.fragment_container, new CategoryGridFragment());
        transaction.commit();
        DrawerLayout drawer = this.findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this,
                drawer,
                toolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);

        // The toggle listens to the drawer opening and closing to animate the toolbar icon.
        // syncState matches the icon to the drawer's current state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = this.findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list keeps the menu icons' own colors.
        navigationView.setItemIconTintList(null);
        List<String> testDeviceIds = Arrays.asList("YOUR_TEST_DEVICE_ID");
        // Set before the banner's first request in setupAdView, so the listed test device ids
        // apply to it.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build());

        if(this.exitDialog == null) {
            this.exitDialog = new DialogManager(this);
        }

        this.setupAdView();
        this.interstitialManager = AdManager.getInstance(this);
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed with the activity. The pause and resume overrides below keep it
        // in step with the screen's lifecycle.
        super.onDestroy();
        if(this.adView != null) {
            this.adView.destroy();
        }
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
