/*
 * Opens the header settings from MainActivity's menu, checks that they show the current headers,
 * and changes both. It then leaves by back and checks that the list title follows the change. A
 * relaunch resets the static headers, so the list title and the editor title can only come back
 * from storage.
 */
package com.jalritec.asimplelist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void newHeadersShowOnBothScreensAndSurviveARestart() {
        Flow flow = new Flow();
        flow.menu(R.id.settings);
        SettingsActivity settings = flow.opened(SettingsActivity.class);
        EditText mainHeader = settings.findViewById(R.id.mainHeaderText);
        EditText editHeader = settings.findViewById(R.id.editHeaderText);
        assertEquals("Change Headers...", settings.getSupportActionBar().getTitle());
        assertEquals("My Simple List", mainHeader.getText().toString());
        assertEquals("This Item Content", editHeader.getText().toString());

        mainHeader.setText("Groceries");
        editHeader.setText("Item");
        // Back stores the typed headers into MainActivity and reports RESULT_OK, which is what
        // makes MainActivity persist them.
        settings.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        flow.returnFrom(settings);
        // The list screen's title changes as soon as the result is handed back.
        assertEquals("Groceries", flow.main.getSupportActionBar().getTitle());

        flow.launch();
        assertEquals("Groceries", flow.main.getSupportActionBar().getTitle());
        // Row 0 is the sample note, which is always present, so it opens an editor that shows the
        // stored editor header.
        shadowOf(flow.list()).performItemClick(0);
        assertEquals("Item", flow.opened(ContentActivity.class).getSupportActionBar().getTitle());
    }
}
