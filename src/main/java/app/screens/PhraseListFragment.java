/*
 * Shows a plain list of titles and opens a detail activity for the tapped row. getTitles and
 * getDetailIntent are the two hooks a subclass overrides to change the titles and the extras. The
 * click handler simply uses whatever they return.
 */
package app.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.model.ResultItem;
import app.util.AppUtils;

import com.peldedex.learnkorean.R;
import com.peldedex.learnkorean.activities.GrammarDetailActivity;

import java.util.ArrayList;

/**
 * The grammar points of AppUtils.grammarInfos by title. A tap opens GrammarDetailActivity with the
 * 1-based item_pos that it reads.
 */
public class PhraseListFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The whole view is a ListView built in code, using the platform's one-line row layout.
        ListView listView = new ListView(getActivity());
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, getTitles()));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions start at 0; getDetailIntent turns the position into the 1-based
                // extra.
                startActivity(getDetailIntent(position));
                // Called right after startActivity, so the screen just started slides in from the
                // left.
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });
        return listView;
    }

    protected ArrayList<String> getTitles() {
        ArrayList<String> titles = new ArrayList<>();
        for (ResultItem item : AppUtils.grammarInfos) {
            titles.add(item.getLabelEn());
        }
        return titles;
    }

    protected Intent getDetailIntent(int position) {
        Intent intent = new Intent(getActivity(), GrammarDetailActivity.class);
        // Tapping row 2, the third title, sends item_pos 3.
        intent.putExtra("item_pos", position + 1);
        return intent;
    }
}
