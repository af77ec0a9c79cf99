/*
 * Row of word data built by calling setters one at a time; nothing is computed or checked, and any
 * field can be overwritten later. Apart from the three meanings used for display, each string is
 * returned exactly as stored, so callers handle null themselves.
 */
package app.model;

/**
 * One vocabulary word: its Korean, romanization, sound and meanings. Ints default to 0 and strings
 * to null. getSummaryText picks among english, vietnamese and chinese for the shown meaning.
 */
public class ExamSummary {

    /**
     * Kept as an int; no meaning is given to its values here.
     */
    private int bookmark;
    private int categoryId;

    private String english;
    private String romanization;
    private String chinese;

    /**
     * Returned as stored, with none of the fallback applied to the meanings.
     */
    private String korean;

    private String vietnamese;
    private int id;
    /**
     * Stored as given; this class neither checks nor resolves it.
     */
    private String sound;


    public int getBookmark() {
        return bookmark;
    }

    public String getChinese() {
        return chinese;
    }


    public String getEnglish() {
        return english;
    }

    public String getRomanization() {
        return romanization;
    }

    public String getKorean() {
        return korean;
    }

    public String getVietnamese() {
        return vietnamese;
    }

    public int getId() {
        return id;
    }

    public String getSound() {
        return sound;
    }

    public void setBookmark(int bookmark) {
        this.bookmark = bookmark;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }


    public void setChinese(String chinese) {
        this.chinese = chinese;
    }

    public void setEnglish(String english) {
        this.english = english;
    }

    public void setRomanization(String romanization) {
        this.romanization = romanization;
    }

    public void setVietnamese(String vietnamese) {
        this.vietnamese = vietnamese;
    }

    public void setId(int id) {
        this.id = id;
    }


    public void setKorean(String korean) {
        this.korean = korean;
    }


    public void setSound(String sound) {
        this.sound = sound;
    }
}
