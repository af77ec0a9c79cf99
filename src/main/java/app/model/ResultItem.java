package app.model;

/**
 * Fields are public and also have accessors, so they can be changed either way. number defaults to
 * 0 and the titles to null until set.
 */
public class ResultItem {

    public int number;
    public String titleVi;
    public String titleEn;
    public String titleAlt;
    public String titleZh;

    public int getNumber() {
        return number;
    }

    public String getTitleVi() {
        return titleVi;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public String getTitleAlt() {
        return titleAlt;
    }

    public String getTitleZh() {
        return titleZh;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setTitleVi(String titleVi) {
        this.titleVi = titleVi;
    }

    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    public void setTitleAlt(String titleAlt) {
        this.titleAlt = titleAlt;
    }

    public void setTitleZh(String titleZh) {
        this.titleZh = titleZh;
    }
}
