/*
 * Checks the home flow end to end on Robolectric. It covers the launch screen copying and loading
 * the database before opening home, the drawer swapping screens and titles, the rate and feedback
 * items, the category grid, the language setting and the back-button sequence. Each test starts
 * the app fresh, taps views or drawer items, and then reads the intents, toasts, dialogs and
 * preferences Robolectric records.
 */
package com.peldedex.learnkorean;

import static com.peldedex.learnkorean.AppHost.rows;
import static com.peldedex.learnkorean.AppHost.screen;
import static com.peldedex.learnkorean.AppHost.select;
import static com.peldedex.learnkorean.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import app.screens.BookmarkFragment;
import app.screens.CategoryGridFragment;
import app.screens.PhraseListFragment;
import app.screens.SettingsFragment;
import app.screens.TopikListFragment;
import app.screens.WordListFragment;
import app.util.AppUtils;

import com.peldedex.learnkorean.activities.ListAlphabetActivity;
import com.peldedex.learnkorean.activities.ListItemActivity;
import com.peldedex.learnkorean.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The store page opened by both the rate-us item and the rating dialog.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.peldedex.learnkorean";

    @Test
    public void startCopiesTheDatabaseLoadsItAndOpensHomeAfter800ms() throws Exception {
        // Background work runs inline, so the database has been copied and loaded once open
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Application app = RuntimeEnvironment.getApplication();
        // Opened directly rather than through startApp, so the test can step the clock to the 800
        // ms mark itself.
        Activity first = AppHost.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));

        assertTrue(app.getDatabasePath("korean_data.db").exists());
        // Counts of the shipped data loaded into the shared lists.
        assertEquals(6, AppUtils.categories.size());
        assertEquals(200, AppUtils.topikQuestions.size());
        assertEquals(6, AppUtils.grammarInfos.size());
        assertEquals(15, AppUtils.alphabets.size());
        assertEquals(4, AppUtils.confusedGrammars.size());
        // After 799 ms nothing has started. One more millisecond, reaching 800, starts home, so
        // the delay is exactly 800 ms.
        AppHost.idle(799);
        assertNull(shadowOf(first).getNextStartedActivity());
        AppHost.idle(1);
        assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        // The launch screen finishes once it has started home.
        assertTrue(first.isFinishing());
    }

    @Test
    public void drawerItemsSwapTheScreenAndTitle() throws Exception {
        FragmentActivity main = (FragmentActivity) AppHost.startApp();
        // The category grid, titled Speaking, is what home shows first.
        assertEquals("Speaking", main.getTitle());
        assertEquals(View.GONE, main.findViewById(R.id.frame_adview).getVisibility());
        // items, screens and titles are parallel arrays. nav_drug comes last to check the way back
        // to the starting screen.
        int[] items = {R.id.nav_bookmark, R.id.nav_grammar, R.id.nav_grammar_confused, R.id.nav_topik, R.id.nav_setting, R.id.nav_drug};
        Class<?>[] screens = {BookmarkFragment.class, PhraseListFragment.class, WordListFragment.class,
                TopikListFragment.class, SettingsFragment.class, CategoryGridFragment.class};
        String[] titles = {"Bookmarks", "Grammar", "Confusing grammar", "TOPIK", "Settings", "Speaking"};
        for (int i = 0; i < items.length; i++) {
            select(main, items[i]);
            // Each item must change the fragment in the container, not only the title.
            assertEquals(screens[i], main.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getClass());
            assertEquals(titles[i], main.getTitle());
        }
    }

    @Test
    public void rateUsOpensTheStorePageAndFeedbackTheMailChooser() throws Exception {
        Activity main = AppHost.startApp();
        select(main, R.id.drawer_rate_us);
        // The rate item starts a view intent for the store page and shows a thank-you toast.
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE_PAGE, store.getDataString());
        assertEquals("Thank you for your review!", ShadowToast.getTextOfLatestToast());

        select(main, R.id.drawer_feedback);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, so the mail fields are read from
        // that inner intent.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("feedback@apps.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Learn Korean", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void categoriesShowNameAndThumbnailAndOpenAlphabetOrWords() throws Exception {
        Activity main = AppHost.startApp();
        List<View> rows = rows(screen(main));
        assertEquals(6, rows.size());
        assertEquals("Alphabet", text(rows.get(0), R.id.tvTitle));
        assertEquals("Food", text(rows.get(3), R.id.tvTitle));
        // getCreatedFromResId tells which drawable resource the thumbnail was loaded from.
        assertEquals(R.drawable.cat_food,
                shadowOf(((ImageView) rows.get(3).findViewById(R.id.imgThumb)).getDrawable()).getCreatedFromResId());

        rows.get(0).performClick();
        Intent alphabet = shadowOf(main).getNextStartedActivity();
        assertEquals(ListAlphabetActivity.class.getName(), alphabet.getComponent().getClassName());
        // cate_id is the tapped row index: row 0 opens the alphabet screen and row 3 opens the
        // word list.
        assertEquals(0, alphabet.getIntExtra("cate_id", -1));
        rows.get(3).performClick();
        Intent words = shadowOf(main).getNextStartedActivity();
        assertEquals(ListItemActivity.class.getName(), words.getComponent().getClassName());
        assertEquals(3, words.getIntExtra("cate_id", -1));
    }

    @Test
    public void pickedLanguageNamesTheCategoriesAndTheMeanings() throws Exception {
        Activity main = AppHost.startApp();
        select(main, R.id.nav_setting);
        // English is checked when no language has been picked yet.
        assertTrue(((RadioButton) main.findViewById(R.id.rbEnglish)).isChecked());
        int[] buttons = {R.id.rbVietnamese, R.id.rbChinese, R.id.rbEnglish};
        String[] food = {"Đồ ăn", "食物", "Food"};
        String[] rice = {"Cơm", "米饭", "Rice"};
        for (int i = 0; i < buttons.length; i++) {
            // Settings is reopened on each pass, since choosing nav_drug replaced it.
            select(main, R.id.nav_setting);
            // Clicking a radio button checks it, which fires the group listener that saves the
            // code.
            main.findViewById(buttons[i]).performClick();
            select(main, R.id.nav_drug);
            // Row 3 is Food, whose word list starts with Rice. Both names are checked in the
            // language just picked.
            View foodRow = rows(screen(main)).get(3);
            assertEquals(food[i], text(foodRow, R.id.tvTitle));
            foodRow.performClick();
            // Opens the word list that the tap started.
            Activity words = AppHost.next(main);
            assertEquals(food[i], ((Toolbar) words.findViewById(R.id.toolbar)).getTitle());
            assertEquals(rice[i], text(rows(words.findViewById(R.id.lvWords)).get(0), R.id.tvMeaning));
        }
    }

    @Test
    public void backClosesTheDrawerThenAsksForARatingThenNeedsTwoPresses() throws Exception {
        Activity main = AppHost.startApp();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Opened without animation, so the drawer counts as open at once.
        drawer.openDrawer(GravityCompat.START, false);
        main.onBackPressed();
        // The closing slide needs time plus a computeScroll to settle. A back press with the
        // drawer open only closes it and shows no dialog.
        AppHost.idle(1000);
        drawer.computeScroll(); // what a frame drawn after the slide does
        AppHost.idle(0);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertNull(ShadowDialog.getLatestDialog());

        // The first back press with the drawer closed shows the rating dialog instead of exiting.
        main.onBackPressed();
        Dialog rating = ShadowDialog.getLatestDialog();
        rating.findViewById(R.id.bt_rate).performClick();
        assertFalse(rating.isShowing());
        assertEquals(STORE_PAGE, shadowOf(main).getNextStartedActivity().getDataString());
        // Rating sets isFirstRunExit to false, so the dialog counts as shown, and the screen stays
        // open.
        assertFalse(main.getSharedPreferences("PrefsAppExit", Context.MODE_PRIVATE).getBoolean("isFirstRunExit", true));
        assertFalse(main.isFinishing());

        main.onBackPressed();
        // From here on, back asks for a second press before it exits.
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // After 2000 ms the earlier press no longer counts. The next press does not exit, but the
        // one right after it does.
        AppHost.idle(2000);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void exitOnTheRatingDialogCloses() throws Exception {
        Activity main = AppHost.startApp();
        main.onBackPressed();
        // Exit on the rating dialog finishes home at once, with no second press needed.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_exit).performClick();
        assertTrue(main.isFinishing());
    }
}
