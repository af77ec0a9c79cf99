package app.model;

/**
 * Fields are public and also have accessors, so they can be changed either way. id defaults to
 * 0 and the texts to null until set.
 */
public class ResultItem {

    public int id;
    public String information;
    public String label;
    public String labelEn;
    public String type;

    public int getId() {
        return id;
    }

    public String getInformation() {
        return information;
    }

    public String getLabel() {
        return label;
    }

    public String getLabelEn() {
        return labelEn;
    }

    public String getType() {
        return type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLabelEn(String labelEn) {
        this.labelEn = labelEn;
    }

    public void setType(String type) {
        this.type = type;
    }
}
