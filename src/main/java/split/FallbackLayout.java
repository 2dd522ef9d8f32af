// A straight layout of the xiaopo PuzzleView sample: one piece
// filling the view, for unsupported piece counts.
package split;

public class FallbackLayout extends SplitLayout {
    public FallbackLayout(int theme) {
        // One piece has a single theme, so every theme value gives it.
        super(1, theme);
    }
}
