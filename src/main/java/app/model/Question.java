/*
 * Holds one question's text in English, Vietnamese and Chinese plus an image string, all set by
 * the constructor with no setters. AppUtils.getQuestionText chooses among the three texts by saved
 * language.
 */
package app.model;

public class Question {

    private int id;
    private String textEn;
    private String textVi;
    private String textZh;
    private String image;


    public Question(int id, String textEn, String textVi, String textZh, String image) {
        this.id = id;
        this.textEn = textEn;
        this.textVi = textVi;
        this.textZh = textZh;
        this.image = image;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getTextZh() {
        return textZh;
    }

    public String getTextEn() {
        return textEn;
    }

    public String getTextVi() {
        return textVi;
    }

}
