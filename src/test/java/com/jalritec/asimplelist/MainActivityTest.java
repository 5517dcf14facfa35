package com.jalritec.asimplelist;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void firstLaunchShowsTheSampleNoteUnderTheDefaultHeader() {
        Flow flow = new Flow();

        assertEquals(List.of("Example"), flow.titles());
        assertEquals("My Simple List", flow.main.getSupportActionBar().getTitle());
        assertEquals("Ad", ((AdView) flow.main.findViewById(R.id.adView)).getText().toString());
    }
}
