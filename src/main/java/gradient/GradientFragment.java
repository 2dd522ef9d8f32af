/*
 * Builds a two-row horizontal grid of gradient swatches from two string-array resources, pairing
 * each start color with the end color at the same index. TextColorAdapter draws the grid with
 * diagonal mode turned on. The fragment itself receives swatch taps as the GradientItemListener
 * and passes the chosen item's start and end color strings to the ColorSelectionListener given at
 * construction.
 */
package gradient;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaopo.flying.sticker.R;

import java.util.ArrayList;

import app.picker.adapter.TextColorAdapter;

import model.GradientItem;

import listeners.ColorSelectionListener;
import listeners.GradientItemListener;

public class GradientFragment extends Fragment implements GradientItemListener {
    private RecyclerView recyclerView;
    private String[] startColors;
    private String[] endColors;
    ArrayList<GradientItem> colorItems;
    String defaultColor = "#000000";
    int defaultAlpha = 255;
    private ColorSelectionListener listener;

    public GradientFragment() {

    }

    /**
     * Only this constructor sets listener; a fragment created through the empty constructor
     * ignores selections because of the null check below.
     */
    public GradientFragment(ColorSelectionListener listener) {
        this.listener = listener;
    }

    public static Fragment newInstance(ColorSelectionListener listener) {
        return new GradientFragment(listener);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.gradient_fragment, container, false);
        colorItems = new ArrayList<>();

        recyclerView = rootView.findViewById(R.id.recyclerViewTextColor);
        // A span of 2 with HORIZONTAL orientation lays items out in two rows that scroll sideways.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.HORIZONTAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        startColors = getResources().getStringArray(R.array.gradientStartColors);
        endColors = getResources().getStringArray(R.array.gradientEndColors);

        // The loop runs over startColors, so endColors needs at least as many entries or the loop
        // throws ArrayIndexOutOfBoundsException, and any extra end colors are left out. For
        // example, 12 start colors and 12 end colors give 12 swatches.
        for (int index = 0; index < startColors.length; index++) {
            GradientItem item = new GradientItem();
            item.setStartColor(startColors[index]);
            item.setEndColor(endColors[index]);

            colorItems.add(item);
        }

        TextColorAdapter adapter = new TextColorAdapter(getActivity(), colorItems, this);
        adapter.setDiagonal(true);

        recyclerView.setAdapter(adapter);
        return rootView;
    }


    @Override
    public void onGradientSelected(int position, GradientItem item) {

        String startColor = item.getStartColor();
        String endColor = item.getEndColor();

        if (listener != null) {
            listener.onColorSelected(startColor, endColor);
        }
    }
}
