/*
 * Shows the shared category list as a two-column fast-scroll grid. The data comes from
 * AppUtils.categories, so that list must be loaded before this screen is created. Taps are handled
 * inside the adapter.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import adapters.CategoryAdapter2;
import app.util.AppUtils;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.peldedex.learnkorean.R;

/**
 * The first screen: the categories loaded into AppUtils.categories, two to a row.
 */
public class CategoryGridFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FastScrollRecyclerView recyclerView = (FastScrollRecyclerView) inflater.inflate(R.layout.fragment_list, container, false);
        // A span count of 2 puts two cells in each row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The adapter opens the next screen from its context, so it gets the activity.
        recyclerView.setAdapter(new CategoryAdapter2(getActivity(), AppUtils.categories));
        return recyclerView;
    }
}
