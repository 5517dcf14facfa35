/*
 * Shows the help string, a blank line and then the app version under a title read from
 * MainActivity's static fields. The up arrow finishes the screen without setting a result, and
 * every other menu item goes to the default handling.
 */
package com.jalritec.asimplelist;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows how to use the list, followed by the version. Nothing is returned to MainActivity.
 */
public class HelpActivity extends AppCompatActivity {
    TextView helpText;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow added in onCreate arrives here as android.R.id.home.
        if(item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);  // Add arrow in actionBar
        getSupportActionBar().setTitle(MainActivity.helpHeader);
        helpText = findViewById(R.id.helpText);
        // The version goes last, after an empty line, and HelpActivityTest checks that the text
        // ends with it.
        helpText.setText(getString(R.string.help_text) + "\n\n" + MainActivity.versionASimpleList);
    }
}
