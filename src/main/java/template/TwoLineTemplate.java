// A slant layout of the xiaopo PuzzleView sample: 2 strips.
package template;

public class TwoLineTemplate extends MultiLineTemplate {
    public TwoLineTemplate(int theme) {
        // The single inner line leans by 0.15 of the view at either edge.
        super(2, theme);
    }
}
