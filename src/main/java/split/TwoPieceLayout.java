// A straight layout of the xiaopo PuzzleView sample: 2 pieces.
package split;

public class TwoPieceLayout extends SplitLayout {
    public TwoPieceLayout(int theme) {
        super(2, theme);
    }
}
