/*
 * Pairs an int id with a text value; only the value has a getter.
 */
package app.model;

public class Option {

    private int id;
    private String value;

    public void setId(int id) {
        this.id = id;
    }

    public void setValue(String value) {
        this.value = value;
    }


    public String getValue() {
        return value;
    }

}
