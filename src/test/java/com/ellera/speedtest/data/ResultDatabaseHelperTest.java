/*
 * Exercises ResultDatabaseHelper on Robolectric's application. It adds 205 results, reads the
 * newest page and a time range, updates one row, then deletes one and then all, checking the count
 * after each change.
 */
package com.ellera.speedtest.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResultDatabaseHelperTest {
    private final ResultDatabaseHelper store = new ResultDatabaseHelper(RuntimeEnvironment.getApplication());

    @Test
    public void storesReadsUpdatesAndDeletesResults() {
        // Result i has time 995 + i, download i and name net i, so times run from 995 to 1199.
        for (int i = 0; i < 205; i++) {
            store.addNewResult(new SpeedResult2(null, (double) i, 1.5, 20.0, 995L + i, "net" + i));
        }
        assertEquals(205, store.getTotalRecord());
        List<SpeedResult2> all = store.getAllResult();
        // Only 200 of the 205 come back, newest first: the first is time 1199, which is result
        // 204.
        assertEquals(200, all.size());
        assertEquals(Long.valueOf(1199), all.get(0).getTime());
        assertEquals("net204", all.get(0).getName());
        assertEquals(204.0, all.get(0).getDownload(), 0);

        // Compared as times: 999 before 1000, whatever the text order.
        List<SpeedResult2> range = store.getAllResult("999", "1001");
        // The range includes both ends, giving 1001, 1000 and 999, newest first.
        assertEquals(3, range.size());
        assertEquals(Long.valueOf(1001), range.get(0).getTime());
        assertEquals(Long.valueOf(999), range.get(2).getTime());

        SpeedResult2 result = range.get(0);
        result.setName("renamed");
        result.setUpload(55.5);
        store.updateResultModel(result);
        // Reading the single time 1001 finds the updated row again by its time.
        SpeedResult2 updated = store.getAllResult("1001", "1001").get(0);
        assertEquals("renamed", updated.getName());
        assertEquals(55.5, updated.getUpload(), 0);

        // Deleting by the id read back removes just that row: 205 minus one leaves 204, and time
        // 1001 is then empty.
        store.deleteResult(result.getId());
        assertEquals(204, store.getTotalRecord());
        assertTrue(store.getAllResult("1001", "1001").isEmpty());
        store.deleteAllResult();
        assertEquals(0, store.getTotalRecord());
        assertTrue(store.getAllResult().isEmpty());
    }
}
