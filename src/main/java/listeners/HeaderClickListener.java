package listeners;

import com.elrodex.romantic.love.photoframe.mvvm.models.HeaderResponse;

public interface HeaderClickListener {
    /**
     * Reports the tapped header category with its adapter position.
     */
    void onHeaderSelected(int position, HeaderResponse header);
}
