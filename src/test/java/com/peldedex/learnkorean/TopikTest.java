/*
 * Drives the TOPIK practice flow under Robolectric: the list of ten tests with their saved best
 * scores, answering a test question by question, the sound toggle and the leave dialog, the timer
 * running out into the result dialog and the review screen, and cleanup when a test activity is
 * destroyed. Each case starts the app through AppHost, selects the TOPIK tab and clicks a row.
 * Expected answers come from AppUtils.topikQuestions, where test n holds questions 20n to 20n+19.
 * Sounds are checked through AppHost.sound and lastSound, and dialogs through ShadowDialog.
 */
package com.peldedex.learnkorean;

import static com.peldedex.learnkorean.AppHost.lastSound;
import static com.peldedex.learnkorean.AppHost.rows;
import static com.peldedex.learnkorean.AppHost.screen;
import static com.peldedex.learnkorean.AppHost.select;
import static com.peldedex.learnkorean.AppHost.sound;
import static com.peldedex.learnkorean.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.appcompat.widget.Toolbar;

import app.model.Section;
import app.util.AppUtils;

import com.peldedex.learnkorean.activities.TopikTestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TopikTest {
    /**
     * OPTIONS, MARKS and RADIOS share one index order, 0 to 3 for A to D, so index i names the
     * same choice in all three.
     */
    private static final int[] OPTIONS = {R.id.btOptionA, R.id.btOptionB, R.id.btOptionC, R.id.btOptionD};
    private static final int[] MARKS = {R.id.imgAnsA, R.id.imgAnsB, R.id.imgAnsC, R.id.imgAnsD};
    private static final int[] RADIOS = {R.id.radio0, R.id.radio1, R.id.radio2, R.id.radio3};

    /**
     * Set by openTest and kept so that a test can return to the TOPIK list after its result dialog
     * closes.
     */
    private Activity main;

    /** Opens test number position + 1 from the TOPIK list; returns its page. */
    private View openTest(int position) throws Exception {
        // For example, position 1 opens the second row, whose page is titled Test 2.
        main = AppHost.startApp();
        select(main, R.id.nav_topik);
        rows(screen(main)).get(position).performClick();
        return AppHost.next(main).findViewById(android.R.id.content);
    }

    /** The right option (0 to 3) of the question at the given index of all tests. */
    private static int right(int index) {
        // The parsed answer counts from 1, so subtracting 1 gives an index into OPTIONS; an answer
        // of 3 gives index 2, option C.
        return AppUtils.parseChoice(AppUtils.topikQuestions.get(index).getAnswer()) - 1;
    }

    private static int markOf(View page, int option) {
        ImageView mark = page.findViewById(MARKS[option]);
        // Returns the resource id the visible mark was inflated from, or 0 when the mark is
        // hidden. 0 is never a valid resource id, so a hidden mark can never equal ic_correct or
        // ic_wrong.
        return mark.getVisibility() == View.VISIBLE ? shadowOf(mark.getDrawable()).getCreatedFromResId() : 0;
    }

    private static Menu menu(View page) {
        // The question counter and the sound toggle are items of the toolbar menu, not views on
        // the page.
        return ((Toolbar) page.findViewById(R.id.toolbar)).getMenu();
    }

    @Test
    public void topikListShowsTenTestsWithBestScoresAndOpensOne() throws Exception {
        // Stores a best score of 15 under topik_test_2. It is expected on the third row (index 2),
        // so the keys count tests from 0. Mode 0 is MODE_PRIVATE.
        RuntimeEnvironment.getApplication().getSharedPreferences("PrefsGrammarTest", 0).edit().putInt("topik_test_2", 15).apply();
        Activity main = AppHost.startApp();
        select(main, R.id.nav_topik);
        List<View> rows = rows(screen(main));
        assertEquals(10, rows.size());
        assertEquals("Topik test 3", text(rows.get(2), R.id.tvTest));
        assertEquals("15", text(rows.get(2), R.id.tvBestScore));
        assertEquals("20", text(rows.get(2), R.id.tvTotal));
        // Only a test with a stored score shows the completion icon; row 0 has none.
        assertEquals(View.VISIBLE, rows.get(2).findViewById(R.id.iv_complete).getVisibility());
        assertEquals(View.GONE, rows.get(0).findViewById(R.id.iv_complete).getVisibility());
        rows.get(2).performClick();
        Intent test = shadowOf(main).getNextStartedActivity();
        assertEquals(TopikTestActivity.class.getName(), test.getComponent().getClassName());
        // The started test receives the row index, not the test's displayed number.
        assertEquals(2, test.getIntExtra("id_practice", -1));
    }

    @Test
    public void aTestMarksPicksCountsTheScoreAndKeepsTheBest() throws Exception {
        View page = openTest(1);
        assertEquals("Test 2", ((Toolbar) page.findViewById(R.id.toolbar)).getTitle());
        assertEquals("10:00", text(page, R.id.tvTimer)); // 10:01 less the moments before the first tick
        for (int q = 0; q < 20; q++) {
            int right = right(20 + q);
            // Even questions get the right option and odd ones the next option around, so exactly
            // 10 of the 20 answers are right.
            int pick = q % 2 == 0 ? right : (right + 1) % 4;
            assertEquals(AppUtils.topikQuestions.get(20 + q).getQuestion(), text(page, R.id.tvQuestion));
            assertEquals((q + 1) + "/20", menu(page).findItem(R.id.currSentence).getTitle());
            // Next stays hidden until an option is picked.
            assertEquals(View.GONE, page.findViewById(R.id.btNext).getVisibility());
            page.findViewById(OPTIONS[pick]).performClick();
            // The right option is always marked correct, and a wrong pick is also marked wrong.
            assertEquals(R.drawable.ic_correct, markOf(page, right));
            assertEquals(pick == right ? R.drawable.ic_correct : R.drawable.ic_wrong, markOf(page, pick));
            assertEquals(sound(pick == right ? R.raw.correct : R.raw.wrong), lastSound());
            // After question q, the right answers are those at 0, 2, …, q, which makes q/2 + 1.
            // For q = 3, these are questions 0 and 2, giving 3/2 + 1 = 2.
            assertEquals(String.valueOf(q / 2 + 1), text(page, R.id.currentPoint));
            // After the twentieth Next, the result dialog appears instead of another question.
            page.findViewById(R.id.btNext).performClick();
        }
        View result = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        assertEquals("You got 10 out of 20", text(result, R.id.tvDescription));
        // tvNew is shown because 10 is the first score stored for this test.
        assertEquals(View.VISIBLE, result.findViewById(R.id.tvNew).getVisibility());
        result.findViewById(R.id.bt_exit).performClick();

        // The tab is selected again so that the list is read after the result was saved and must
        // show the new best score.
        select(main, R.id.nav_topik);
        View row = rows(screen(main)).get(1);
        assertEquals("10", text(row, R.id.tvBestScore));
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_complete).getVisibility());
    }

    @Test
    public void soundToggleMutesThePicksAndBackAsksBeforeLeaving() throws Exception {
        View page = openTest(0);
        menu(page).performIdentifierAction(R.id.btSound, 0);
        assertEquals(R.drawable.ic_sound_disabled,
                shadowOf(menu(page).findItem(R.id.btSound).getIcon()).getCreatedFromResId());
        // The number of played sounds must not change while sound is off.
        int sounds = AppHost.played.size();
        page.findViewById(OPTIONS[0]).performClick();
        assertEquals(sounds, AppHost.played.size());
        menu(page).performIdentifierAction(R.id.btSound, 0);
        // The flag is a static field of AppUtils, so the second toggle must turn it back on for
        // everything that reads it.
        assertTrue(AppUtils.soundEnabled);

        Activity test = (Activity) page.getContext();
        // Back press does not finish the test at once but asks first.
        test.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to leave this test? Your answers will be lost.", text(exit.findViewById(android.R.id.content), R.id.tvDescription));
        // No closes the dialog and leaves the test running.
        exit.findViewById(R.id.bt_no).performClick();
        assertFalse(exit.isShowing());
        assertFalse(test.isFinishing());
        test.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_yes).performClick();
        assertTrue(test.isFinishing());
    }

    @Test
    public void timeRunningOutEndsTheTestAndReviewMarksRightAnswersAndWrongPicks() throws Exception {
        View page = openTest(0);
        // Question 0 gets a wrong pick, question 1 the right one, and question 2 is left open.
        // This gives a score of 1 and all three review cases below.
        page.findViewById(OPTIONS[(right(0) + 1) % 4]).performClick();
        page.findViewById(R.id.btNext).performClick();
        page.findViewById(OPTIONS[right(1)]).performClick();
        // The clock starts at 10:01, so after 600 s it has not yet run out. The extra second ends
        // it and shows the result dialog.
        AppHost.idle(600_000);
        assertNull(ShadowDialog.getLatestDialog());
        AppHost.idle(1_000);
        assertEquals("00:00", text(page, R.id.tvTimer));
        View result = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        assertEquals("You got 1 out of 20", text(result, R.id.tvDescription));

        result.findViewById(R.id.bt_review).performClick();
        // The review lists one child per question, so all 20 questions appear even though only two
        // were answered.
        ViewGroup review = AppHost.next((Activity) page.getContext()).findViewById(R.id.layout_parent_result);
        assertEquals(20, review.getChildCount());
        assertEquals("1. " + AppUtils.topikQuestions.get(0).getQuestion(), text(review.getChildAt(0), R.id.tvQuestion));
        for (int q = 0; q < 3; q++) {
            int right = right(q);
            RadioButton rightRadio = review.getChildAt(q).findViewById(RADIOS[right]);
            RadioButton wrongPick = review.getChildAt(q).findViewById(RADIOS[(right + 1) % 4]);
            // The right option is always shown in blue but is checked only where it was picked
            // (question 1).
            assertEquals(Color.BLUE, rightRadio.getCurrentTextColor());
            assertEquals(q == 1, rightRadio.isChecked());
            // OR-ing with Color.BLACK forces the alpha to FF and keeps the RGB, so any black text,
            // for example 0x8A000000, compares equal to Color.BLACK. Only the wrong pick on
            // question 0 is red; the unanswered question 2 shows none checked.
            assertEquals(q == 0 ? Color.RED : Color.BLACK, wrongPick.getCurrentTextColor() | Color.BLACK);
            assertEquals(q == 0, wrongPick.isChecked());
        }
    }

    @Test
    public void aTestReleasesEachFinishedSoundAndStopsItsTimerWhenClosed() throws Exception {
        main = AppHost.startApp();
        select(main, R.id.nav_topik);
        rows(screen(main)).get(0).performClick();
        // Built through an ActivityController rather than AppHost so the test can drive the
        // activity through pause, stop and destroy.
        ActivityController<TopikTestActivity> test =
                Robolectric.buildActivity(TopikTestActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        test.get().findViewById(OPTIONS[0]).performClick();
        // Reads the private mediaPlayer field to keep a handle on the first pick's player after
        // the next pick replaces it.
        MediaPlayer first = ReflectionHelpers.getField(test.get(), "mediaPlayer");
        // After 200 ms and a second pick, the first player must be in END, the state a MediaPlayer
        // enters after release().
        AppHost.idle(200);
        test.get().findViewById(R.id.btNext).performClick();
        test.get().findViewById(OPTIONS[0]).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());

        test.pause().stop().destroy();
        // Idling past the full 601 s after destroy must not produce a result dialog, which shows
        // the timer was stopped.
        AppHost.idle(601_000);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
