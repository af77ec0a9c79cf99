/*
 * Checks both grammar lists end to end. A drawer item shows the list, a tap starts the detail
 * screen with the expected extras, and the detail shows the matching title and text. openRow does
 * the shared steps and returns the opened detail.
 */
package com.peldedex.learnkorean;

import static com.peldedex.learnkorean.AppHost.rows;
import static com.peldedex.learnkorean.AppHost.screen;
import static com.peldedex.learnkorean.AppHost.select;
import static com.peldedex.learnkorean.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GrammarTest {

    /** Taps the row of a drawer screen's list and opens the detail that it asks for. */
    private static Activity openRow(int drawerItem, int row, int count, String title, boolean confused) throws Exception {
        Activity main = AppHost.startApp();
        select(main, drawerItem);
        ListView list = (ListView) screen(main);
        List<View> rows = rows(list);
        // Both lists are short enough that every row is laid out, so this is also the number of
        // titles.
        assertEquals(count, rows.size());
        assertEquals(title, ((TextView) rows.get(row)).getText().toString());
        // Fires the list's item click listener for that position, as a tap would.
        list.performItemClick(rows.get(row), row, row);
        // The intent is only peeked, not taken, so next can still open it below.
        Intent intent = shadowOf(main).peekNextStartedActivity();
        // The detail extra is always one more than the tapped position.
        assertEquals(row + 1, intent.getIntExtra("item_pos", 0));
        assertEquals(confused, intent.getBooleanExtra("isConfused", false));
        return AppHost.next(main);
    }

    @Test
    public void grammarListOpensTheTappedPoint() throws Exception {
        // Opens the third of six grammar points, sent as item_pos 3 with no isConfused.
        Activity detail = openRow(R.id.nav_grammar, 2, 6, "Future tense", false);
        View page = detail.findViewById(android.R.id.content);
        assertEquals("FUTURE TENSE", ((Toolbar) detail.findViewById(R.id.toolbar)).getTitle());
        assertEquals("-(으)ㄹ 거예요 (Future tense) ", text(page, R.id.tvTitle));
        assertEquals("Future plans and guesses.\n예: 내일 학교에 갈 거예요.", text(page, R.id.tvContent));
        // A plain grammar point hides the description block.
        assertEquals(View.GONE, detail.findViewById(R.id.llDesc).getVisibility());
    }

    @Test
    public void confusingGrammarListOpensTheTappedPair() throws Exception {
        Activity detail = openRow(R.id.nav_grammar_confused, 1, 4, "에 vs 에서", true);
        View page = detail.findViewById(android.R.id.content);
        assertEquals("에 vs 에서", ((Toolbar) detail.findViewById(R.id.toolbar)).getTitle());
        // A confusing pair hides the title line and shows the description block instead.
        assertEquals(View.GONE, detail.findViewById(R.id.tvTitle).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llDesc).getVisibility());
        assertEquals("Where something is, or where it happens?", text(page, R.id.tvDescription));
        assertTrue(text(page, R.id.tvContent).startsWith("에 marks a place where something is, or a destination.\n에서 marks"));
    }
}
