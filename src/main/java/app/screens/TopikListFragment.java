/*
 * Lists the TOPIK tests with their best scores and opens the test screen for a tapped one.
 * onCreateView only sets up an empty list. onResume, which always runs after it, loads the scores
 * and attaches a fresh adapter.
 */
package app.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.TestListAdapter;
import app.util.AppUtils;

import com.peldedex.learnkorean.R;
import com.peldedex.learnkorean.activities.TopikTestActivity;

/**
 * The TOPIK tests with their best scores and done marks, read again each time the screen shows,
 * so a score kept by a test that just ended appears on return.
 */
public class TopikListFragment extends Fragment {
    /**
     * Kept in a field so onResume can swap in a new adapter each time the screen returns.
     */
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_list, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Holds one best score per test for AppUtils.testCount tests. The done flags are derived
        // from this same array, so the two always agree.
        int[] bestScores = AppUtils.loadBestScores(AppUtils.testCount, getActivity());
        recyclerView.setAdapter(new TestListAdapter(getActivity(), bestScores, AppUtils.toAnsweredFlags(bestScores),
                new TestListAdapter.TestClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(getActivity(), TopikTestActivity.class);
                        // The adapter's position is sent as id_practice unchanged, unlike the
                        // 1-based item_pos used by the grammar lists.
                        intent.putExtra("id_practice", position);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                    }
                }));
    }
}
