package adtools;

/**
 * Cross-promotion placement names as the promo server names them (compared ignoring case).
 */
public class PromoConstants {
    /** The home screen's placement. */
    public static final String mainPlacement = "Main Menu";
    /** The share screen's placement. */
    public static final String placement = "Save Panel";
    /** The placement the share screen logs its interstitial promo under. */
    public static final String eventName = placement;
}
