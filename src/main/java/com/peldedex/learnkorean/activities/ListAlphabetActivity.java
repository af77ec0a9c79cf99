/*
 * onCreate reads the cate_id extra to title the toolbar, copies AppUtils.alphabets into a private
 * list, and hands it to a CategoryAdapter shown in a three-column grid. One MediaPlayer field
 * serves every tap. playSound releases the previous player first, and each player also releases
 * itself when playback completes. Leaving by back or the up arrow slides the screen out and asks
 * AdManager to show an ad.
 */
package com.peldedex.learnkorean.activities;

import android.app.SearchManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import adapters.CategoryAdapter;
import ads.AdManager;
import app.model.Option;
import app.util.AppUtils;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.peldedex.learnkorean.R;

import java.util.ArrayList;

/**
 * Three-column grid of AppUtils.alphabets entries. Tapping an entry plays the raw sound resource
 * named by its value, and search filters the grid on submit.
 */
public class ListAlphabetActivity extends BaseActivity
        implements SearchView.OnQueryTextListener {
    private CategoryAdapter adapter;
    /**
     * Stays 0 when the intent has no extras. With extras but no cate_id key, it becomes 1.
     */
    private int categoryId = 0;
    private MediaPlayer mediaPlayer = null;
    private SearchView searchView;
    private FastScrollRecyclerView recyclerView;
    private ArrayList<Option> words;

    private void loadWords() {
        // The adapter gets its own list instead of the global AppUtils.alphabets.
        this.words = new ArrayList<Option>();
        this.words.addAll(AppUtils.alphabets);
    }

    private void setupViews() {
        this.recyclerView = this.findViewById(R.id.lvWords);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            this.categoryId = bundle.getInt("cate_id", 1);
        }

        // A failed title lookup, such as an index past AppUtils.categories, is only logged and the
        // default title stays.
        try {
            // The category id is also the index into AppUtils.categories.
            this.getSupportActionBar().setTitle(AppUtils.getQuestionText(this,
                    AppUtils.categories.get(this.categoryId)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releasing first means a new tap cuts off a sound that is still playing instead of
     * overlapping it.
     */
    private void playSound(Context context, int resId) {
        this.releasePlayer();
        this.mediaPlayer = MediaPlayer.create(context, resId);
        this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                releasePlayer();
            }
        });

        this.mediaPlayer.start();
    }

    private void setupRecyclerView() {
        this.recyclerView.setHasFixedSize(true);
        this.adapter = new CategoryAdapter(this, this.words, new CategoryAdapter.CategoryClickListener() {
            @Override
            public void onItemClick(int index) {
                // The entry's value is used as a raw resource name that is looked up at run time,
                // so value "a1" resolves to R.raw.a1.
                playSound(ListAlphabetActivity.this,
                        ListAlphabetActivity.this.getResources().
                                getIdentifier(words.get(index).getValue(), "raw", getPackageName()));
            }
        });

        // Three columns. The fast-scroll thumb is turned off below for this grid.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setFastScrollEnabled(false);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.list_item_detail;
    }

    /**
     * Both branches do the same release and reset to null, so the player is freed whether or not
     * it is playing. With no player, nothing happens.
     */
    public void releasePlayer() {
        if(this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        } else if(this.mediaPlayer != null) {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Typing alone does not filter. Returning false leaves the default handling to the
        // SearchView.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        this.adapter.filter(query);
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
        // The ad request comes after the back transition is set, as this screen closes.
        AdManager.getInstance(this).showAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setupViews();
        this.loadWords();
        this.setupRecyclerView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first keeps repeated menu creation from stacking search items.
        menu.clear();
        this.getMenuInflater().inflate(R.menu.search_menu, menu);
        SearchManager searchManager = (SearchManager)this.getSystemService(SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(R.id.search);
        // The SearchView is built from the action bar's themed context and attached to the search
        // item in code. It stays expanded with a submit button, and this activity receives its
        // query callbacks.
        this.searchView = new SearchView(this.getSupportActionBar().getThemedContext());
        MenuItemCompat.setShowAsAction(searchItem, MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        MenuItemCompat.setActionView(searchItem, this.searchView);
        this.searchView.setSearchableInfo(searchManager.getSearchableInfo(this.getComponentName()));
        this.searchView.setSubmitButtonEnabled(true);
        this.searchView.setIconifiedByDefault(false);
        this.searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public void onDestroy() {
        if(this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.stop();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // With this override, the up arrow goes through this class's onBackPressed, including its
        // ad call.
        if(item.getItemId() == android.R.id.home) {
            this.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
