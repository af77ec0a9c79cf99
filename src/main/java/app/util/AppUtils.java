/*
 * Static helpers and shared state for the quiz screens: language choice, per-language text
 * selection, time formatting, saved scores, answer marks on option views, and two outgoing
 * intents. All members are static, and screens read and write the public fields directly, so a
 * value set by one screen is seen by every other. Language-dependent text goes through
 * getSavedLanguage, which reads the "LANG_APP" preference and falls back to the device language;
 * getQuestionText and getSummaryText then pick a translation. Options are named by the strings "1"
 * to "4" or the ints 1 to 4, and every marking method lets the fourth view be null.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import app.model.ExamRecord;
import app.model.ExamSummary;
import app.model.Option;
import app.model.Question;
import app.model.ResultItem;
import app.model.Section;

import com.peldedex.learnkorean.R;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class AppUtils {

    /**
     * Read by updateSoundIcon to choose the icon; being static, a change on one screen is seen by
     * all.
     */
    public static boolean soundEnabled = true;
    /**
     * loadBestScores takes its count as a parameter, which hides this field inside that method.
     */
    public static int testCount = 10;
    public static int questionsPerTest = 20;
    /**
     * 10 * 60 * 1000 + 1000 = 601000 ms, ten minutes and one second; formatElapsed renders it as
     * "10:01".
     */
    public static int timeLimitMillis = 10 * 60 * 1000 + 1000;

    /**
     * Shared static state for all screens. Only categories starts non-null; the other lists stay
     * null until something assigns them.
     */
    public static ArrayList<Section> topikQuestions;
    public static ArrayList<ResultItem> grammarInfos;

    public static ArrayList<Question> categories = new ArrayList<Question>();
    public static ArrayList<ExamRecord> confusedGrammars;
    public static ArrayList<Option> alphabets;


    /**
     * Exact, case-sensitive match on "1" to "4"; anything else, such as " 1" or "01", gives 0,
     * which toAnsweredFlags treats as unanswered. A null label throws NullPointerException.
     */
    public static int parseChoice(String label) {
        if (label.equals("1")) return 1;
        if (label.equals("2")) return 2;
        if (label.equals("3")) return 3;
        if (label.equals("4")) return 4;
        return 0;
    }


    /**
     * Returns the "LANG_APP" value from the default preferences, or the device language when that
     * key was never written; the text pickers below compare the result with "en", "vi" and "zh".
     */
    public static String getSavedLanguage(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String deviceLanguageCode = getDeviceLanguage(context);
        return prefs.getString("LANG_APP", deviceLanguageCode);
    }


    /**
     * Keys are zero-based, so position 3 gives "topik_test_3". loadBestScores reads exactly
     * these keys.
     */
    public static String getTestPrefKey(int position) {
        return "topik_test_" + position;
    }

    /**
     * Takes the default Locale's language code, such as "vi"; an empty code falls back to "en".
     */
    public static String getDeviceLanguage(Context context) {
        String deviceLanguageCode = Locale.getDefault().getLanguage();
        if (deviceLanguageCode == null || deviceLanguageCode.equals(""))
            deviceLanguageCode = "en";
        return deviceLanguageCode;
    }


    /**
     * Shows minutes within the hour and seconds within the minute, so hours are dropped: 601000 ms
     * gives "10:01", while 3725000 ms (1 h 2 min 5 s) gives 62 - 60 = 2 minutes and 3725 - 3720 =
     * 5 seconds, "02:05".
     */
    public static String formatElapsed(long elapsedMillis) {
        return String.format(Locale.getDefault(), "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(elapsedMillis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(elapsedMillis)),
                TimeUnit.MILLISECONDS.toSeconds(elapsedMillis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(elapsedMillis)));
    }

    public static String getQuestionText(Context context, Question question) {
        String questionText = "";
        String lang = getSavedLanguage(context);
        // English is the result for any language other than vi or zh, and the fallback when the
        // chosen translation is null or empty; a null English text comes back as null.
        questionText = question.getTextEn();
        if (lang.equals("en")) {
            questionText = question.getTextEn();
        } else if (lang.equals("vi")) {
            questionText = question.getTextVi() != null && !question.getTextVi().equals("") ? question.getTextVi() : question.getTextEn();

        } else if (lang.equals("zh")) {
            questionText = question.getTextZh() != null && !question.getTextZh().equals("") ? question.getTextZh() : question.getTextEn();
        }
        return questionText;
    }


    /**
     * vi gives the Vietnamese meaning and zh the Chinese. Each falls back to the English one when
     * null or empty, and other languages get the English one.
     */
    public static String getSummaryText(Context context, ExamSummary examSummary) {
        String resultText = "";
        String lang = getSavedLanguage(context);
        resultText = examSummary.getEnglish();
        if (lang.equals("en")) {
            resultText = examSummary.getEnglish();
        } else if (lang.equals("vi")) {
            resultText = examSummary.getVietnamese() != null && !examSummary.getVietnamese().equals("") ? examSummary.getVietnamese() : examSummary.getEnglish();
        } else if (lang.equals("zh")) {
            resultText = examSummary.getChinese() != null && !examSummary.getChinese().equals("") ? examSummary.getChinese() : examSummary.getEnglish();
        }
        return resultText;
    }


    /**
     * Exact, case-sensitive equality; a null input throws, while a null text just gives false.
     */
    public static boolean isSameText(String input, String text) {
        if (input.equals(text)) return true;
        return false;
    }

    /**
     * Marks each slot whose answer is above 0 as answered; 0 and negatives stay false, so {2, 0,
     * -1} gives {true, false, false}. The result has the same length as the input.
     */
    public static boolean[] toAnsweredFlags(int[] answers) {
        int length = answers.length;
        boolean[] answered = new boolean[length];

        for (int i = 0; i < length; i++) {
            answered[i] = false;
        }

        for (int i = 0; i < length; i++) {
            if (answers[i] > 0) {
                answered[i] = true;
            }
        }
        return answered;
    }


    /**
     * Returns one stored int per position, reading keys 0 to testCount - 1 from
     * "PrefsGrammarTest". Missing keys read as 0. A negative count throws
     * NegativeArraySizeException.
     */
    public static int[] loadBestScores(int testCount, Context context) {
        int size = testCount;
        int[] answers = new int[size];

        for (int i = 0; i < size; i++)
            answers[i] = 0;

        // Scores come from this named preferences file, separate from the default preferences that
        // hold the language.
        final String myPrefs = "PrefsGrammarTest";
        final SharedPreferences myprefs = context.getSharedPreferences(myPrefs, Context.MODE_PRIVATE);

        if (myprefs != null) {
            for (int i = 0; i < size; i++)
                answers[i] = myprefs.getInt(getTestPrefKey(i), 0);
        }

        return answers;

    }


    /**
     * Each layout is skipped when null, so a screen can pass null for options it does not have.
     */
    public static void setLayoutsEnabled(boolean enabled, LinearLayout option1, LinearLayout option2,
                                         LinearLayout option3, LinearLayout option4) {
        if (option1 != null) option1.setEnabled(enabled);
        if (option2 != null) option2.setEnabled(enabled);
        if (option3 != null) option3.setEnabled(enabled);
        if (option4 != null) option4.setEnabled(enabled);
    }


    /**
     * Shows the tick on the mark matching "1" to "4" and never hides or resets any other mark.
     * Only correctMark4 may be null; marks 1 to 3 must be non-null whenever their number is the
     * answer, and any other answer string changes nothing.
     */
    public static void showCorrectMark(String correctAnswer, ImageView correctMark1, ImageView correctMark2, ImageView correctMark3, ImageView correctMark4) {
        if (correctAnswer.equals("1")) {
            correctMark1.setImageResource(R.drawable.ic_correct);
            correctMark1.setVisibility(View.VISIBLE);
        } else if (correctAnswer.equals("2")) {
            correctMark2.setImageResource(R.drawable.ic_correct);
            correctMark2.setVisibility(View.VISIBLE);
        } else if (correctAnswer.equals("3")) {
            correctMark3.setImageResource(R.drawable.ic_correct);
            correctMark3.setVisibility(View.VISIBLE);
        } else if (correctAnswer.equals("4") && correctMark4 != null) {
            correctMark4.setImageResource(R.drawable.ic_correct);
            correctMark4.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Ticks the correct option and puts a cross on a different selected option from "1" to "4"; a
     * selection equal to the answer adds nothing more. Any other selection, such as "" or "0",
     * replaces the tick on the correct option with a cross: correct "2" with selected "" ends with
     * mark 2 showing ic_wrong. A correct answer outside "1" to "4" does nothing, and a null
     * correctMark4 is skipped wherever it would be set.
     */
    public static void showAnswerMarks(String correctAnswer,
                                       String selectedAnswer,
                                       ImageView correctMark1,
                                       ImageView correctMark2,
                                       ImageView correctMark3,
                                       ImageView correctMark4) {

        if (correctAnswer.equals("1")) {
            correctMark1.setImageResource(R.drawable.ic_correct);
            correctMark1.setVisibility(View.VISIBLE);

            if (selectedAnswer.equals("2")) {
                correctMark2.setImageResource(R.drawable.ic_wrong);
                correctMark2.setVisibility(View.VISIBLE);

            } else if (selectedAnswer.equals("3")) {
                correctMark3.setImageResource(R.drawable.ic_wrong);
                correctMark3.setVisibility(View.VISIBLE);

            } else if (selectedAnswer.equals("4")) {
                if (correctMark4 != null) {
                    correctMark4.setImageResource(R.drawable.ic_wrong);
                    correctMark4.setVisibility(View.VISIBLE);
                }
            } else if (selectedAnswer.equals("1")) {
                ///correct
            } else {
                correctMark1.setImageResource(R.drawable.ic_wrong);
                correctMark1.setVisibility(View.VISIBLE);
            }
        } else if (correctAnswer.equals("2")) {
            correctMark2.setImageResource(R.drawable.ic_correct);
            correctMark2.setVisibility(View.VISIBLE);

            if (selectedAnswer.equals("1")) {
                correctMark1.setImageResource(R.drawable.ic_wrong);
                correctMark1.setVisibility(View.VISIBLE);
            } else if (selectedAnswer.equals("3")) {
                correctMark3.setImageResource(R.drawable.ic_wrong);
                correctMark3.setVisibility(View.VISIBLE);

            } else if (selectedAnswer.equals("4")) {
                if (correctMark4 != null) {
                    correctMark4.setImageResource(R.drawable.ic_wrong);
                    correctMark4.setVisibility(View.VISIBLE);
                }
            } else if (selectedAnswer.equals("2")) {
                ///correct
            } else {
                correctMark2.setImageResource(R.drawable.ic_wrong);
                correctMark2.setVisibility(View.VISIBLE);
            }

        } else if (correctAnswer.equals("3")) {
            correctMark3.setImageResource(R.drawable.ic_correct);
            correctMark3.setVisibility(View.VISIBLE);

            if (selectedAnswer.equals("2")) {
                correctMark2.setImageResource(R.drawable.ic_wrong);
                correctMark2.setVisibility(View.VISIBLE);
            } else if (selectedAnswer.equals("1")) {
                correctMark1.setImageResource(R.drawable.ic_wrong);
                correctMark1.setVisibility(View.VISIBLE);
            } else if (selectedAnswer.equals("4")) {
                if (correctMark4 != null) {
                    correctMark4.setImageResource(R.drawable.ic_wrong);
                    correctMark4.setVisibility(View.VISIBLE);
                }
            } else if (selectedAnswer.equals("3")) {
                ///correct
            } else {
                correctMark3.setImageResource(R.drawable.ic_wrong);
                correctMark3.setVisibility(View.VISIBLE);
            }
        } else if (correctAnswer.equals("4")) {
            // With correct "4" and no fourth mark, an unanswered selection leaves every mark
            // untouched.
            if (correctMark4 != null) {
                correctMark4.setImageResource(R.drawable.ic_correct);
                correctMark4.setVisibility(View.VISIBLE);
            }

            if (selectedAnswer.equals("2")) {
                correctMark2.setImageResource(R.drawable.ic_wrong);
                correctMark2.setVisibility(View.VISIBLE);
            } else if (selectedAnswer.equals("1")) {
                correctMark1.setImageResource(R.drawable.ic_wrong);
                correctMark1.setVisibility(View.VISIBLE);
            } else if (selectedAnswer.equals("3")) {
                correctMark3.setImageResource(R.drawable.ic_wrong);
                correctMark3.setVisibility(View.VISIBLE);
            } else if (selectedAnswer.equals("4")) {
                ///correct
            } else {
                if (correctMark4 != null) {
                    correctMark4.setImageResource(R.drawable.ic_wrong);
                    correctMark4.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * The first pass gives a wrong selection from 1 to 4 the ic_wrong drawable and red text,
     * leaving the correct option to markCorrectOption. The second pass checks the selected button,
     * or unchecks all four for 0, which never gets a cross because the first switch has no case
     * for it. Example: selected 3 with correct 1 leaves radio3 crossed, red and checked. Values
     * outside 0 to 4 change nothing in either pass.
     */
    public static void updateRadioButtons(int selectedValue,
                                          int correctValue,
                                          RadioButton radio1,
                                          RadioButton radio2,
                                          RadioButton radio3,
                                          RadioButton radio4) {

        if (selectedValue != correctValue) {
            switch (selectedValue) {
                case 1:
                    radio1.setButtonDrawable(R.drawable.ic_wrong);
                    radio1.setTextColor(Color.RED);
                    break;

                case 2:
                    radio2.setButtonDrawable(R.drawable.ic_wrong);
                    radio2.setTextColor(Color.RED);
                    break;

                case 3:
                    radio3.setButtonDrawable(R.drawable.ic_wrong);
                    radio3.setTextColor(Color.RED);
                    break;

                case 4:
                    if (radio4 != null) {
                        radio4.setButtonDrawable(R.drawable.ic_wrong);
                        radio4.setTextColor(Color.RED);
                    }
                    break;
            }
        }

        switch (selectedValue) {
            case 0:
                radio1.setChecked(false);
                radio2.setChecked(false);
                radio3.setChecked(false);
                if (radio4 != null) {
                    radio4.setChecked(false);
                }
                break;

            case 1:
                radio1.setChecked(true);
                break;

            case 2:
                radio2.setChecked(true);
                break;

            case 3:
                radio3.setChecked(true);
                break;

            case 4:
                if (radio4 != null) {
                    radio4.setChecked(true);
                }
                break;
        }


    }


    /**
     * Blue text and the ic_correct drawable on the correct button; values outside 1 to 4 fall to
     * default and change nothing. Unlike updateRadioButtons, it never checks a button.
     */
    public static void markCorrectOption(int correctValue,
                                         RadioButton radio1,
                                         RadioButton radio2,
                                         RadioButton radio3,
                                         RadioButton radio4) {

        switch (correctValue) {
            case 1:
                radio1.setTextColor(Color.BLUE);
                radio1.setButtonDrawable(R.drawable.ic_correct);
                break;

            case 2:
                radio2.setTextColor(Color.BLUE);
                radio2.setButtonDrawable(R.drawable.ic_correct);
                break;
            case 3:
                radio3.setTextColor(Color.BLUE);
                radio3.setButtonDrawable(R.drawable.ic_correct);
                break;

            case 4:
                if (radio4 != null) {
                    radio4.setTextColor(Color.BLUE);
                    radio4.setButtonDrawable(R.drawable.ic_correct);
                }
                break;

            default:
                break;
        }
    }


    /**
     * The menu must contain btSound, since findItem returns null otherwise and setIcon would
     * throw. The icon does not follow soundEnabled by itself, so this runs after each change.
     */
    public static void updateSoundIcon(Menu menu) {
        if (menu != null) {
            menu.findItem(R.id.btSound).setIcon(soundEnabled ? R.drawable.ic_sound_enabled : R.drawable.ic_sound_disabled);
        }
    }



    /**
     * Opens a chooser over apps that handle ACTION_SEND, with one fixed recipient, the app name as
     * subject, an empty body and an empty chooser title.
     */
    public static void sendFeedbackEmail(Context context) {
        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("text/html");
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@apps.example"});
        email.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
        email.putExtra(Intent.EXTRA_TEXT, "");
        context.startActivity(Intent.createChooser(email, ""));
    }


    /**
     * Opens the Google Play details page for the running app's own package name, so the page
     * always matches the installed package.
     */
    static public void openStorePage(Context context) {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(goToMarket);
    }
}
