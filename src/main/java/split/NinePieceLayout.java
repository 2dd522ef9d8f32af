// A straight layout of the xiaopo PuzzleView sample: 9 pieces.
package split;

public class NinePieceLayout extends SplitLayout {
    public NinePieceLayout(int theme) {
        // Nine pieces offer 7 themes; the turned 3 by 3 grid is skipped.
        super(9, theme);
    }
}
