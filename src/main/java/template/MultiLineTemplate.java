// The slant layouts of the xiaopo PuzzleView sample: the view is
// cut into strips by slanted lines. Theme bit 0 lays the strips out as rows instead of columns;
// bit 1 makes every other line (the first one included) lean the other way.
package template;

import com.xiaopo.flying.puzzle.PuzzleLayout;

public class MultiLineTemplate extends PuzzleLayout {
    static final int THEMES = 4;
    private final int count, theme;

    /** Four strips. */
    public MultiLineTemplate(int theme) {
        this(4, theme);
    }

    protected MultiLineTemplate(int count, int theme) {
        this.count = count;
        // floorMod wraps any theme, negatives included, into 0..3.
        this.theme = Math.floorMod(theme, THEMES);
    }

    @Override
    protected void layout() {
        // Inner lines shift by 0.3 / count at each edge; with two strips the middle line runs from
        // 0.65 to 0.35.
        float slant = 0.3f / count;
        float[] start = new float[count + 1], end = new float[count + 1];
        for (int i = 0; i <= count; i++) {
            // The outer lines never lean, so the strips always reach the view's edges.
            float lean = (i == 0 || i == count) ? 0 : ((theme & 2) != 0 && i % 2 == 1 ? -slant : slant);
            start[i] = (float) i / count + lean;
            end[i] = (float) i / count - lean;
        }
        for (int i = 0; i < count; i++) {
            if ((theme & 1) == 0) addArea(start[i], 0, start[i + 1], 0, end[i + 1], 1, end[i], 1);
            else addArea(0, start[i], 0, start[i + 1], 1, end[i + 1], 1, end[i]);
        }
    }
}
