package model;

/**
 * One gradient swatch: its start and end colours as hex strings such as "#FF0000".
 */
public class GradientItem {
    /**
     * Both colours stay null until their setters run; nothing checks the format.
     */
    private String startColor;
    private String endColor;

    public String getStartColor() {
        return startColor;
    }

    public void setStartColor(String startColor) {
        this.startColor = startColor;
    }

    public String getEndColor() {
        return endColor;
    }

    public void setEndColor(String endColor) {
        this.endColor = endColor;
    }
}
