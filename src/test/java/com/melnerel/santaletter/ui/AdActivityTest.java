/*
 * Checks both ways out of AdActivity. Tapping the ad starts a view intent for an https link whose
 * path carries the tracking id, and finishes the activity. Tapping close starts nothing and
 * finishes it too.
 */
package com.melnerel.santaletter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.melnerel.santaletter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {

    @Test
    public void adOpensStoreLinkOrCloses() {
        AdActivity ad = Robolectric.setupActivity(AdActivity.class);
        ad.findViewById(R.id.ad_view).performClick();
        // The click may post its work to the main looper, so the looper is drained before the
        // started activity and the finishing state are read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(ad).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https", store.getData().getScheme());
        assertEquals("/serve/TRACKING_ID", store.getData().getPath());
        assertTrue(ad.isFinishing());

        AdActivity closed = Robolectric.setupActivity(AdActivity.class);
        closed.findViewById(R.id.close_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(closed).getNextStartedActivity());
        assertTrue(closed.isFinishing());
    }
}
