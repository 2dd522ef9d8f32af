package text;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elrodex.romantic.love.photoframe.R;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import adapters.BottomItemAdapter;

/**
 * Text tool of the editors: shows a text input panel in the editor's panel container; the typed
 * text is added to the StickerView as a TextSticker.
 */
public class TextToolHelper {

    public static final String TAG = "text_tool_panel";

    public static void open(StickerView stickerView, RecyclerView bottomBar, FrameLayout container, int containerId,
                            Activity activity, boolean adFree, boolean isPro) {
        TextPanelFragment panel = new TextPanelFragment();
        panel.stickerView = stickerView;
        panel.bottomBar = bottomBar;
        panel.container = container;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .replace(containerId, panel, TAG)
                .commitAllowingStateLoss();
    }

    public static class TextPanelFragment extends Fragment {
        StickerView stickerView;
        RecyclerView bottomBar;
        FrameLayout container;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.text_tool_panel, parent, false);
            EditText input = v.findViewById(R.id.text_tool_input);
            v.findViewById(R.id.text_tool_done).setOnClickListener(view -> {
                String text = input.getText().toString().trim();
                if (!text.isEmpty() && stickerView != null) {
                    TextSticker textSticker = new TextSticker(requireContext());
                    textSticker.setText(text);
                    textSticker.setTextColor(input.getCurrentTextColor());
                    textSticker.setTypeface(input.getTypeface());
                    textSticker.resizeText();
                    stickerView.addSticker(textSticker);
                }
                input.setText("");
                close(input);
            });
            v.findViewById(R.id.text_tool_cancel).setOnClickListener(view -> close(input));
            return v;
        }

        private void close(EditText input) {
            InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
            }
            if (container != null) {
                container.setVisibility(View.GONE);
                container.setEnabled(false);
            }
            if (bottomBar != null && bottomBar.getAdapter() instanceof BottomItemAdapter) {
                ((BottomItemAdapter) bottomBar.getAdapter()).clearSelection();
            }
        }
    }
}
