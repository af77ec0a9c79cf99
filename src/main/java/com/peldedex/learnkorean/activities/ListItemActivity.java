/*
 * onCreate reads the category id from the cate_id extra. loadWords then titles the toolbar from
 * AppUtils.categories and reads that category's words through DataManager, opening and closing the
 * database around the one query. The words feed a BookmarkAdapter in a vertical list, and search
 * filters it only on submit. One MediaPlayer field serves every tap: playSound releases the
 * previous player, and each player releases itself on completion. Back and the up arrow slide out
 * and ask AdManager to show an ad.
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
import androidx.recyclerview.widget.LinearLayoutManager;

import adapters.BookmarkAdapter;
import ads.AdManager;
import app.database.DataManager;
import app.model.ExamSummary;
import app.util.AppUtils;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.peldedex.learnkorean.R;

import java.util.ArrayList;

/**
 * Vocabulary list for one category, read from the database. Tapping an item plays the raw resource
 * named after its sound plus "_f".
 */
public class ListItemActivity extends BaseActivity
        implements SearchView.OnQueryTextListener {
    private BookmarkAdapter adapter;
    /**
     * Stays 1 when the intent has no extras or no cate_id key. It indexes AppUtils.categories and
     * selects the database category.
     */
    private int categoryId = 1;
    private DataManager database;
    private MediaPlayer mediaPlayer = null;
    private SearchView searchView;
    private FastScrollRecyclerView recyclerView;
    private ArrayList<ExamSummary> words;

    private void loadWords() {
        // A failed title lookup is only logged, so the words still load.
        try {
            this.getSupportActionBar().setTitle(AppUtils.getQuestionText(this,
                    AppUtils.categories.get(this.categoryId)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.words = new ArrayList<>();
        this.database = new DataManager(this);
        // Open and close bracket the single query, so the database is not held open while the
        // screen is shown.
        this.database.createDatabase();
        this.database.openDatabase();
        this.words = this.database.getVocabularyByCategory(this.categoryId);
        this.database.close();
    }

    private void findViews() {
        this.recyclerView = this.findViewById(R.id.lvWords);
    }

    private void playSound(Context context, int resId) {
        // Releasing first stops a sound that is still playing, so taps never overlap.
        this.releasePlayer();
        this.mediaPlayer = MediaPlayer.create(context, resId);
        this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {
                @Override
                public void onCompletion(MediaPlayer mp)
                {
                    ListItemActivity.this.releasePlayer();
                }
            });

        this.mediaPlayer.start();
    }

    private void setupRecyclerView()
    {
        this.recyclerView.setHasFixedSize(true);
        this.adapter = new BookmarkAdapter(this, this.words, new BookmarkAdapter.BookmarkClickListener()
            {
                @Override
                public void onItemClick(int index)
                {
                    // For example, sound "abc" looks up raw resource "abc_f".
                    playSound(ListItemActivity.this,
                            ListItemActivity.this.getResources().
                            getIdentifier(words.get(index).getSound() + "_f",
                                     "raw", getPackageName()));
                }
            });
        // Single-column vertical list, unlike the three-column alphabet grid.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(manager);
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public int getLayoutResId()
    {
        return R.layout.list_item_detail;
    }

    public void releasePlayer()
    {
        // Either way, a non-null player is released and the field is reset to null. With no
        // player, nothing happens.
        if ((this.mediaPlayer == null) ||
                (!this.mediaPlayer.isPlaying()))
        {
            if (this.mediaPlayer != null)
            {
                this.mediaPlayer.release();
                this.mediaPlayer = null;
            }
        }
        else
        {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
    }

    @Override
    public boolean onQueryTextChange(String newText)
    {
        // Typing does not filter. Returning false leaves the default handling to the SearchView.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query)
    {
        this.adapter.filter(query);
        return false;
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();

        this.overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);

        // The ad request follows the back transition, as the screen closes.
        AdManager.getInstance(this).showAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The recycler view must be found and categoryId read before loadWords runs its query and
        // setupRecyclerView binds the result.
        findViews();

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            this.categoryId = bundle.getInt("cate_id", 1);
        }

        loadWords();
        setupRecyclerView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Clearing first keeps repeated menu creation from adding the search item twice.
        menu.clear();

        getMenuInflater().inflate(R.menu.search_menu, menu);

        SearchManager manager =
                (SearchManager)getSystemService(SEARCH_SERVICE);
        MenuItem item = menu.findItem(R.id.search);
        // Built in code from the action bar's themed context and set as the item's action view. It
        // shows expanded with a submit button and reports queries to this activity.
        this.searchView =
                new SearchView(getSupportActionBar().getThemedContext());
        MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        MenuItemCompat.setActionView(item, this.searchView);
        this.searchView.setSearchableInfo(manager.
                getSearchableInfo(getComponentName()));

        this.searchView.setSubmitButtonEnabled(true);
        this.searchView.setIconifiedByDefault(false);
        this.searchView.setOnQueryTextListener(this);

        return true;
    }

    @Override
    public void onDestroy()
    {
        // Only a player that is still playing is stopped and released here, before teardown.
        if ((this.mediaPlayer != null) &&
                (this.mediaPlayer.isPlaying()))
        {
            this.mediaPlayer.stop();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
        super.onDestroy();
    }
}
