package com.ellera.speedtest.common;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Contains the method used to save a screenshot & obtain the file path
 */
public class ScreenshotSaver {
    /**
     * Always writes the same file name, replacing any earlier screenshot.
     */
    public static String saveScreenshot(Bitmap bitmap) {
        // Define the directory path and create it if it doesn't exist
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "SpeedTest" + "/";
        File dir = new File(path);
        if (!dir.exists()) {
            // mkdir creates only the last directory level, and its result is not checked.
            dir.mkdir();
        }

        // Define the file path for the screenshot
        String fileName = "screenshot.png";
        // This path is returned even when the file could not be opened.
        String filePath = path + fileName;

        try (FileOutputStream out = new FileOutputStream(filePath)) {
            // Compress the bitmap and save it as a PNG file
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Return the file path where the screenshot was saved
        return filePath;
    }
}
