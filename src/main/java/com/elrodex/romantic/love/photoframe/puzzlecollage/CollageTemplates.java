/*
 * Lists PuzzleLayouts layouts in a three-column grid and works out, for each, the type, piece
 * count and theme that CollageEditor expects. In return mode, set by fromEditor or saved state, a
 * tap sends those values back as the result. Otherwise a tap stores the choice in pendingChoice
 * and opens the picker for that many photos with request 100. onActivityResult then starts
 * CollageEditor with the photo Uris and the stored choice, so the tap and the picker result are
 * linked only through that field.
 */
package com.elrodex.romantic.love.photoframe.puzzlecollage;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrodex.romantic.love.photoframe.R;
import com.elrodex.romantic.love.photoframe.activities.PickerActivity;
import com.esafirm.imagepicker.model.Image;
import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.PuzzleView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import puzzle.PuzzleLayouts;
import template.MultiLineTemplate;

/**
 * The collage template grid: every PuzzleLayouts layout in a grid. Opened from the home screen, a
 * tapped template asks the picker for as many photos as it has pieces and starts CollageEditor
 * with them and the template's "type", "piece_size" and "theme_id". Opened from CollageEditor
 * (fromEditor, request 5), it shows the layouts for "no_of_images" and returns the choice.
 */
public class CollageTemplates extends AppCompatActivity {
    /** Set by CollageEditor before it starts this screen; read and cleared in onCreate. */
    public static boolean fromEditor = false;
    /**
     * Saved in the instance state because fromEditor is cleared on first read and would be lost on
     * recreation.
     */
    private boolean returnChoice;
    private final List<PuzzleLayout> layouts = new ArrayList<>();
    /** For each layout: type (0 template, 1 split), piece_size and theme_id, as CollageEditor reads them. */
    private final List<int[]> choices = new ArrayList<>();
    /**
     * Not saved, so if this screen is recreated while the picker is open, the returned photos are
     * ignored.
     */
    private int[] pendingChoice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playground);
        setTitle(R.string.select_template);
        returnChoice = fromEditor || (savedInstanceState != null && savedInstanceState.getBoolean("return_choice"));
        // Cleared here so a later launch from the home screen does not inherit return mode.
        fromEditor = false;

        int count = getIntent().getIntExtra("no_of_images", 0);
        // The count filter applies only in return mode; a count of 0, or no layouts for it, falls
        // back to all layouts.
        if (returnChoice && count > 0) layouts.addAll(PuzzleLayouts.getLayoutsByCount(count));
        if (layouts.isEmpty()) layouts.addAll(PuzzleLayouts.getAllLayouts());
        // Within one type and piece count the layouts come in theme order, so a layout's theme is
        // the number of layouts of its kind before it.
        for (PuzzleLayout layout : layouts) {
            // Layouts that are MultiLineTemplate get type 0; all others get type 1.
            int type = layout instanceof MultiLineTemplate ? 0 : 1;
            int pieceSize = layout.getAreaCount();
            int theme = 0;
            // For example, layouts (0,2), (0,2), (1,2), (0,2) get themes 0, 1, 0 and 2.
            for (int[] choice : choices) {
                if (choice[0] == type && choice[1] == pieceSize) theme++;
            }
            choices.add(new int[]{type, pieceSize, theme});
        }

        RecyclerView list = findViewById(R.id.puzzle_list);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        list.setAdapter(new TemplateAdapter());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("return_choice", returnChoice);
    }

    private void onTemplateClick(int position) {
        int[] choice = choices.get(position);
        if (returnChoice) {
            Intent data = new Intent();
            data.putExtra("type", choice[0]);
            data.putExtra("piece_size", choice[1]);
            data.putExtra("theme_id", choice[2]);
            setResult(RESULT_OK, data);
            finish();
        } else {
            pendingChoice = choice;
            Intent intent = new Intent(this, PickerActivity.class);
            intent.putExtra("checkPhoto", false);
            // The picker is capped at the template's piece count.
            intent.putExtra("maxPhotos", choice[1]);
            startActivityForResult(intent, 100);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests, a cancelled picker, or a missing choice from a tap end here without
        // starting the editor.
        if (requestCode != 100 || resultCode != RESULT_OK || data == null || pendingChoice == null) return;
        ArrayList<Image> images = data.getParcelableArrayListExtra("imagePath");
        if (images == null || images.isEmpty()) return;
        // CollageEditor reads "imagePath" as a list of Uris.
        ArrayList<Uri> uris = new ArrayList<>();
        // Each picked file path becomes a file Uri.
        for (Image image : images) uris.add(Uri.fromFile(new File(image.getPath())));
        Intent intent = new Intent(this, CollageEditor.class);
        intent.putParcelableArrayListExtra("imagePath", uris);
        intent.putExtra("type", pendingChoice[0]);
        intent.putExtra("piece_size", pendingChoice[1]);
        intent.putExtra("theme_id", pendingChoice[2]);
        // This screen is not finished, so back from the editor returns to the grid.
        startActivity(intent);
    }

    private class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.Holder> {
        class Holder extends RecyclerView.ViewHolder {
            final PuzzleView puzzleView;

            Holder(View itemView) {
                super(itemView);
                puzzleView = itemView.findViewById(R.id.puzzle);
                // Previews are display only; taps go to the item view's listener instead.
                puzzleView.setTouchEnable(false);
                puzzleView.setNeedDrawLine(true);
                puzzleView.setLineColor(ContextCompat.getColor(itemView.getContext(), R.color.collage_template_line));
                puzzleView.setPiecePadding(4);
                itemView.setOnClickListener(v -> {
                    int position = getAdapterPosition();
                    // NO_POSITION occurs while the list is changing, and such taps are dropped.
                    if (position != RecyclerView.NO_POSITION) onTemplateClick(position);
                });
            }
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_puzzle, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            PuzzleLayout layout = layouts.get(position);
            holder.puzzleView.setPuzzleLayout(layout);
            int color = ContextCompat.getColor(holder.itemView.getContext(), R.color.collage_template_piece);
            // One flat-coloured placeholder per area lets the preview show the pieces without
            // photos.
            for (int i = 0; i < layout.getAreaCount(); i++) holder.puzzleView.addPiece(new ColorDrawable(color));
        }

        @Override
        public int getItemCount() {
            return layouts.size();
        }
    }
}
