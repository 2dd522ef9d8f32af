/*
 * Builds the feedback form from two intent extras and keeps the suggestion list and the attached
 * screenshot URI as activity state that the click handlers share. On Submit it gathers the
 * selected tags, the typed text and that URI, passes them to RatingDialogKt.sendEmailFeedback,
 * then closes. Picked images go through onScreenshotPicked into showScreenshot, which is the only
 * place screenshotUri changes.
 */
package com.elrodex.romantic.love.photoframe.rating;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import app.rating.RatingDialogKt;
import app.rating.Suggestion;
import app.rating.SuggestionAdapter;
import kotlin.Unit;
import viewbinding.FeedbackActivityBinding;

/**
 * Feedback screen opened from ShareActivity's rating prompts. Extras: "feedback" (boolean, true
 * when the user chose to give feedback, which shows the rating illustration) and "heading" (0 or
 * 1: 0 asks for feedback, 1 follows a low rating). The user picks suggestion tags, types a text,
 * may attach a screenshot, and Submit sends it all by e-mail (RatingDialogKt.sendEmailFeedback).
 */
public class FeedbackActivity extends AppCompatActivity {

    private FeedbackActivityBinding binding;
    /**
     * Filled once in onCreate and given to the SuggestionAdapter; submit reads the selected flag
     * from these same objects, so only selections stored on them reach the e-mail.
     */
    private final List<Suggestion> suggestions = new ArrayList<>();
    /**
     * Null means no attachment, and it is passed to sendEmailFeedback as it is.
     */
    private Uri screenshotUri = null;

    /**
     * Registered as a field initializer because registerForActivityResult must run before the
     * activity is STARTED; the callback receives null when the user leaves the picker without
     * choosing.
     */
    private final ActivityResultLauncher<String> screenshotPicker =
            registerForActivityResult(new ActivityResultContracts.GetContent(), this::onScreenshotPicked);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FeedbackActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Missing extras fall back to false and 0, which give the plain feedback texts with the
        // illustration hidden.
        boolean feedback = getIntent().getBooleanExtra("feedback", false);
        int heading = getIntent().getIntExtra("heading", 0);

        // Any heading value other than 1, not only 0, selects the generic texts.
        binding.title.setText(heading == 1 ? "Sorry to hear that" : "Feedback");
        binding.subTitle.setText(heading == 1
                ? "Tell us what went wrong so we can fix it"
                : "Tell us what we can improve");
        binding.ratingIllustration.setVisibility(feedback ? View.VISIBLE : View.GONE);

        // Six fixed tags, each starting unselected.
        for (String tag : new String[]{"Frames", "Stickers", "Text", "Saving", "Ads", "Other"}) {
            suggestions.add(new Suggestion(tag, false));
        }
        binding.feedbacksList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The click callback does nothing; written in Java, a Kotlin function type must still
        // return Unit.INSTANCE.
        binding.feedbacksList.setAdapter(new SuggestionAdapter(suggestions, suggestion -> Unit.INSTANCE));

        // Starts with no attachment, which hides the screenshot, its name and the delete button.
        showScreenshot(null);
        binding.backImage.setOnClickListener(v -> finish());
        binding.addImage.setOnClickListener(v -> screenshotPicker.launch("image/*"));
        // Deleting also clears screenshotUri, so the next submit sends no screenshot.
        binding.deleteImage.setOnClickListener(v -> showScreenshot(null));
        binding.submitButton.setOnClickListener(v -> submit());
    }

    private void onScreenshotPicked(Uri uri) {
        // A cancelled pick delivers null; ignoring it keeps any screenshot already attached.
        if (uri != null) {
            showScreenshot(uri);
        }
    }

    /**
     * Shows the attached screenshot with its name and delete button, or hides them for null.
     */
    private void showScreenshot(Uri uri) {
        screenshotUri = uri;
        // setImageURI(null) clears the previously shown image.
        binding.screenshot.setImageURI(uri);
        binding.fileName.setText(uri == null ? "" : uri.getLastPathSegment());
        int visibility = uri == null ? View.GONE : View.VISIBLE;
        binding.screenshot.setVisibility(visibility);
        binding.fileName.setVisibility(visibility);
        binding.deleteImage.setVisibility(visibility);
    }

    private void submit() {
        List<String> tags = new ArrayList<>();
        for (Suggestion suggestion : suggestions) {
            if (suggestion.isSelected()) {
                tags.add(suggestion.getText());
            }
        }
        // A null Editable is sent as an empty text instead of failing.
        String text = binding.descriptionEdit.getText() == null ? "" : binding.descriptionEdit.getText().toString();
        // Tags follow the list order, not the order they were tapped: selecting Ads and then
        // Frames still sends [Frames, Ads].
        RatingDialogKt.sendEmailFeedback(this, tags, text, screenshotUri);
        // finish runs right after the hand-off, regardless of what sendEmailFeedback does.
        finish();
    }
}
