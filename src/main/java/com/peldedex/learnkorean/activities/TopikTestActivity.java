/*
 * Shows one block of questions from the shared list, chosen by the practice id in the launching
 * intent, while a countdown runs. Picking an option records its code, scores it against the stored
 * answer and reveals the next button. Either the last next tap or the timer running out opens the
 * result dialog. That dialog saves a new best score, animates the score through ScoreAnimator and
 * either opens the review screen with the recorded answers or closes the activity.
 */
package com.peldedex.learnkorean.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.peldedex.learnkorean.R;
import ads.AdManager;
import ads.DialogManager;
import app.util.AppUtils;

/**
 * Runs one timed test of a fixed number of questions from the shared AppUtils.topikQuestions list,
 * scoring answers as they are picked.
 */
public class TopikTestActivity extends BaseActivity implements
		OnClickListener {

	/**
	 * Set in onCreateOptionsMenu; until then it is null and updateMenuTitle does nothing.
	 */
	private Menu optionsMenu;
	private String[] testTitles;
	/**
	 * One slot per question of this test, indexed by currentQuestion; 5 stays in any slot never
	 * answered, apart from the option codes 1 to 4.
	 */
	private int[] selectedAnswers;

	private TextView questionView, bestScoreView, scoreView, timerView;
	private ProgressBar progressBar;
	private ImageView answerImageA, answerImageB, answerImageC, answerImageD;
	private LinearLayout optionALayout, optionBLayout, optionCLayout,
			optionDLayout;

	private TextView optionAView, optionBView, optionCView, optionDView;
	private FloatingActionButton nextButton;
	private MediaPlayer mediaPlayer;
	/**
	 * Holds "1" to "4" for the picked option and is compared with the question's answer text in
	 * checkAnswer.
	 */
	private String selectedOption = "";
	private DialogManager exitDialog = null;
	private CountDownTimer countDownTimer;
	/**
	 * currentPosition indexes AppUtils.topikQuestions absolutely; currentQuestion counts 0 to
	 * questionsPerTest - 1 within this test. The two always advance together.
	 */
	private int currentQuestion = 0, currentPosition = 0;
	/**
	 * Package-visible so ScoreAnimator can read correctCount and step animatedProgress from its
	 * background thread.
	 */
	int correctCount = 0, animatedProgress = 0;
	/**
	 * Handler() binds to the looper of the thread that builds the activity, the main thread, so
	 * posted ProgressPoster steps may touch views.
	 */
	Handler uiHandler = new Handler();

	private int practiceId = 0, testCount = AppUtils.testCount, bestScore = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The toolbar must be set before loadPractice sets its title, and views bound before
		// showQuestion fills them.
		super.onCreate(savedInstanceState);
		setupToolbar();
		bindViews();
		loadPractice();
	}

	private void setupToolbar() {
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// getSupportActionBar is non-null here because setSupportActionBar has just installed the
		// toolbar.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
	}

	private void bindViews() {
		questionView = findViewById(R.id.tvQuestion);
		scoreView = findViewById(R.id.currentPoint);
		bestScoreView = findViewById(R.id.txtBest);
		timerView = findViewById(R.id.tvTimer);
		optionAView = findViewById(R.id.tvA);
		optionBView = findViewById(R.id.tvB);
		optionCView = findViewById(R.id.tvC);
		optionDView = findViewById(R.id.tvD);
		nextButton = findViewById(R.id.btNext);
		progressBar = findViewById(R.id.progressBar);
		optionALayout = findViewById(R.id.btOptionA);
		optionBLayout = findViewById(R.id.btOptionB);
		optionCLayout = findViewById(R.id.btOptionC);
		optionDLayout = findViewById(R.id.btOptionD);
		answerImageA = findViewById(R.id.imgAnsA);
		answerImageB = findViewById(R.id.imgAnsB);
		answerImageC = findViewById(R.id.imgAnsC);
		answerImageD = findViewById(R.id.imgAnsD);

		// The four options and the next button all route to the single onClick switch below.
		optionALayout.setOnClickListener(this);
		optionBLayout.setOnClickListener(this);
		optionCLayout.setOnClickListener(this);
		optionDLayout.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	private void loadPractice() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Without the extra, practice 0 is used, starting at index 0.
			practiceId = extras.getInt("id_practice", 0);
		}

		if (exitDialog == null) {
			exitDialog = new DialogManager(this);
		}

		// Each practice takes its own block of questions. For example, 20 questions per test start
		// practice 2 at index 40.
		currentPosition = getQuestionOffset();
		// testTitles is built here and must exist before setTitle reads it.
		initData();

		// testTitles has testCount entries, so practiceId must stay below testCount.
		getSupportActionBar().setTitle(testTitles[practiceId]);

		// Same preferences file that saveScore writes, keyed per practice.
		SharedPreferences settings = getSharedPreferences("PrefsGrammarTest", MODE_PRIVATE);
		if (settings != null) {
			bestScore = settings.getInt(AppUtils.getTestPrefKey(practiceId), 0);
		}

		bestScoreView.setText(String.valueOf(bestScore));
		// The bar's max must be set before the timer's first tick writes seconds into it.
		setupTimerProgress();
		startTimer(AppUtils.timeLimitMillis);
		showQuestion(currentPosition);
	}

	private void initData() {
		// The length bounds currentQuestion, which onClick stops at questionsPerTest - 1.
		selectedAnswers = new int[AppUtils.questionsPerTest];
		for (int i = 0; i < AppUtils.questionsPerTest; i++) {
			selectedAnswers[i] = 5;
		}

		testTitles = new String[testCount];
		for (int i = 0; i < testCount; i++) {
			// Titles are one-based, so practice 0 shows as "Test 1".
			testTitles[i] = "Test " + (i + 1);
		}
	}

	private void setupTimerProgress() {
		if (progressBar != null) {
			// Max is in whole seconds to match onTick, e.g. a limit of 600000 ms gives 600.
			progressBar.setMax(AppUtils.timeLimitMillis / 1000);
		}
	}

	private void updateMenuTitle(String title) {
		if (optionsMenu == null) {
			return;
		}
		MenuItem menuItem = optionsMenu.findItem(R.id.currSentence);
		menuItem.setTitle(title);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.gram_test_activity;
	}

	public void checkAnswer() {
		// Options are disabled in onClick before this runs, so each question can add at most one
		// to correctCount.
		if (AppUtils.isSameText(AppUtils.topikQuestions.get(currentPosition).getAnswer(), selectedOption)) {
			AppUtils.showCorrectMark(AppUtils.topikQuestions.get(currentPosition).getAnswer(), answerImageA, answerImageB, answerImageC, answerImageD);
			playSound(this, R.raw.correct);

			correctCount++;
			scoreView.setText(String.valueOf(correctCount));

		} else {
			// A wrong pick passes both the right answer and the picked option so both can be
			// marked.
			AppUtils.showAnswerMarks(AppUtils.topikQuestions.get(currentPosition).getAnswer(), selectedOption, answerImageA, answerImageB, answerImageC, answerImageD);
			playSound(this, R.raw.wrong);
		}
		// The next button shows only after an answer; showQuestion hides it again.
		nextButton.setVisibility(View.VISIBLE);
	}

	public void resetOptions() {
		optionALayout.setBackgroundResource(R.drawable.ans_options_bg);
		optionBLayout.setBackgroundResource(R.drawable.ans_options_bg);
		optionCLayout.setBackgroundResource(R.drawable.ans_options_bg);
		optionDLayout.setBackgroundResource(R.drawable.ans_options_bg);
		// Re-enables the options that onClick disabled when the last answer was picked.
		AppUtils.setLayoutsEnabled(true, optionALayout, optionBLayout, optionCLayout, optionDLayout);
		answerImageA.setVisibility(View.GONE);
		answerImageB.setVisibility(View.GONE);
		answerImageC.setVisibility(View.GONE);
		answerImageD.setVisibility(View.GONE);
	}

	public int getQuestionOffset() {
		// Absolute index of this practice's first question in AppUtils.topikQuestions.
		return AppUtils.questionsPerTest * practiceId;
	}

	protected void playSound(Context context, int res) {
		// Stops and releases the last player, playing or finished, before a new one replaces it.
		stopSound();
		if (AppUtils.soundEnabled) {
			mediaPlayer = MediaPlayer.create(context, res);
			// MediaPlayer.create returns null when the resource cannot be prepared, so start is
			// skipped then.
			if (mediaPlayer != null) {
				mediaPlayer.start();
			}
		}
	}

	public void startTimer(long millisInFuture) {
		// Ticks every second; onTick gets the remaining time, truncated to seconds for the bar,
		// e.g. 59500 ms shows as 59.
		countDownTimer = new CountDownTimer(millisInFuture, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				int seconds = (int) (millisUntilFinished / 1000);
				if (progressBar != null) {
					progressBar.setProgress(seconds);
				}
				timerView.setText(AppUtils.formatElapsed(millisUntilFinished));
			}

			@Override
			public void onFinish() {
				timerView.setText("00:00");
				if (countDownTimer != null) {
					countDownTimer.cancel();
				}
				// Time running out leads to the same result dialog as finishing the last question.
				showResultDialog();
			}
		};

		countDownTimer.cancel();
		countDownTimer.start();
	}

	public void saveScore() {
		SharedPreferences settings = getSharedPreferences("PrefsGrammarTest", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Overwrites the stored best; showResultDialog calls this only when the new score beats
		// it.
		editor.putInt(AppUtils.getTestPrefKey(practiceId), correctCount);
		editor.apply();
	}

	public void confirmExit() {
		exitDialog.showDialog(1, new DialogManager.DialogListener() {
			@Override
			public void onYes() {
				if (countDownTimer != null) {
					countDownTimer.cancel();
				}
				// Reset before finishing, as the exit button in the result dialog also does.
				correctCount = 0;
				finish();
				overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
				AdManager.getInstance(TopikTestActivity.this).showAd();
			}

			@Override
			public void onNo() {
				if (exitDialog != null) {
					exitDialog.dismissDialog();
				}
			}
		}, getResources().getString(R.string.exit_test_confirmation));
	}

	public void showResultDialog() {
		String description = "You got " + correctCount + " out of " + AppUtils.questionsPerTest;
		int score = correctCount;
		// Only a strictly higher score is saved; tying the best leaves it as it is.
		if (score > bestScore) {
			saveScore();
		}

		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.review_answer_dialog);
		dialog.setCancelable(false);

		TextView scoreGetView = dialog.findViewById(R.id.tvDiem);
		TextView scoreBestView = dialog.findViewById(R.id.tvBest);
		TextView scoreNewView = dialog.findViewById(R.id.tvNew);
		final ProgressBar progress = dialog.findViewById(R.id.timerprogressBar);
		final TextView progressPercentageTv = dialog.findViewById(R.id.tvTimer);
		TextView resultDescription = dialog.findViewById(R.id.tvDescription);
		resultDescription.setText(description);

		// The best line shows the higher of the two scores, e.g. 7 correct against a best of 5
		// saves 7, shows 7 and reveals the new-score mark.
		int max = score;
		if (score > bestScore) {
			scoreNewView.setVisibility(View.VISIBLE);
			max = score;
		} else {
			max = bestScore;
		}

		scoreGetView.setText("- New Score:  " + correctCount);
		scoreBestView.setText("- Best Score:  " + max);

		// The bar counts correct answers, not percent, so ScoreAnimator can step it by one per
		// answer.
		progress.setMax(AppUtils.questionsPerTest);
		// Integer division runs before the double conversion, e.g. 7 correct of 15 gives 700 / 15
		// = 46, not 46.67.
		final double percent = correctCount * 100 / AppUtils.questionsPerTest;
		// The animation thread starts before the dialog shows; its steps reach the views through
		// uiHandler.
		new Thread(new ScoreAnimator(this, progress, progressPercentageTv, percent)).start();

		final TextView reviewButton = dialog.findViewById(R.id.bt_review);
		final TextView exitButton = dialog.findViewById(R.id.bt_exit);

		reviewButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				currentPosition = getQuestionOffset();

				final Intent intent = new Intent(TopikTestActivity.this, GrammarTestResultActivity.class);
				// The review screen gets the recorded option codes, including 5 for skipped slots,
				// plus the practice id to find the same questions.
				intent.putExtra("selectedarray", selectedAnswers);
				intent.putExtra("id_practice", practiceId);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
				AdManager.getInstance(TopikTestActivity.this).showAd();
			}
		});

		exitButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				correctCount = 0;
				finish();
				overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
				AdManager.getInstance(TopikTestActivity.this).showAd();
			}
		});

		dialog.show();
	}

	public void stopSound() {
		try {
			if (mediaPlayer != null) {
				// Stop, release and null go together so playSound never touches a released player;
				// any exception from stop is caught and only printed.
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// Back and the toolbar home button both ask for confirmation before leaving.
		confirmExit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btNext:
				// With 20 questions, next advances through indices 0 to 19; at 19 it cancels the
				// timer so onFinish cannot open a second result dialog.
				if (currentQuestion < (AppUtils.questionsPerTest - 1)) {
					currentPosition++;
					currentQuestion++;
					showQuestion(currentPosition);
				} else {
					if (countDownTimer != null) {
						countDownTimer.cancel();
					}
					showResultDialog();
				}
				break;
			case R.id.btOptionA:
				selectedOption = "1";
				// Stored under the index within this test, not the absolute list position.
				selectedAnswers[currentQuestion] = 1;
				AppUtils.setLayoutsEnabled(false, optionALayout, optionBLayout, optionCLayout, optionDLayout);
				checkAnswer();
				break;
			case R.id.btOptionB:
				selectedOption = "2";
				selectedAnswers[currentQuestion] = 2;
				AppUtils.setLayoutsEnabled(false, optionALayout, optionBLayout, optionCLayout, optionDLayout);
				checkAnswer();
				break;
			case R.id.btOptionC:
				selectedOption = "3";
				selectedAnswers[currentQuestion] = 3;
				AppUtils.setLayoutsEnabled(false, optionALayout, optionBLayout, optionCLayout, optionDLayout);
				checkAnswer();
				break;
			case R.id.btOptionD:
				selectedOption = "4";
				selectedAnswers[currentQuestion] = 4;
				AppUtils.setLayoutsEnabled(false, optionALayout, optionBLayout, optionCLayout, optionDLayout);
				checkAnswer();
				break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_practice, menu);
		// Sets the sound icon to match the global flag when the menu is first built.
		AppUtils.updateSoundIcon(menu);
		optionsMenu = menu;
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling here keeps a running timer from opening the result dialog after the activity
		// is gone.
		stopSound();
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == android.R.id.home) {
			onBackPressed();
			return true;
		} else if (id == R.id.btSound) {
			// Toggles the flag for every screen that reads AppUtils.soundEnabled; a sound already
			// playing keeps going.
			if (AppUtils.soundEnabled) {
				AppUtils.soundEnabled = false;
				item.setIcon(R.drawable.ic_sound_disabled);
			} else {
				AppUtils.soundEnabled = true;
				item.setIcon(R.drawable.ic_sound_enabled);
			}
		}

		// The sound branch still reaches super, while home returns true right away.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Shows the one-based question counter, e.g. "3/20" when currentQuestion is 2.
		updateMenuTitle((currentQuestion + 1) + "/" + AppUtils.questionsPerTest);
		return super.onPrepareOptionsMenu(menu);
	}

	public void showQuestion(int position) {
		resetOptions();
		// Reads by absolute position, which callers keep equal to the offset plus currentQuestion.
		questionView.setText(AppUtils.topikQuestions.get(position).getQuestion());
		optionAView.setText(AppUtils.topikQuestions.get(position).getOptionA());
		optionBView.setText(AppUtils.topikQuestions.get(position).getOptionB());
		optionCView.setText(AppUtils.topikQuestions.get(position).getOptionC());
		optionDView.setText(AppUtils.topikQuestions.get(position).getOptionD());
		// Called directly to refresh the counter; before the menu exists, updateMenuTitle just
		// returns.
		onPrepareOptionsMenu(optionsMenu);
		nextButton.setVisibility(View.GONE);
	}
}
