// The straight layout helper of the xiaopo PuzzleView sample:
// every theme of the straight layouts for a piece count.
package split;

import com.xiaopo.flying.puzzle.PuzzleLayout;

import java.util.ArrayList;
import java.util.List;

public class SplitLayoutFactory {
    public static List<PuzzleLayout> getLayouts(int count) {
        List<PuzzleLayout> list = new ArrayList<>();
        // Counts outside 2..9 give an empty list, never null. Otherwise there is one layout per
        // theme, in theme order.
        if (count < 2 || count > 9) return list;
        for (int theme = 0; theme < SplitLayout.themeCount(count); theme++) list.add(new SplitLayout(count, theme));
        return list;
    }
}
