/*
 * Lets the user pick the text size with a seek bar and previews it on a sample text view. When the
 * screen is left by back or the up arrow, it hands the chosen value to MainActivity through its
 * static setter and returns RESULT_OK.
 */
package com.jalritec.asimplelist;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class SZsetting extends AppCompatActivity {
    TextView textView;
    SeekBar seekBar;
    /**
     * Static; it starts at MainActivity's current size and then follows the seek bar.
     */
    static float txtSize;

    public void updateSettings()
    {
        // Cast to int; txtSize only ever receives whole values here, so nothing is lost.
        MainActivity.setTextSize((int) txtSize);
    }

    @Override
    public void onBackPressed() {
        updateSettings();
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId() == android.R.id.home) {
            updateSettings();
            setResult(RESULT_OK);
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_szsetting);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);  // Add arrow in actionBar
            getSupportActionBar().setTitle(MainActivity.changeTextsize);
            textView = findViewById(R.id.textView);
            seekBar = findViewById(R.id.seekBar);

            txtSize = MainActivity.getTextSize();
            textView.setTextSize(txtSize);
            // Set before the listener is attached, so this initial position does not run
            // onProgressChanged.
            seekBar.setProgress((int) txtSize);

            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                // When Progress value changed.
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Clamps to a minimum of 5: progress 3 gives 5, while progress 20 gives 20.
                    txtSize = (progress < 5) ? 5 : progress;
                    textView.setTextSize(txtSize);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
    }
}
