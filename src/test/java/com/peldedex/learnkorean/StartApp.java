/*
 * Makes no assertions: it fails only if launching or reading the rows throws, and otherwise prints
 * the home screen's title and then one indented line per row with that row's tvTitle text.
 */
package com.peldedex.learnkorean;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The README's start: the launcher activity, run until the home screen is up, which it prints. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity home = AppHost.startApp();
        System.out.println("Screen: " + home.getTitle());
        for (View row : AppHost.rows(AppHost.screen(home))) {
            System.out.println("  " + AppHost.text(row, R.id.tvTitle));
        }
    }
}
