/*
 * Callback from the adjustment list with the tapped view and its adapter position.
 */
package app.fragment;

import android.view.View;

interface ItemSelectionListener {
    void onItemSelected(View view, int index);
}
