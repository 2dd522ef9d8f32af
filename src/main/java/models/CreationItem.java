package models;

/**
 * One saved creation of My Work: the absolute path of the image file and its formatted date.
 */
public class CreationItem {
    private final String path;
    private final String date;

    /**
     * Both values are final; nothing here checks the path or the date.
     */
    public CreationItem(String path, String date) {
        this.path = path;
        this.date = date;
    }

    public String getPath() {
        return path;
    }

    public String getDate() {
        return date;
    }
}
