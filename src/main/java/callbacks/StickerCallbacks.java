package callbacks;

/**
 * Sticker panel events for its editor; on close, cancel always comes before closeStickerContainer.
 */
public interface StickerCallbacks {
    /**
     * Adds the sticker found at the given path or URL to the editor.
     */
    void addSticker(String path);

    /**
     * Called when the sticker panel's save button is tapped.
     */
    void saveSticker();

    /**
     * Called first when the sticker panel's close button is tapped.
     */
    void cancel();

    /**
     * Called after cancel on close; the editors toggle the sticker container's visibility.
     */
    void closeStickerContainer();
}
