/*
 * Edits one note's title and body, taking the note from MainActivity's static current item,
 * content, row id and text size, and writing edits back through MainActivity's static
 * list-database methods. onCreate fills both fields before attaching text watchers. The watchers
 * copy each change into titleString or contentString and raise a dirty flag, and a repeating
 * countdown timer saves whenever that flag is set. Back and the action-bar up arrow both stop the
 * timer, save once more, hide the keyboard and return RESULT_OK, so that MainActivity reloads its
 * list.
 */
package com.jalritec.asimplelist;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

public class ContentActivity extends AppCompatActivity {
    /**
     * Static, so there is one timer for the class rather than one per screen; every exit path and
     * onDestroy cancel it.
     */
    private static CountDownTimer myTimer;

    String titleString;
    String contentString;
    EditText titleText;
    EditText contentText;
    int textSize;
    InputMethodManager imm;
    /**
     * Set by either text watcher and cleared by the timer after a save, so ticks with no edits
     * write nothing.
     */
    private boolean boolTextChanged = false;

    /**
     * 20 * 60 = 1200 ms between ticks; with maxTime of 100 * 60 * 1000 = 6,000,000 ms, autosave
     * runs for 100 minutes, about 5000 ticks.
     */
    private final long countDownInterval = 20 * 60L;
    private final long maxTime = 100 * 60 * 1000L;

    public void setupTimer() {
        myTimer = new CountDownTimer(maxTime, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Autosave happens only on ticks that follow an edit; edits made after the 100
                // minutes are saved only when the screen is left.
                if (boolTextChanged) {
                    updateItem();
                    boolTextChanged = false;
                }
            }

            @Override
            public void onFinish() {
                myTimer.cancel();
            }
        }.start();
    }

    /**
     * Publishes the edited strings as MainActivity's current item and content, then writes them to
     * the row whose id MainActivity holds in dblistID.
     */
    public void updateItem() {
        MainActivity.dblistSetCurrentItem(titleString);
        MainActivity.dblistSetCurrentContent(contentString);
        MainActivity.dblistUpdateItem(titleString, contentString);
    }

    @Override
    public void onBackPressed() {
        // Cancel first so that no tick can write after the final save below.
        myTimer.cancel();
        updateItem();
        downKbd();
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId() == android.R.id.home) {
            myTimer.cancel();
            updateItem();
            downKbd();
            setResult(RESULT_OK);
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * A screen destroyed without back or up, as on rotation, stops its timer too, so no tick saves
     * its text into whichever note is current later.
     */
    @Override
    protected void onDestroy() {
        myTimer.cancel();
        super.onDestroy();
    }

    public void setupChangeListeners() {
        titleText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                titleString = String.valueOf(s);
                boolTextChanged = true;
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        contentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                contentString = String.valueOf(s);
                boolTextChanged = true;
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    public void upKbd() {
        titleText.requestFocus();
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public void downKbd() {
        imm.hideSoftInputFromWindow(titleText.getWindowToken(), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);

        imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        titleText = findViewById(R.id.titleText);
        contentText = findViewById(R.id.contentText);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);  // Add arrow in actionBar
        setupTimer();

        titleString = MainActivity.dblistGetCurrentItem();
        contentString = MainActivity.dblistGetCurrentContent();

        textSize = MainActivity.getTextSize();

        getSupportActionBar().setTitle(MainActivity.getEditHeader());
        titleText.setTextSize(textSize);
        contentText.setTextSize(textSize);

        // A null current value is shown as empty text.
        if (titleString != null) {
            titleText.setText(titleString);
        } else {
            titleText.setText("");
        }

        if (contentString != null) {
            contentText.setText(contentString);
        } else {
            contentText.setText("");
        }

        // Attached only after the fields are filled, so loading the note does not mark it as
        // changed.
        setupChangeListeners();

        // A fresh note opens with focus and the keyboard on the title field.
        if (MainActivity.isNewItem())
            upKbd();
    }
}
