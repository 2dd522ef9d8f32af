// A straight layout of the xiaopo PuzzleView sample: 4 pieces.
package split;

public class FourPieceLayout extends SplitLayout {
    public FourPieceLayout(int theme) {
        // Four pieces offer 7 themes; the turned 2 by 2 grid is skipped.
        super(4, theme);
    }
}
