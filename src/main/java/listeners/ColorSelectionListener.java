package listeners;

public interface ColorSelectionListener {
    /**
     * Reports the chosen gradient's start and end colours as hex strings.
     */
    void onColorSelected(String startColor, String endColor);
}
