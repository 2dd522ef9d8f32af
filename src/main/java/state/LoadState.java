package state;

/**
 * Life cycle of one ad, as the ad managers record it.
 */
public enum LoadState {
    /**
     * Reordering these constants changes their ordinal() values and their natural sort order.
     */
    LOAD, LOADING, LOADED, FAILED, SHOWN_FAILED, IMPRESSION, SHOWING, DISMISSED, AD_CLICKED
}
