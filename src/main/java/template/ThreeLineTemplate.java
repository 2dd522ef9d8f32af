// A slant layout of the xiaopo PuzzleView sample: 3 strips.
package template;

public class ThreeLineTemplate extends MultiLineTemplate {
    public ThreeLineTemplate(int theme) {
        // Each inner line leans by 0.1 of the view at either edge.
        super(3, theme);
    }
}
