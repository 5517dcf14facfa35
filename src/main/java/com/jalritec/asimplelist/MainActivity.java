/*
 * Shows the note list, owns both SQLite databases, and keeps app state in static fields that the
 * edit and text-size screens read and write directly. onCreate sets up ads, builds a list adapter
 * over the static titles list, and opens the settings database, seeding it and the notes table on
 * first run. It then attaches click handlers, loads every note and sets the action-bar title.
 * Tapping a note records its row id, title and content in static fields before ContentActivity
 * starts, and long-pressing deletes the note after confirmation. onActivityResult handles results
 * from the child screens by saving settings or reloading notes.
 */
package com.jalritec.asimplelist;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.Objects;

public class MainActivity extends AppCompatActivity {
    // SQLite Database
    public static final String versionASimpleList = "Version 1.9";
    /**
     * Notes database: each row holds an INTEGER PRIMARY KEY id, a title string and a content
     * string.
     */
    private static final String dblistDBNAME = "SimpleList";
    private static final String dblistLISTNAME = "myList";
    private static final String dblistColID      = "id";
    private static final String dbsetColID      = "id";
    private static final String dblistColTITLE   = "mytitle";
    private static final String dblistColCONTENT = "mycontent";
    private static final String dbsetColTITLE    = "title";
    private static final String dbsetColCONTENT  = "content";
    private static final String dbsetColTextSize = "textsize";
    private static final String dbsetColVal1     = "val1";
    private static final String dbsetColVal2     = "val2";
    /**
     * These constants carry their own single quotes because they are pasted straight into the
     * INSERT statements below as SQL literals.
     */
    private static final String dblistINITtitle   = "'Example'";
    private static final String dblistINITcontent = "'This is a sample note.'";
    private static final String dblistEMPTYtitle   = "''";
    private static final String dblistEMPTYcontent = "''";
    /**
     * CREATE TABLE IF NOT EXISTS lets this run on every launch without touching existing notes.
     */
    private static final String sql_dblistCREATE = "CREATE TABLE IF NOT EXISTS " + dblistLISTNAME + " (" + dblistColID + " INTEGER PRIMARY KEY, " + dblistColTITLE + " VARCHAR, " + dblistColCONTENT + " VARCHAR)";
    private static final String sql_dblistSETINITIAL = "INSERT INTO " + dblistLISTNAME + " (" + dblistColTITLE + ", " + dblistColCONTENT + ")" + " VALUES (" + dblistINITtitle + ", " + dblistINITcontent + ")";
    private static final String sql_dblistADDEMPTY = "INSERT INTO " + dblistLISTNAME + " (" + dblistColTITLE + ", " + dblistColCONTENT + ")" + " VALUES (" + dblistEMPTYtitle + ", " + dblistEMPTYcontent + ")";
    private static final String sql_dblistQUERY = "SELECT * FROM " + dblistLISTNAME;
    /**
     * Opened in dblistFirstOpen and left open; every later list operation uses this handle,
     * including the static ones ContentActivity calls.
     */
    private static SQLiteDatabase mySimpleListDB;

    /**
     * Settings database: one row holding the main-screen header, the edit-screen header and the
     * text size; val1 and val2 are only written, as 0, when the row is seeded.
     */
    private static final String dbsetDBNAME = "SimpleListSettings";
    private static final String dbsetLISTNAME = "mySettings";
    private static final String dbsetINITtitle = "'My Simple List'";
    private static final String dbsetINITcontent = "'This Item Content'";
    private static final int dbsetINITtextsize = 16;
    private static final int dbsetINITval1 = 0;
    private static final int dbsetINITval2 = 0;
    private static final String sql_dbsetCREATE = "CREATE TABLE IF NOT EXISTS " + dbsetLISTNAME + " (" + dbsetColID + " INTEGER PRIMARY KEY, " + dbsetColTITLE + " VARCHAR, " + dbsetColCONTENT + " VARCHAR, " + dbsetColTextSize + " INTEGER, " + dbsetColVal1 + " INTEGER, " + dbsetColVal2 + " INTEGER)";
    private static final String sql_dbsetSETINITIAL = "INSERT INTO " + dbsetLISTNAME + " (" + dbsetColTITLE + ", " + dbsetColCONTENT + ", " + dbsetColTextSize + ", " + dbsetColVal1 + ", " + dbsetColVal2 + ")" + " VALUES (" + dbsetINITtitle + ", " + dbsetINITcontent + ", " + dbsetINITtextsize + ", " + dbsetINITval1 + ", " + dbsetINITval2 + ")";
    private static final String sql_dbsetQUERY = "SELECT * FROM " + dbsetLISTNAME;
    private static SQLiteDatabase mySettingsDB;

    // Variable declarations
    static ArrayList<String> titles = new ArrayList<>();
    /**
     * Parallel lists: index i of titles and of content describe the same note, in query order;
     * titles also backs the adapter.
     */
    static ArrayList<String> content = new ArrayList<>();
    /**
     * Defaults until dbsetFirstOpen reads the stored row.
     */
    public static String mainscreenHeader = "'My Simple List'";
    public static String editscreenHeader = "'This Item Content'";
    public static int listTextSize = 18;
    /**
     * Id of the settings row read at startup; dbsetUpdate targets this id, so -1 matches no row.
     */
    public static int dbsetID = -1;
    public static boolean dbsetNEWITEM = false;
    /**
     * Set only when the settings table was empty, as on first run, so dblistFirstOpen inserts the
     * example note once and then clears the flag.
     */
    public boolean dbsetEMPTY = false;
    /**
     * Current note handed to ContentActivity; callContentActivity overwrites these and dblistID
     * before each edit screen starts.
     */
    public static String dblistCurrentItem = dblistINITtitle;
    public static String dblistCurrentContent = dblistINITcontent;
    public static int dblistID = -1;
    AdView myAdView;
    AdRequest myAdRequest;
    static ActionBar actionBar;
    ListView listView;
    static ArrayAdapter arrayAdapter;

    // Constants
    static final int CHANGE_HEADER_REQUEST = 1;
    static final int CHANGE_TEXTSZ_REQUEST = 2;
    static final int CHANGE_CONTENT_REQUEST = 10;
    public static final String changeHeader = "Change Headers...";
    public static final String changeTextsize = "Change Textsize...";
    public static final String helpHeader = "Help...";

    // Database Functions
    // ================================================================================================================================
    public void dbsetFirstOpen()
    {
        // First pass: create the table if needed and seed one default row when the query finds
        // none.
        try {
            mySettingsDB = openOrCreateDatabase(dbsetDBNAME, MODE_PRIVATE, null);
            mySettingsDB.execSQL(sql_dbsetCREATE);
            Cursor c = mySettingsDB.rawQuery(sql_dbsetQUERY, null);

            if (!c.moveToFirst()) {
                dbsetEMPTY = true;
                mySettingsDB.execSQL(sql_dbsetSETINITIAL);
            }

            c.close();
            mySettingsDB.close();
            Thread.sleep(100);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Second pass reopens the database and copies the first row into the static settings
        // fields; if anything fails, the defaults above stay.
        try {
            mySettingsDB = openOrCreateDatabase(dbsetDBNAME, MODE_PRIVATE, null);
            Cursor c = mySettingsDB.rawQuery(sql_dbsetQUERY, null);

            if (c.moveToFirst()) {
                int    colID = c.getColumnIndex(dbsetColID);
                int    colTitle = c.getColumnIndex(dbsetColTITLE);
                int    colContent = c.getColumnIndex(dbsetColCONTENT);
                int    colTextSize = c.getColumnIndex(dbsetColTextSize);
                // Column positions are looked up by name, so they do not depend on the table's
                // column order.
                dbsetID = c.getInt(colID);
                mainscreenHeader = c.getString(colTitle);
                editscreenHeader = c.getString(colContent);
                listTextSize = c.getInt(colTextSize);
            }

            c.close();
            mySettingsDB.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dbsetUpdate()
    {
        // Writes the three settings fields back to the row with id dbsetID inside a transaction.
        ContentValues cv = new ContentValues();
        cv.put(dbsetColTITLE, mainscreenHeader);
        cv.put(dbsetColCONTENT, editscreenHeader);
        cv.put(dbsetColTextSize, listTextSize);

        try {
            mySettingsDB = openOrCreateDatabase(dbsetDBNAME, MODE_PRIVATE, null);
            mySettingsDB.beginTransaction();
            mySettingsDB.update(dbsetLISTNAME, cv, dbsetColID + "=?", new String[]{Integer.toString(dbsetID)});
            mySettingsDB.setTransactionSuccessful();
            mySettingsDB.endTransaction();
            mySettingsDB.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getMainHeader(){return mainscreenHeader;}

    public static void setMainHeader(String hdNew){mainscreenHeader = hdNew;}

    public static String getEditHeader(){return editscreenHeader;}

    public static void setEditHeader(String hdNew){editscreenHeader = hdNew;}

    public static int getTextSize(){return listTextSize;}

    public static void setTextSize(int newSize){listTextSize = newSize;}

    public static boolean isNewItem(){return dbsetNEWITEM;}

    public static void setNewItem(boolean onoff){dbsetNEWITEM = onoff;}

    public void dblistFirstOpen()
    {
        try {
            mySimpleListDB = openOrCreateDatabase(dblistDBNAME, MODE_PRIVATE, null);
            mySimpleListDB.execSQL(sql_dblistCREATE);
            // Seeds the example note only on first run, as signalled by dbsetFirstOpen, which
            // therefore has to run first.
            if (dbsetEMPTY) {
                mySimpleListDB.execSQL(sql_dblistSETINITIAL);
                dbsetEMPTY = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dblistAddEmptyItem()
    {
        try {
            // Adds a row with empty title and content; the new id is not returned, so callers find
            // the row again by its empty strings.
            mySimpleListDB.execSQL(sql_dblistADDEMPTY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes title and content to the row whose id is dblistID; the method is static so
     * ContentActivity can save without a MainActivity instance.
     */
    public static void dblistUpdateItem(String inTitle, String inContent)
    {
        ContentValues cv = new ContentValues();
        cv.put(dblistColTITLE, inTitle);
        cv.put(dblistColCONTENT, inContent);

        try {
            mySimpleListDB.update(dblistLISTNAME, cv, dblistColID + "=?", new String[]{Integer.toString(dblistID)});
            mySimpleListDB.setTransactionSuccessful();
            mySimpleListDB.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the row found by title and content, so with duplicate notes the first matching row
     * is the one removed.
     */
    public void dblistDeleteItem(String inTitle, String inContent)
    {
        int id = dblistFindDBindex(inTitle, inContent);

        try {
            // No row has id -1, so a note that was not found deletes nothing.
            mySimpleListDB.delete(dblistLISTNAME, dblistColID + "=" + id, null);
            mySimpleListDB.setTransactionSuccessful();
            mySimpleListDB.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans all rows in turn for the first whose title and content both equal the inputs, with
     * Objects.equals treating two nulls as equal, and returns its id or -1. An empty table leaves
     * the cursor after last at once, so -1 is returned.
     */
    public int dblistFindDBindex(String inTitle, String inContent)
    {
        boolean itemFound = false;
        int     idx = -1;
        Cursor c = mySimpleListDB.rawQuery(sql_dblistQUERY, null);
        c.moveToFirst();
        int    colID = c.getColumnIndex(dblistColID);
        int    colTitle = c.getColumnIndex(dblistColTITLE);
        int    colContent = c.getColumnIndex(dblistColCONTENT);
        while (!c.isAfterLast()) {
            if (Objects.equals(c.getString(colTitle), inTitle) && Objects.equals(c.getString(colContent), inContent)) {
                itemFound = true;
                break;
            }
            c.moveToNext();
        }

        // The id is read only when a row was found, because after a full scan the cursor is past
        // the last row.
        if (itemFound) idx = c.getInt(colID);
        c.close();
        return idx;
    }

    public static void dblistSetCurrentIdx(int index) {dblistID = index;}

    public static String dblistGetCurrentItem()
    {
        return dblistCurrentItem;
    }

    public static void dblistSetCurrentItem(String inItem) {dblistCurrentItem = inItem;}

    public static String dblistGetCurrentContent()
    {
        return dblistCurrentContent;
    }

    public static void dblistSetCurrentContent(String inContent) {dblistCurrentContent = inContent;}

    /**
     * Refills titles and content from every row and then redraws the list.
     */
    public void dblistLoadItemContentList()
    {
        try {
            Cursor c = mySimpleListDB.rawQuery(sql_dblistQUERY, null);
            int    colTitle = c.getColumnIndex(dblistColTITLE);
            int    colContent = c.getColumnIndex(dblistColCONTENT);

            // The lists are replaced only when the query returns at least one row; with an empty
            // table they keep their previous contents.
            if (c.moveToFirst()) {
                titles.clear();
                content.clear();

                do {
                    titles.add(c.getString(colTitle));
                    content.add(c.getString(colContent));
                } while (c.moveToNext());
            }

            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Needs arrayAdapter, so setupListview must have run before this.
        listHasChanged();
    }
    // ===================================================================================================================

    public void setupSimpleDBs()
    {
        // Settings come first because they decide whether the notes table gets its example row.
        dbsetFirstOpen();
        dblistFirstOpen();
    }

    public void setupListview()
    {
        listView = findViewById(R.id.listView);
        // Backed by the titles list itself, so changing that list and calling notifyDataSetChanged
        // is enough to redraw.
        arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The item view of simple_list_item_1 is itself a TextView
                TextView tv = (TextView) super.getView(position, convertView, parent);

                // Apply the configured text size to each item
                tv.setTextSize(MainActivity.getTextSize());

                // Return the view
                return tv;
            }
        };
        listView.setAdapter(arrayAdapter);
    }

    public void listHasChanged()
    {
        arrayAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Check which request we're responding to
        super.onActivityResult(requestCode, resultCode, data);
        // Handled whatever the result code: the note is written again from the current fields, the
        // lists are reloaded, and the new-item flag is cleared so a later edit does not raise the
        // keyboard.
        if (requestCode == CHANGE_CONTENT_REQUEST) {
            dblistUpdateItem(dblistCurrentItem, dblistCurrentContent);
            dblistLoadItemContentList();
            setNewItem(false);
            updateActionbar();
            // Make sure the request was successful
        } else if (requestCode == CHANGE_HEADER_REQUEST) {
            // Header screen results need RESULT_OK before the title is refreshed and the settings
            // saved.
            if (resultCode == RESULT_OK) {
                updateActionbar();
                dbsetUpdate();
            }
        } else if (requestCode == CHANGE_TEXTSZ_REQUEST) {
            if (resultCode == RESULT_OK) {
                // Redrawing makes getView apply the new listTextSize to each row; the value is
                // then saved.
                listHasChanged();
                dbsetUpdate();
            }
        }
    }

    public void callSZSettingsActivity()
    {
        // The text-size screen writes its value through setTextSize before returning RESULT_OK.
        Intent i = new Intent(getApplicationContext(), SZsetting.class);
        startActivityForResult(i, CHANGE_TEXTSZ_REQUEST);
    }

    public void callSettingsActivity()
    {
        Intent i = new Intent(getApplicationContext(), SettingsActivity.class);
        startActivityForResult(i, CHANGE_HEADER_REQUEST);
    }

    public void callHelpActivity()
    {
        Intent i = new Intent(getApplicationContext(), HelpActivity.class);
        // Started without a request code, so no result is handled for it.
        startActivity(i);
    }

    public void callContentActivity(String itemTitle, String itemContent)
    {
        // Order matters: the id and current strings must be set before ContentActivity starts,
        // because its onCreate reads them.
        int index = dblistFindDBindex(itemTitle, itemContent);
        dblistSetCurrentIdx(index);
        dblistSetCurrentItem(itemTitle);
        dblistSetCurrentContent(itemContent);
        Intent i = new Intent(getApplicationContext(), ContentActivity.class);
        startActivityForResult(i, CHANGE_CONTENT_REQUEST);
    }

    public void addContent()
    {
        // Marks the note as new so the edit screen raises the keyboard, inserts the empty row,
        // then opens that row by its empty title and content.
        setNewItem(true);
        dblistAddEmptyItem();
        callContentActivity("", "");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean    menuResult;
        // The base call's result is ignored; items that match no case return false.
        super.onOptionsItemSelected(item);

        switch (item.getItemId()) {
            case R.id.help:
                callHelpActivity();
                menuResult = true;
                break;

            case R.id.settings:
                callSettingsActivity();
                menuResult = true;
                break;

            case R.id.szsettings:
                callSZSettingsActivity();
                menuResult = true;
                break;

            case R.id.add:
                addContent();
                menuResult = true;
                break;

            default:
                menuResult = false;
        }

        return menuResult;
    }

    public void setupListeners()
    {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes both lists, which stay aligned with the adapter's rows.
                String itemTitle = titles.get(position);
                String itemContent = content.get(position);
                callContentActivity(itemTitle, itemContent);
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int itemToDelete, long id) {
                // Captured now as the note's identity, because the delete below looks the row up
                // by these strings.
                final String title2Delete = titles.get(itemToDelete);
                final String content2Delete = content.get(itemToDelete);

                new AlertDialog.Builder(MainActivity.this)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("Are you sure?")
                        .setMessage("Do you want to delete this note?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Removed from the lists and redrawn before the database delete;
                                // the list index is the long-pressed position.
                                titles.remove(itemToDelete);
                                content.remove(itemToDelete);
                                listHasChanged();
                                dblistDeleteItem(title2Delete, content2Delete);
                            }
                        })
                        .setNegativeButton("No", null)
                        .show();

                // Returning true consumes the long press so no click follows it.
                return true;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public void updateActionbar()
    {
        // Cached in the static field and titled with the stored main-screen header.
        actionBar = getSupportActionBar();
        actionBar.setTitle(getMainHeader());
    }

    // Usually perform this method in onCreate()
    private void requestAd() {
        myAdView = findViewById(R.id.adView);
        myAdRequest = new AdRequest.Builder().build();
        myAdView.loadAd(myAdRequest);
    }

    private void setupAdMob() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        requestAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        setupAdMob();
        // Order: the adapter exists before notes load, and the databases are open before the
        // listeners or the loading step can touch them.
        setupListview();
        setupSimpleDBs();
        setupListeners();
        dblistLoadItemContentList();
        updateActionbar();
    }
}
