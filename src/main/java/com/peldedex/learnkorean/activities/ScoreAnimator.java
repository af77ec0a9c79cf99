/*
 * Runs on a background thread, raising the activity's shared animatedProgress by one toward
 * correctCount and posting a ProgressPoster to the activity's handler after each rise, so the
 * views change only on the UI thread.
 */
package com.peldedex.learnkorean.activities;

import android.widget.ProgressBar;
import android.widget.TextView;

// Counts the result progress up to the score, one step every 100 ms.
class ScoreAnimator implements Runnable {
  final TopikTestActivity activity;
  final ProgressBar bar;
  final TextView view;
  final double percent;

  ScoreAnimator(TopikTestActivity activity, ProgressBar bar, TextView view, double percent) {
    this.activity = activity;
    this.bar = bar;
    this.view = view;
    this.percent = percent;
  }

  public void run() {
    // With animatedProgress at 0 and 7 correct answers, this loop runs 7 steps, about 0.7 s in
    // all.
    while (activity.animatedProgress < activity.correctCount) {
      activity.animatedProgress += 1;
      activity.uiHandler.post(new ProgressPoster(this));
      try {
        Thread.sleep(100);
      } catch (InterruptedException ex) {
        ex.printStackTrace();
      }
    }
  }
}
