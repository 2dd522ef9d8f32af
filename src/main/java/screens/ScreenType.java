package screens;

/**
 * The home tile the user came through; editors use its name in their event names.
 */
public enum ScreenType {
    /**
     * Renaming a constant changes every string built from its name().
     */
    SHAPES, COLLAGE, CREATION, SINGLE, DOUBLE, GREETING, PIP
}
