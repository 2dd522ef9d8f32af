package listeners;

import java.util.List;

/**
 * loaded is a boxed Boolean, so an implementation that unboxes a null one throws.
 */
public interface PackClickListener {
    /**
     * Reports a tapped frame pack once its image load ends: the position, whether the load
     * succeeded, and the list the position indexes into.
     */
    void onPackLoaded(int position, Boolean loaded, List<Object> items);
}
