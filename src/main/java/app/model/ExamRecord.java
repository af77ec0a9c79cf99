package app.model;

/**
 * Plain mutable holder. Fields stay null, or 0 for id, until their setters run; nothing is
 * validated.
 */
public class ExamRecord {

    private int id;
    private String title;
    private String content;
    private String description;

    public String getContent() {
        return content;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
