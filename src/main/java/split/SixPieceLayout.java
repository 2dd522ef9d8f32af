// A straight layout of the xiaopo PuzzleView sample: 6 pieces.
package split;

public class SixPieceLayout extends SplitLayout {
    public SixPieceLayout(int theme) {
        // Six pieces offer 6 themes, as 2 and 3 rows split evenly.
        super(6, theme);
    }
}
