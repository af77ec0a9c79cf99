package app.model;

/**
 * Counts and texts for one exam. Ints default to 0 and strings to null. getSummaryText picks among
 * titleEn, resultMessage and titleAlt, so those three are the ones that reach the screen there.
 */
public class ExamSummary {

    private int totalCount;
    private int durationSeconds;

    private String titleEn;
    private String titleVi;
    private String titleAlt;

    private String titleZh;

    private String resultMessage;
    private int correctCount;
    private String description;


    public int getTotalCount() {
        return totalCount;
    }

    public String getTitleAlt() {
        return titleAlt;
    }


    public String getTitleEn() {
        return titleEn;
    }

    public String getTitleVi() {
        return titleVi;
    }

    public String getTitleZh() {
        return titleZh;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public String getDescription() {
        return description;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setDurationSeconds(int durationSeconds) {
        this.durationSeconds = durationSeconds;
    }


    public void setTitleAlt(String titleAlt) {
        this.titleAlt = titleAlt;
    }

    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    public void setTitleVi(String titleVi) {
        this.titleVi = titleVi;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public void setCorrectCount(int correctCount) {
        this.correctCount = correctCount;
    }


    public void setTitleZh(String titleZh) {
        this.titleZh = titleZh;
    }


    public void setDescription(String description) {
        this.description = description;
    }
}
