// The straight layouts of the xiaopo PuzzleView sample: the view
// is cut into rows of equal rectangles; the theme picks the number of rows and their direction.
package split;

import com.xiaopo.flying.puzzle.PuzzleLayout;

import java.util.ArrayList;
import java.util.List;

public class SplitLayout extends PuzzleLayout {
    private final int count;
    private final int[] theme; // rows, columns instead of rows (0/1), fuller rows first (0/1)

    public SplitLayout(int count, int theme) {
        this.count = count;
        List<int[]> themes = themes(count);
        // floorMod wraps any theme into the list, negatives included: with 7 themes, -1 picks the
        // last.
        this.theme = themes.get(Math.floorMod(theme, themes.size()));
    }

    static List<int[]> themes(int count) {
        List<int[]> themes = new ArrayList<>();
        themes.add(new int[]{1, 0, 0});
        // At most count - 1 rows, so every row holds at least one piece.
        for (int rows = 1; rows <= Math.min(count - 1, 3); rows++) {
            for (int turn = 0; turn < 2; turn++) {
                boolean square = count % rows == 0 && count / rows == rows;
                // One unturned row is already the first theme, and a turned square grid repeats
                // the unturned one.
                if (!(rows == 1 && turn == 0) && !(square && turn == 1)) themes.add(new int[]{rows, turn, 0});
                if (rows > 1 && count % rows != 0) themes.add(new int[]{rows, turn, 1});
            }
        }
        return themes;
    }

    public static int themeCount(int count) {
        return themes(count).size();
    }

    @Override
    protected void layout() {
        // For example, 5 pieces in 2 rows give base 2 and extra 1. That makes rows of 2 then 3, or
        // 3 then 2 when fuller rows come first.
        int rows = theme[0], base = count / rows, extra = count % rows;
        for (int r = 0; r < rows; r++) {
            boolean fuller = theme[2] == 1 ? r < extra : r >= rows - extra;
            int inRow = base + (fuller ? 1 : 0);
            for (int c = 0; c < inRow; c++) {
                float a = (float) c / inRow, b = (float) (c + 1) / inRow, top = (float) r / rows, bottom = (float) (r + 1) / rows;
                if (theme[1] == 0) addRect(a, top, b, bottom); else addRect(top, a, bottom, b);
            }
        }
    }
}
