package com.jalritec.asimplelist;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Lets the user change the headers of the list screen and of the note screen. The values are
 * stored only in MainActivity's static fields, and MainActivity persists them when RESULT_OK
 * comes back.
 */
public class SettingsActivity extends AppCompatActivity {
    EditText mainHeaderText;
    EditText editHeaderText;

    public void updateSettings()
    {
        MainActivity.setMainHeader(mainHeaderText.getText().toString());
        MainActivity.setEditHeader(editHeaderText.getText().toString());
    }

    @Override
    public void onBackPressed() {
        // Both ways out report RESULT_OK, so leaving this screen always triggers a settings save.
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
        setContentView(R.layout.activity_settings);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);  // Add arrow in actionBar
        getSupportActionBar().setTitle(MainActivity.changeHeader);
        mainHeaderText = findViewById(R.id.mainHeaderText);
        editHeaderText = findViewById(R.id.editHeaderText);

        mainHeaderText.setText(MainActivity.getMainHeader());
        editHeaderText.setText(MainActivity.getEditHeader());
    }
}
