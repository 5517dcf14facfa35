/*
 * Drives the list screen and the editor and size screens through Flow, as a user would. The tests
 * cover adding, editing, autosaving, deleting and resizing notes. Most tests then call
 * Flow.launch, which clears MainActivity's static lists and headers, so anything still shown
 * afterwards must have been read back from the database.
 */
package com.jalritec.asimplelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Reads the text of the view with this id as a plain String.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void firstLaunchShowsTheSampleNoteUnderTheDefaultHeader() {
        Flow flow = new Flow();

        // A fresh launch after Flow resets the static state leaves exactly one row, the sample
        // note.
        assertEquals(List.of("Example"), flow.titles());
        assertEquals("My Simple List", flow.main.getSupportActionBar().getTitle());
        // The AdView shown here sets its text to Ad only in loadAd, so this proves MainActivity
        // asked for a banner.
        assertEquals("Ad", ((AdView) flow.main.findViewById(R.id.adView)).getText().toString());
    }

    @Test
    public void addedNotesOpenEmptyAndAreKeptAfterARestart() {
        Flow flow = new Flow();
        flow.menu(R.id.add);
        ContentActivity editor = flow.opened(ContentActivity.class);
        EditText title = editor.findViewById(R.id.titleText);
        assertEquals("This Item Content", editor.getSupportActionBar().getTitle());
        assertEquals("", title.getText().toString());
        assertEquals("", text(editor, R.id.contentText));
        // A new note puts the cursor in the title field.
        assertTrue(title.hasFocus());

        title.setText("Milk");
        // This note is left by the up arrow, and the next one by back through addNote, so both
        // ways out are shown to save.
        shadowOf(editor).clickMenuItem(android.R.id.home);
        flow.returnFrom(editor);
        flow.addNote("Bread", "Whole grain");
        assertEquals(List.of("Example", "Milk", "Bread"), flow.titles());

        // The titles survive the cleared static lists, so they were stored.
        flow.launch();
        assertEquals(List.of("Example", "Milk", "Bread"), flow.titles());
        // Position 2 is Bread, after Example at 0 and Milk at 1.
        shadowOf(flow.list()).performItemClick(2);
        assertEquals("Whole grain", text(flow.opened(ContentActivity.class), R.id.contentText));
    }

    @Test
    public void anOpenedNoteIsSavedWhileTypingAndAgainOnLeaving() {
        Flow flow = new Flow();
        flow.addNote("Milk", "2 litres");
        flow.addNote("Bread", "Whole grain");
        shadowOf(flow.list()).performItemClick(1);
        ContentActivity editor = flow.opened(ContentActivity.class);
        EditText title = editor.findViewById(R.id.titleText);
        assertEquals("Milk", title.getText().toString());
        assertEquals("2 litres", text(editor, R.id.contentText));
        // The editor's title uses the same text size as the list row it came from.
        assertEquals(flow.rowTextSize(1), title.getTextSize(), 0);

        title.setText("Oat milk");
        // Advancing the clock by 1200 ms lets the timed save run while the editor stays open.
        // storedTitles reads the database directly to see that save.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertFalse(editor.isFinishing());
        assertEquals(List.of("Example", "Oat milk", "Bread"), flow.storedTitles());

        ((EditText) editor.findViewById(R.id.contentText)).setText("3 litres");
        // The content changed after the timed save, so only the save on leaving can store 3
        // litres, which the relaunch below checks.
        editor.onBackPressed();
        flow.returnFrom(editor);
        assertEquals(List.of("Example", "Oat milk", "Bread"), flow.titles());

        flow.launch();
        shadowOf(flow.list()).performItemClick(1);
        assertEquals("3 litres", text(flow.opened(ContentActivity.class), R.id.contentText));
    }

    @Test
    public void aRotatedNoteStopsSavingSoItCannotOverwriteTheNextNote() {
        Flow flow = new Flow();
        flow.addNote("Milk", "");
        flow.addNote("Bread", "");
        shadowOf(flow.list()).performItemClick(1);
        ContentActivity editor = flow.opened(ContentActivity.class);
        ((EditText) editor.findViewById(R.id.titleText)).setText("Oat milk");
        // Recreating the editor stands for a rotation, and the typed title must survive it.
        editor = (ContentActivity) flow.screen.recreate().get();
        assertEquals("Oat milk", text(editor, R.id.titleText));
        editor.onBackPressed();
        flow.returnFrom(editor);

        // Bread is opened after the rotated editor has closed. If the earlier editor's timed save
        // were still running, it would write Oat milk into Bread.
        shadowOf(flow.list()).performItemClick(2);
        flow.opened(ContentActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        // Bread is still in the database under its own title after the save delay has passed.
        assertEquals(List.of("Example", "Oat milk", "Bread"), flow.storedTitles());
    }

    @Test
    public void deletingAsksFirstAndOnlyYesRemovesTheNote() {
        Flow flow = new Flow();
        flow.addNote("Milk", "");
        flow.addNote("Bread", "");
        ListView list = flow.list();

        // The listener is called directly. Position 1 is Milk, since Example holds position 0.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Are you sure?", shadowOf(dialog).getTitle().toString());
        // No leaves the list unchanged.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Example", "Milk", "Bread"), flow.titles());

        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Yes removes only Milk, and the relaunch below shows that it was deleted from the
        // database as well.
        assertEquals(List.of("Example", "Bread"), flow.titles());

        flow.launch();
        assertEquals(List.of("Example", "Bread"), flow.titles());
    }

    @Test
    public void textSizeIsAtLeastFiveAndStaysOnTheListAfterARestart() {
        Flow flow = new Flow();
        flow.addNote("Milk", "");
        flow.menu(R.id.szsettings);
        SZsetting sizes = flow.opened(SZsetting.class);
        SeekBar bar = sizes.findViewById(R.id.seekBar);
        TextView sample = sizes.findViewById(R.id.textView);
        assertEquals("Change Textsize...", sizes.getSupportActionBar().getTitle());
        // The bar opens at 16, and the sample text has the same size.
        assertEquals(16, bar.getProgress());
        assertEquals(16f, sample.getTextSize(), 0);

        bar.setProgress(3);
        // Progress 3 shows size 5, matching the test name's rule that the size never falls below
        // five.
        assertEquals(5f, sample.getTextSize(), 0);
        shadowOf(sizes).clickMenuItem(android.R.id.home);
        // Leaving by the up arrow reports RESULT_OK, which is what makes MainActivity apply the
        // size.
        assertEquals(Activity.RESULT_OK, shadowOf(sizes).getResultCode());
        flow.returnFrom(sizes);
        assertEquals(5f, flow.rowTextSize(1), 0);

        flow.launch();
        // After a restart, the new size applies to every row, including the sample note that
        // existed before.
        assertEquals(5f, flow.rowTextSize(0), 0);
        assertEquals(5f, flow.rowTextSize(1), 0);
    }
}
