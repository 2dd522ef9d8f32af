package com.elrodex.romantic.love.photoframe.moreapps_api;

import android.content.Intent;
import android.os.Bundle;

import com.elrodex.romantic.love.photoframe.R;

/**
 * Asks whether to leave the app. "Exit" answers the home screen with result 2211 and
 * exitcall=goahead, which closes the task; "Cancel" or back returns to home.
 */
public class ExitActivity extends ExitHandlingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        findViewById(R.id.exit_yes).setOnClickListener(v -> {
            // The home screen checks for 2211 and "goahead", so change both together.
            setResult(2211, new Intent().putExtra("exitcall", "goahead"));
            finish();
        });
        // No result is set, so the caller gets RESULT_CANCELED.
        findViewById(R.id.exit_no).setOnClickListener(v -> finish());
    }
}
