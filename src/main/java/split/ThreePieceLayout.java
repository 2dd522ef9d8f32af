// A straight layout of the xiaopo PuzzleView sample: 3 pieces.
package split;

public class ThreePieceLayout extends SplitLayout {
    public ThreePieceLayout(int theme) {
        super(3, theme);
    }
}
