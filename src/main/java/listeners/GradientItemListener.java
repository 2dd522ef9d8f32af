package listeners;

import model.GradientItem;

public interface GradientItemListener {
    /**
     * Reports the tapped gradient swatch and its adapter position.
     */
    void onGradientSelected(int position, GradientItem item);
}
