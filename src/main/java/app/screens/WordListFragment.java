/*
 * Reuses the grammar list screen with different titles and one more extra. The titles come from
 * the records' titles. The detail intent keeps the parent's item_pos and adds isConfused set to
 * true.
 */
package app.screens;

import android.content.Intent;

import app.model.ExamRecord;
import app.util.AppUtils;

import java.util.ArrayList;

/**
 * The confusing grammar pairs of AppUtils.confusedGrammars by title, shown as the grammar list
 * is; the detail screen gets isConfused to read them.
 */
public class WordListFragment extends PhraseListFragment {

    @Override
    protected ArrayList<String> getTitles() {
        ArrayList<String> titles = new ArrayList<>();
        for (ExamRecord record : AppUtils.confusedGrammars) {
            titles.add(record.getTitle());
        }
        return titles;
    }

    @Override
    protected Intent getDetailIntent(int position) {
        return super.getDetailIntent(position).putExtra("isConfused", true);
    }
}
