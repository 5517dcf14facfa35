/*
 * Opens the help screen through MainActivity's options menu and checks its title and text. It then
 * checks that the up arrow closes it. The screen is built from the intent that MainActivity
 * started, as Flow does for its other screens.
 */
package com.jalritec.asimplelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Test
    public void helpOpensFromTheMenuWithItsTitleAndTheVersion() {
        Flow flow = new Flow();
        flow.menu(R.id.help);
        // Flow.opened is not used here because nothing from the help screen is handed back to
        // MainActivity.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class,
                shadowOf(flow.main).getNextStartedActivity()).setup().get();

        assertEquals("Help...", help.getSupportActionBar().getTitle());
        String text = ((TextView) help.findViewById(R.id.helpText)).getText().toString();
        // This phrase is taken from the help string, so it proves the string resource was shown.
        assertTrue(text.contains("Delete a note"));
        assertTrue(text.endsWith(MainActivity.versionASimpleList));

        // Finishing is the only effect expected, since no result is set.
        shadowOf(help).clickMenuItem(android.R.id.home);
        assertTrue(help.isFinishing());
    }
}
