package app.model;

/**
 * Plain mutable holder. Fields stay null, or 0 for number, until their setters run; nothing is
 * validated.
 */
public class ExamRecord {

    private int number;
    private String question;
    private String answer;
    private String explanation;

    public String getAnswer() {
        return answer;
    }

    public String getExplanation() {
        return explanation;
    }

    public int getNumber() {
        return number;
    }

    public String getQuestion() {
        return question;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
