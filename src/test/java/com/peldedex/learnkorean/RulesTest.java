/*
 * Checks two app rules under Robolectric: question and word texts fall back to English when the
 * saved app language has no text of its own, and the grammar result screen closes when it is given
 * fewer picks than its test has questions. Each language case first stores the language under the
 * LANG_APP default preference and then reads both texts through AppUtils.
 */
package com.peldedex.learnkorean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import app.model.ExamSummary;
import app.model.Question;
import app.util.AppUtils;

import com.peldedex.learnkorean.activities.GrammarTestResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * apply() updates the in-memory preferences at once, so the lookup right after this call
     * already sees the new language.
     */
    private static void saveLanguage(Context context, String language) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("LANG_APP", language).apply();
    }

    @Test
    public void textsFallBackToEnglishWhereTheLanguageHasNone() {
        Context context = RuntimeEnvironment.getApplication();
        // Both objects carry only an English and a Chinese text, so every language except zh must
        // fall back to the English one.
        Question category = new Question(1, "Food", "", "食物", "cat_food");
        ExamSummary word = new ExamSummary();
        word.setEnglish("Rice");
        word.setChinese("米饭");

        saveLanguage(context, "vi");
        assertEquals("Food", AppUtils.getQuestionText(context, category));
        assertEquals("Rice", AppUtils.getSummaryText(context, word));
        saveLanguage(context, "zh");
        assertEquals("食物", AppUtils.getQuestionText(context, category));
        assertEquals("米饭", AppUtils.getSummaryText(context, word));
        // Korean is expected to fall back to English as well.
        saveLanguage(context, "ko");
        assertEquals("Food", AppUtils.getQuestionText(context, category));
        assertEquals("Rice", AppUtils.getSummaryText(context, word));
    }

    @Test
    public void reviewClosesWhenThePicksDoNotCoverTheTest() throws Exception {
        AppHost.startApp();
        // Test 0 has twenty questions (TopikTest answers twenty per test), but this intent carries
        // only three picks, all 0, so the screen is expected to finish instead of showing a
        // review.
        Intent review = new Intent(RuntimeEnvironment.getApplication(), GrammarTestResultActivity.class)
                .putExtra("id_practice", 0).putExtra("selectedarray", new int[3]);
        Activity activity = AppHost.open(review);
        assertTrue(activity.isFinishing());
    }
}
