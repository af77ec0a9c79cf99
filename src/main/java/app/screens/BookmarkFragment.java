/*
 * Builds a one-column fast-scroll list of bookmarked words and plays a word's sound when its row
 * is tapped. The database is opened, read and closed within onCreateView, so the list is a
 * snapshot taken when the view is made. At most one MediaPlayer is alive at a time. It is released
 * before each new sound and when the view is destroyed.
 */
package app.screens;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import adapters.BookmarkAdapter;
import app.database.DataManager;
import app.model.ExamSummary;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.peldedex.learnkorean.R;

import java.util.ArrayList;

/**
 * The bookmarked words, read anew each time the screen is shown. A tap plays the word's sound, as
 * in the word list; a word un-bookmarked here is gone the next time.
 */
public class BookmarkFragment extends Fragment {
    private MediaPlayer mediaPlayer = null;
    private ArrayList<ExamSummary> words;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FastScrollRecyclerView recyclerView = (FastScrollRecyclerView) inflater.inflate(R.layout.fragment_list, container, false);
        DataManager database = new DataManager(getActivity()).createDatabase().openDatabase();
        // The adapter shows and filters this same list, so the index a tap reports reads the word
        // in the tapped row.
        words = database.getBookmarkedVocabulary();
        database.close();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new BookmarkAdapter(getActivity(), words, new BookmarkAdapter.BookmarkClickListener() {
            @Override
            public void onItemClick(int index) {
                // Looks up a raw resource named after the word's sound with "_f" appended. A sound
                // value "x" plays raw resource "x_f" from this app's package.
                playSound(getResources().getIdentifier(words.get(index).getSound() + "_f",
                        "raw", getActivity().getPackageName()));
            }
        }));
        return recyclerView;
    }

    private void playSound(int resId) {
        // Releasing first keeps a single player, so a quick second tap stops the first sound
        // before the new one starts.
        releasePlayer();
        mediaPlayer = MediaPlayer.create(getActivity(), resId);
        mediaPlayer.start();
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Frees the player before the view goes away, since nothing later in this class would
        // release it.
        releasePlayer();
        super.onDestroyView();
    }
}
