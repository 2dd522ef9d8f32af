// A straight layout of the xiaopo PuzzleView sample: 5 pieces.
package split;

public class FivePieceLayout extends SplitLayout {
    public FivePieceLayout(int theme) {
        // Five pieces offer 10 themes; any theme value wraps into them.
        super(5, theme);
    }
}
