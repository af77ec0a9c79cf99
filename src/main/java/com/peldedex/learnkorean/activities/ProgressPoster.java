/*
 * One UI-thread step of the score animation: moves the bar to the shared count and shows the
 * percent.
 */
package com.peldedex.learnkorean.activities;

class ProgressPoster implements Runnable {

  final ScoreAnimator animator;

  ProgressPoster(ScoreAnimator animator) {
    this.animator = animator;
  }

  public void run() {
    animator.bar.setProgress(animator.activity.animatedProgress);
    animator.view.setText((int) animator.percent + "%");
  }

}
