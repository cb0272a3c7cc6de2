/*
 * Checks that ResourceLookup resolves a string name to the app's own id, returns 0 for an unknown
 * name and returns -1 for a null context.
 */
package com.sylerio.qq;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceLookupTest {

    @Test
    public void stringIdByNameIsTheAppsOwn() {
        Context ctx = RuntimeEnvironment.getApplication();
        assertEquals("Star Tactics", ctx.getString(ResourceLookup.getStringId(ctx, "app_name")));
        assertEquals(0, ResourceLookup.getStringId(ctx, "no_such_name"));
        assertEquals(-1, ResourceLookup.getStringId(null, "app_name"));
    }
}
