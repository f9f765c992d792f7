package com.ellera.speedtest.network;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.ellera.speedtest.activity.main.activity.speedtest.SpeedTestView;

import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Initiates download testing of speed.
 */

public class DownloadTest extends Thread {
    private double elapsedSeconds = 0.0;
    private int totalBytes = 0;
    private boolean cancelled = false;
    private long lastTimestamp = 0;
    private String baseUrl = "";
    private double finalSpeed = 0.0;
    private HttpURLConnection connection = null;
    private Handler handler;
    private double currentSpeed = 0.0;
    private long startTime = 0;
    /**
     * The read loop below stops at the first chunk read once elapsed time reaches this many
     * seconds. A large file can therefore end early, and a small one can finish sooner.
     */
    private int maxElapsedSeconds = 10; // Maximum duration of the test in seconds

    @SuppressLint("HandlerLeak")
    public DownloadTest(String baseUrl, final SpeedTestView view) {
        this.baseUrl = baseUrl;
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (view != null) {
                    view.onDownloadFinished();
                }
            }
        };
    }

    /**
     * Cancels the download test process.
     */
    public void cancel() {
        cancelled = true;
    }

    /**
     * Retrieves the final calculated download speed.
     *
     */
    public double getFinalSpeed() {
        return roundTo(finalSpeed, 2);
    }

    /**
     * Retrieves the current download speed during the test process.
     *
     */
    public double getCurrentSpeed() {
        return currentSpeed;
    }

    @Override
    public void run() {
        // Stays 0 if opening the connection or reading the response code throws, so the read block
        // is skipped.
        int status = 0;
        totalBytes = 0;

        // Define file URLs for download
        ArrayList<String> fileUrls = new ArrayList<>();
        fileUrls.add(baseUrl + "random3000x3000.jpg");

        startTime = System.currentTimeMillis(); // Record start time

        // Iterate through the file URLs and initiate download
        for (String fileUrl : fileUrls) {
            try {
                URL url = new URL(fileUrl);
                connection = (HttpURLConnection) url.openConnection();
                status = connection.getResponseCode();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (status == HttpURLConnection.HTTP_OK) {
                try {
                    // 10 KB buffer, so each read adds at most 10240 bytes to totalBytes.
                    byte[] data = new byte[1024 * 10];
                    int len = 0;
                    InputStream in = connection.getInputStream();

                    // Read data in chunks and calculate download speed
                    while ((len = in.read(data)) != -1) {
                        totalBytes += len;
                        lastTimestamp = System.currentTimeMillis();
                        // Milliseconds since startTime, converted to seconds. For example, 2500 ms
                        // gives 2.5.
                        elapsedSeconds = ((double) (lastTimestamp - startTime)) / 1000;

                        // Recomputed after every chunk so getCurrentSpeed reflects the latest
                        // read.
                        updateCurrentSpeed(totalBytes, elapsedSeconds);

                        // Break if the test is cancelled or has reached the time limit
                        if (cancelled || elapsedSeconds >= maxElapsedSeconds) {
                            break;
                        }
                    }

                    // Close input stream and disconnect connection
                    in.close();
                    connection.disconnect();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Calculate final download speed
        lastTimestamp = System.currentTimeMillis();
        elapsedSeconds = ((double) (lastTimestamp - startTime)) / 1000;
        // Megabits per second over the whole run, including connection setup. For example,
        // 5,000,000 bytes in 4 s gives 40,000,000 / 1,000,000 / 4 = 10.0.
        finalSpeed = (((double) totalBytes * 8) / 1000000) / (elapsedSeconds);

        // Notify UI or callback if not cancelled
        if (!cancelled){
            // Not sent after cancel(). The handler runs on the looper of the thread that
            // constructed this object, not on this thread.
            handler.sendMessage(handler.obtainMessage());
        }
    }

    /**
     * Rounds half up to the given number of decimals, so 3.14159 with scale 2 gives 3.14. NaN or
     * infinity make the BigDecimal constructor throw, and they come back as 0.
     */
    private double roundTo(double value, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException();
        }
        double newValue = 0.0;
        try {
            BigDecimal bigDecimal = new BigDecimal(value);
            bigDecimal = bigDecimal.setScale(scale, RoundingMode.HALF_UP);
            newValue = bigDecimal.doubleValue();
        } catch (Exception e) {
            newValue = 0;
        }
        return newValue;
    }

    /**
     * A negative byte count reports 0. A time of 0 yields infinity or NaN, which roundTo turns
     * into 0.
     */
    public void updateCurrentSpeed(int totalBytes, double time) {
        double bitsPerSec = 0;
        if (totalBytes >= 0) {
            // Calculate megabits per second
            bitsPerSec = (((double) totalBytes * 8) / 1000000) / (time);
            currentSpeed = roundTo(bitsPerSec, 2); // Round to 2 decimal places
        } else {
            currentSpeed = 0;
        }
    }
}
