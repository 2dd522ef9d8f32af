// A straight layout of the xiaopo PuzzleView sample: 8 pieces.
package split;

public class EightPieceLayout extends SplitLayout {
    public EightPieceLayout(int theme) {
        // Eight pieces offer 8 themes; theme 8 wraps back to theme 0.
        super(8, theme);
    }
}
