package listeners;

import android.view.View;

public interface ToolClickListener {
    /**
     * Reports the tapped tool view and its position in the editor's tool bar.
     */
    void onToolClick(View view, int position);
}
