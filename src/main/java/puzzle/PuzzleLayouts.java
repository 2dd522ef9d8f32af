/*
 * Collects puzzle layouts from TemplateLayouts and SplitLayoutFactory and builds a single layout
 * from a family and a piece count. Lists are filled in a fixed order, templates before split
 * layouts, so an index into a returned list depends on that order.
 */
package puzzle;

import com.xiaopo.flying.puzzle.PuzzleLayout;

import java.util.ArrayList;
import java.util.List;

import template.MultiLineTemplate;
import template.ThreeLineTemplate;
import template.TwoLineTemplate;
import template.TemplateLayouts;

import split.EightPieceLayout;
import split.FivePieceLayout;
import split.FourPieceLayout;
import split.NinePieceLayout;
import split.FallbackLayout;
import split.SevenPieceLayout;
import split.SixPieceLayout;
import split.SplitLayoutFactory;
import split.ThreePieceLayout;
import split.TwoPieceLayout;

public class PuzzleLayouts {
    /**
     * Template layouts are taken only for 2 and 3 pieces, while split layouts cover 2 through 9.
     * The list holds the 2- and 3-piece templates first, then the split layouts grouped by
     * ascending count.
     */
    public static List<PuzzleLayout> getAllLayouts() {
        List<PuzzleLayout> list = new ArrayList<>();
        list.addAll(TemplateLayouts.getLayouts(2));
        list.addAll(TemplateLayouts.getLayouts(3));
        list.addAll(SplitLayoutFactory.getLayouts(2));
        list.addAll(SplitLayoutFactory.getLayouts(3));
        list.addAll(SplitLayoutFactory.getLayouts(4));
        list.addAll(SplitLayoutFactory.getLayouts(5));
        list.addAll(SplitLayoutFactory.getLayouts(6));
        list.addAll(SplitLayoutFactory.getLayouts(7));
        list.addAll(SplitLayoutFactory.getLayouts(8));
        list.addAll(SplitLayoutFactory.getLayouts(9));
        return list;
    }
    public static PuzzleLayout createLayout(int tampleteType,int pieceCount,int items){
        // A tampleteType of 0 picks the template family, and every other value falls through to
        // the split family. For example, (0, 5, n) gives MultiLineTemplate(n), while (1, 5, n)
        // gives FivePieceLayout(n).
        if(tampleteType==0){
            switch (pieceCount) {
                case 2:
                    return new TwoLineTemplate(items);
                case 3:
                    return new ThreeLineTemplate(items);
                default:
                    return  new MultiLineTemplate(items);
            }
        }
        switch (pieceCount) {
            case 2:
                return new TwoPieceLayout(items);
            case 3:
                return new ThreePieceLayout(items);
            case 4:
                return new FourPieceLayout(items);
            case 5:
                return new FivePieceLayout(items);
            case 6:
                return new SixPieceLayout(items);
            case 7:
                return new SevenPieceLayout(items);
            case 8:
                return new EightPieceLayout(items);
            case 9:
                return new NinePieceLayout(items);
            // Piece counts outside 2-9, including zero or negative values, get FallbackLayout
            // instead of an exception.
            default:
                return new FallbackLayout(items);
        }
    }

    /**
     * For a single count, the template layouts come before the split layouts.
     */
    public static List<PuzzleLayout> getLayoutsByCount(int count) {
        List<PuzzleLayout> list = new ArrayList<>();
        list.addAll(TemplateLayouts.getLayouts(count));
        list.addAll(SplitLayoutFactory.getLayouts(count));
        return list;
    }
}
