/*
 * Saves an 8 by 8 bitmap and checks that saveScreenshot returns the absolute path of
 * SpeedTest/screenshot.png under external storage, and that the written file is not empty.
 */
package com.ellera.speedtest.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ScreenshotSaverTest {

    @Test
    public void savesTheScreenshotInTheSpeedTestFolderOfExternalStorage() {
        String path = ScreenshotSaver.saveScreenshot(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        File file = new File(Environment.getExternalStorageDirectory(), "SpeedTest/screenshot.png");
        assertEquals(file.getAbsolutePath(), path);
        assertTrue(file.length() > 0);
    }
}
