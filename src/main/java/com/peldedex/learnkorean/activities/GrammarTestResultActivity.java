/*
 * Result screen for one finished test. loadQuestions reads the practice id and the chosen answers
 * from the intent, and computeStartIndex turns the id into an offset into AppUtils.topikQuestions.
 * For each of questionCount questions from that offset, addQuestionView inflates a row with the
 * question and its four options. checkAnswer then marks the correct option and the chosen one
 * before the row is added to the container.
 */
package com.peldedex.learnkorean.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import app.util.AppUtils;

import com.peldedex.learnkorean.R;

/**
 * Shows one test's results: questionCount questions from AppUtils.topikQuestions, with the correct
 * option and the chosen option marked on each.
 */
public class GrammarTestResultActivity extends BaseActivity {
    private LinearLayout container;
    private int practiceId = 0;
    /**
     * Taken from AppUtils.questionsPerTest when the activity is created. It sets both the number
     * of rows and the size of each test's offset step.
     */
    private int questionCount = AppUtils.questionsPerTest;
    private int[] selectedAnswers;
    private int startIndex = 0;

    @Override
    public int getLayoutResId() {
        return R.layout.result_test_activity;
    }

    /**
     * questionIndex is the position within this test and indexes selectedAnswers. dataIndex is the
     * index into AppUtils.topikQuestions.
     */
    public void addQuestionView(int questionIndex, int dataIndex, String questionText,
                                String choice0, String choice1, String choice2, String choice3) {
        // attachToRoot is false, so the row gets the container's layout params but is added only
        // after checkAnswer has marked it.
        View itemView = LayoutInflater.from(this)
                .inflate(R.layout.item_gram_test_result, container, false);

        TextView questionView = itemView.findViewById(R.id.tvQuestion);
        RadioButton radio0 = itemView.findViewById(R.id.radio0);
        RadioButton radio1 = itemView.findViewById(R.id.radio1);
        RadioButton radio2 = itemView.findViewById(R.id.radio2);
        RadioButton radio3 = itemView.findViewById(R.id.radio3);

        questionView.setText(questionText);
        radio0.setText(choice0);
        radio1.setText(choice1);
        radio2.setText(choice2);
        radio3.setText(choice3);

        checkAnswer(questionIndex, dataIndex, radio0, radio1, radio2, radio3);
        container.addView(itemView);
    }

    /**
     * Tests are contiguous: with 20 questions per test, practice 2 starts at index 40.
     */
    public int computeStartIndex() {
        return questionCount * practiceId;
    }

    public void checkAnswer(int position, int dataIndex, RadioButton radio0, RadioButton radio1,
                            RadioButton radio2, RadioButton radio3) {
        // The stored answer text goes through AppUtils.parseChoice to become an option index.
        // markCorrectOption then runs before updateRadioButtons on the same four buttons.
        int correctChoice = AppUtils.parseChoice(AppUtils.topikQuestions.get(dataIndex).getAnswer());
        AppUtils.markCorrectOption(correctChoice, radio0, radio1, radio2, radio3);
        // The chosen answer is read by position within the test, not by dataIndex.
        AppUtils.updateRadioButtons(selectedAnswers[position], correctChoice, radio0, radio1, radio2, radio3);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar();
        loadQuestions();
    }

    private void setupToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    private void loadQuestions() {
        container = findViewById(R.id.layout_parent_result);
        // These all-zero answers are kept only when there are no extras. With extras, the
        // selectedarray value replaces them, and a missing key gives null, which fails inside the
        // try below and closes the screen.
        selectedAnswers = new int[questionCount];

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing id_practice means test 0, which starts at index 0.
            practiceId = extras.getInt("id_practice", 0);
            selectedAnswers = extras.getIntArray("selectedarray");
        }

        startIndex = computeStartIndex();

        // Any failure closes the screen, for example fewer than questionCount items in
        // topikQuestions past startIndex, or a short selectedarray.
        try {
            // Row i shows the question at startIndex + i, numbered from 1, so i = 2 reads "3. "
            // followed by the question text.
            for (int i = 0; i < questionCount; i++) {
                // Read question data
                String questionText = AppUtils.topikQuestions.get(startIndex + i).getQuestion();
                String choice0 = AppUtils.topikQuestions.get(startIndex + i).getOptionA();
                String choice1 = AppUtils.topikQuestions.get(startIndex + i).getOptionB();
                String choice2 = AppUtils.topikQuestions.get(startIndex + i).getOptionC();
                String choice3 = AppUtils.topikQuestions.get(startIndex + i).getOptionD();

                // Add view to layout
                addQuestionView(i, startIndex + i, (i + 1) + ". " + questionText, choice0, choice1, choice2, choice3);
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }
}
