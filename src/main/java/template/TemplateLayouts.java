// The slant layout helper of the xiaopo PuzzleView sample: every
// theme of the slanted templates for two or three pieces (none for other counts).
package template;

import com.xiaopo.flying.puzzle.PuzzleLayout;

import java.util.ArrayList;
import java.util.List;

public class TemplateLayouts {
    public static List<PuzzleLayout> getLayouts(int count) {
        List<PuzzleLayout> list = new ArrayList<>();
        // Four themes each for two or three pieces; any other count gives an empty list, not null.
        for (int theme = 0; theme < MultiLineTemplate.THEMES; theme++) {
            if (count == 2) list.add(new TwoLineTemplate(theme));
            else if (count == 3) list.add(new ThreeLineTemplate(theme));
        }
        return list;
    }
}
