/*
 * Exercises the word screens under Robolectric: the alphabet grid and a word category opened from
 * home-screen rows, the sound played by a tapped item, search filtering through the toolbar
 * SearchView, bookmarks stored through DataManager and listed on the bookmark tab, and reopening a
 * closed DataManager. The expectations rest on the bundled data: row 0 is the alphabet with 15
 * letters, row 3 is a category of five words, and there are six categories in all.
 */
package com.peldedex.learnkorean;

import static com.peldedex.learnkorean.AppHost.lastSound;
import static com.peldedex.learnkorean.AppHost.rows;
import static com.peldedex.learnkorean.AppHost.screen;
import static com.peldedex.learnkorean.AppHost.select;
import static com.peldedex.learnkorean.AppHost.sound;
import static com.peldedex.learnkorean.AppHost.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import app.database.DataManager;
import app.model.ExamSummary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WordsTest {

    /** Opens the given category from the home screen. */
    private static Activity openCategory(Activity main, int row) throws Exception {
        // Returns the screen that the row's click starts.
        rows(screen(main)).get(row).performClick();
        return AppHost.next(main);
    }

    private static List<String> texts(ViewGroup list, int id) {
        // Keeps the row order, so a filtered list is compared in sequence and not just as a set.
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            texts.add(text(row, id));
        }
        return texts;
    }

    /** Types the query into the screen's search box and submits it. */
    private static void search(Activity screen, String query) {
        // setQuery with submit true also calls the listener's onQueryTextSubmit, as if the user
        // had pressed search.
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.search).getActionView()).setQuery(query, true);
    }

    private static List<String> bookmarkedWords(Activity activity) {
        List<String> words = new ArrayList<>();
        // Reads bookmarks from the database rather than from the screen, so the check covers what
        // was actually stored.
        for (ExamSummary word : new DataManager(activity).getBookmarkedVocabulary()) {
            words.add(word.getKorean());
        }
        return words;
    }

    @Test
    public void alphabetGridPlaysALetterAndFiltersOnSubmit() throws Exception {
        Activity alphabet = openCategory(AppHost.startApp(), 0);
        assertEquals("Alphabet", ((Toolbar) alphabet.findViewById(R.id.toolbar)).getTitle());
        ViewGroup grid = alphabet.findViewById(R.id.lvWords);
        List<View> cells = rows(grid);
        assertEquals(15, cells.size());
        assertEquals("giyeok", text(cells.get(0), R.id.tvTitle));
        cells.get(0).performClick();
        assertEquals(sound(R.raw.giyeok), lastSound());

        // The uppercase query matches lowercase names, so the filter ignores case; six letter
        // names contain "ieu".
        search(alphabet, "IEU");
        assertEquals(Arrays.asList("nieun", "rieul", "mieum", "bieup", "ieung", "jieut"), texts(grid, R.id.tvTitle));
        // Index 4 refers to the filtered list, so the click plays ieung's sound, not that of the
        // fifth letter overall.
        rows(grid).get(4).performClick();
        assertEquals(sound(R.raw.ieung), lastSound());
        ((SearchView.OnQueryTextListener) alphabet).onQueryTextSubmit("");
        // An empty submit, sent directly to the activity as its own query listener, must bring
        // back all 15 letters.
        assertEquals(15, rows(grid).size());
    }

    @Test
    public void wordListPlaysAWordFiltersAndStoresItsBookmark() throws Exception {
        Activity words = openCategory(AppHost.startApp(), 3);
        ViewGroup list = words.findViewById(R.id.lvWords);
        List<View> rows = rows(list);
        assertEquals(Arrays.asList("밥", "김치", "물", "사과", "빵"), texts(list, R.id.tvKorean));
        assertEquals("sagwa", text(rows.get(3), R.id.tvRomanization));
        assertEquals("Apple", text(rows.get(3), R.id.tvMeaning));
        rows.get(3).performClick();
        assertEquals(sound(R.raw.sagwa_f), lastSound());

        // "app" matches only the meaning "Apple", so the filter also searches meanings, without
        // regard to case.
        search(words, "app");
        assertEquals(Arrays.asList("사과"), texts(list, R.id.tvKorean));
        rows(list).get(0).performClick();
        // The filtered row plays the same sound as the unfiltered row 3 did.
        assertEquals(sound(R.raw.sagwa_f), lastSound());
        rows(list).get(0).findViewById(R.id.imgBookmark).performClick();
        assertEquals(Arrays.asList("사과"), bookmarkedWords(words));
        ((SearchView.OnQueryTextListener) words).onQueryTextSubmit("");
        // An empty submit restores all five words.
        assertEquals(5, rows(list).size());
    }

    @Test
    public void bookmarksOutliveARestartAndUnbookmarkingTakesAWordOff() throws Exception {
        Activity words = openCategory(AppHost.startApp(), 3);
        // Bookmarks 김치, the word at row 1.
        rows(words.findViewById(R.id.lvWords)).get(1).findViewById(R.id.imgBookmark).performClick();

        // A second startApp launches the app again, so the bookmark must come back from storage.
        Activity main = AppHost.startApp();
        select(main, R.id.nav_bookmark);
        List<View> rows = rows(screen(main));
        assertEquals(1, rows.size());
        assertEquals("김치", text(rows.get(0), R.id.tvKorean));
        rows.get(0).performClick();
        assertEquals(sound(R.raw.gimchi_f), lastSound());

        rows.get(0).findViewById(R.id.imgBookmark).performClick();
        // Switching to another tab and back makes the bookmark list be read again; it must now be
        // empty.
        select(main, R.id.nav_drug);
        select(main, R.id.nav_bookmark);
        assertEquals(0, rows(screen(main)).size());
    }

    @Test
    public void aClosedDataManagerOpensAgainForItsNextQuery() throws Exception {
        // The chained calls return the same DataManager. After close, getCategories must open the
        // database again by itself and find six categories.
        DataManager data = new DataManager(AppHost.startApp()).createDatabase().openDatabase();
        data.close();
        assertEquals(6, data.getCategories().size());
    }
}
