/*
 * Splash screen that fills the shared AppUtils lists from DataManager on a background thread, then
 * opens MainActivity. The task resets the category, grammar, TOPIK question, alphabet and
 * confused-grammar lists, opens the database, reads each list and closes it. Only after that does
 * onPostExecute, on the main thread, wait 800 ms and replace this screen with MainActivity.
 */
package com.peldedex.learnkorean.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import app.database.DataManager;
import app.util.AppUtils;

import com.peldedex.learnkorean.R;

import java.util.ArrayList;

/**
    Asynchronously loads database data into global lists, then transitions to MainActivity.
 **/
public class FirstActivity extends Activity {

    private class LoadDataTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // Each list is first set to a fresh empty list, and the database results are assigned
            // to them below.
            AppUtils.categories = new ArrayList<>();
            AppUtils.grammarInfos = new ArrayList<>();
            AppUtils.topikQuestions = new ArrayList<>();
            AppUtils.alphabets = new ArrayList<>();
            AppUtils.confusedGrammars = new ArrayList<>();
            database = new DataManager(getApplicationContext());
            // createDatabase and openDatabase come before the five reads and close follows them,
            // all inside this background call so the main thread is not blocked.
            database.createDatabase();
            database.openDatabase();

            AppUtils.categories = database.getCategories();
            AppUtils.topikQuestions = database.getTopikTests();
            AppUtils.grammarInfos = database.getGrammarInfos();
            AppUtils.alphabets = database.getAlphabets();
            AppUtils.confusedGrammars = database.getConfuseGrammars();

            database.close();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The Handler is created in onPostExecute, on the main thread, so the delayed run
            // after 800 ms also happens there.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent mainIntent = new Intent(FirstActivity.this,
                            MainActivity.class);
                    FirstActivity.this.startActivity(mainIntent);
                    // finish removes the splash screen so back from MainActivity does not return
                    // here. The transition override follows it to animate the switch.
                    FirstActivity.this.finish();
                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                }
            }, 800);
        }
    }
    private DataManager database;
    private String language = "en";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.first_activity);
        this.language = AppUtils.getSavedLanguage(this);
        new LoadDataTask().execute();
    }
}
