package com.jalritec.asimplelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives MainActivity and the screens that it starts the way the system joins them: the launcher
 * starts MainActivity, a started screen is created from MainActivity's intent, and its result goes
 * back to onActivityResult when it finishes.
 */
final class Flow {
    MainActivity main;
    private Intent pending;
    /** The controller of the screen opened last, to rotate it. */
    ActivityController<? extends Activity> screen;

    Flow() {
        launch();
    }

    /** Starts MainActivity as the launcher does, in a new process: the static state starts anew. */
    void launch() {
        MainActivity.titles.clear();
        MainActivity.content.clear();
        MainActivity.mainscreenHeader = "'My Simple List'";
        MainActivity.editscreenHeader = "'This Item Content'";
        MainActivity.listTextSize = 18;
        MainActivity.dbsetID = -1;
        MainActivity.dblistID = -1;
        MainActivity.setNewItem(false);
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    /** Picks a menu item of MainActivity's options menu. */
    void menu(int itemId) {
        shadowOf(main).clickMenuItem(itemId);
    }

    /** Creates the screen that MainActivity has just started for a result. */
    <T extends Activity> T opened(Class<T> type) {
        pending = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), pending.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, pending).setup();
        screen = controller;
        return controller.get();
    }

    /** Hands the result of a screen that has finished back to MainActivity. */
    void returnFrom(Activity screen) {
        assertTrue(screen.isFinishing());
        shadowOf(main).receiveResult(pending, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Adds a note through the menu and the editor, leaving the editor by back. */
    void addNote(String title, String body) {
        menu(R.id.add);
        ContentActivity editor = opened(ContentActivity.class);
        ((EditText) editor.findViewById(R.id.titleText)).setText(title);
        ((EditText) editor.findViewById(R.id.contentText)).setText(body);
        editor.onBackPressed();
        returnFrom(editor);
    }

    ListView list() {
        return main.findViewById(R.id.listView);
    }

    /** The text size of the list's row at position, as the adapter binds it. */
    float rowTextSize(int position) {
        return ((TextView) list().getAdapter().getView(position, null, list())).getTextSize();
    }

    /** The titles as they stand in the database now, while any screen may be open. */
    List<Object> storedTitles() {
        SQLiteDatabase db = main.openOrCreateDatabase("SimpleList", Context.MODE_PRIVATE, null);
        Cursor c = db.rawQuery("SELECT mytitle FROM myList ORDER BY id", null);
        List<Object> stored = new ArrayList<>();
        while (c.moveToNext()) stored.add(c.getString(0));
        c.close();
        db.close();
        return stored;
    }

    List<Object> titles() {
        ListAdapter adapter = list().getAdapter();
        List<Object> shown = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) shown.add(adapter.getItem(i));
        return shown;
    }
}
