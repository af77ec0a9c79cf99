/*
 * Holds one multiple-choice question as plain strings, filled through setters and read back
 * through getters. The setters take the database names answer1 to answer4 and finalAnswer. The
 * getters expose the same values as options A to D and the answer, so setAnswer1 fills what
 * getOptionA returns, and so on.
 */
package app.model;

/**
 * One TOPIK question: its text, options A to D (answer1 to answer4 in the database) and the right
 * option's number, "1" to "4", as getAnswer.
 */
public class Section {

    private String id;
    private String question;
    private String optionA;
    private String optionB;
    private String optionC;
    private String optionD;
    /**
     * The answer is kept as text, so checking a chosen option means comparing strings such as "2",
     * not ints.
     */
    private String answer;

    public String getQuestion() {
        return question;
    }

    public String getOptionA() {
        return optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    public String getAnswer() {
        return answer;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setAnswer1(String answer1) {
        this.optionA = answer1;
    }

    public void setAnswer2(String answer2) {
        this.optionB = answer2;
    }

    public void setAnswer3(String answer3) {
        this.optionC = answer3;
    }

    public void setAnswer4(String answer4) {
        this.optionD = answer4;
    }

    public void setFinalAnswer(String finalAnswer) {
        this.answer = finalAnswer;
    }
}
