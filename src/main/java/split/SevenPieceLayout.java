// A straight layout of the xiaopo PuzzleView sample: 7 pieces.
package split;

public class SevenPieceLayout extends SplitLayout {
    public SevenPieceLayout(int theme) {
        // Seven pieces offer 10 themes; negative theme values wrap from the end.
        super(7, theme);
    }
}
