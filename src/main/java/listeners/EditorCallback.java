package listeners;

import android.view.View;

public interface EditorCallback {
    /**
     * Reports the tapped effect thumbnail and its adapter position.
     */
    void onEffectSelected(View view, int position);
}
