/*
 * Measures upload speed by posting fixed-size bodies to one URL from four parallel workers. run
 * resets the counter shared by all instances, starts the workers, waits two seconds and then
 * computes speed from the kilobytes counted so far, while the workers keep posting until their own
 * ten-second limit or a cancel. The result is kept for getSpeed and, unless cancelled, a message
 * to the handler calls onUploadFinished on the view.
 */
package com.ellera.speedtest.network;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ellera.speedtest.activity.main.activity.speedtest.SpeedTestView;

import java.io.DataOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Initiates upload testing of speed.
 */

public class UploadTest extends Thread {
    /**
     * Static, so every UploadTest instance and worker adds to one count; workers update it under
     * the UploadTest class lock and run sets it back to 0.
     */
    static int uploadedKb = 0;
    private String url = "";
    private double speed = 0.0;
    private long startTime;
    private boolean cancelled = false;
    private Handler handler;

    public UploadTest(String url, final SpeedTestView view) {
        this.url = url;
        // The no-argument Handler binds to the Looper of the thread that constructs the test, so
        // onUploadFinished runs on that thread, not on the test thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Log.d("myLog", "handleMessage upload");
                if (view != null) {
                    view.onUploadFinished();
                }
            }
        };
    }

    /**
     * Cancels the upload test process.
     */
    public void cancel() {
        cancelled = true;
    }

    /**
     * Retrieves the calculated upload speed.
     *
     */
    public double getSpeed() {
        return roundTo(speed, 2);
    }

    /**
     * Computes the upload speed based on the number of kilobytes uploaded and time taken.
     *
     */
    public double computeSpeed() {
        double speed = 0;
        try {
            if (uploadedKb < 0) {
                speed = 0;
            } else {
                double time = (System.currentTimeMillis() - startTime);
                // Kilobytes over 1000, times 8, divided by seconds gives megabits per second: 3000
                // after 2000 ms gives 3 * 8 / 2 = 12.0. A zero elapsed time gives infinity, which
                // roundTo turns into 0.
                speed = (uploadedKb / 1000d) * 8 / (time / 1000d);
                speed = roundTo(speed, 2);
            }
        } catch (Exception e) {

        }
        return speed;
    }

    @Override
    public void run() {
        try {
            URL url = new URL(this.url);
            uploadedKb = 0;
            startTime = System.currentTimeMillis();
            ExecutorService executor = Executors.newFixedThreadPool(4);
            for (int i = 0; i < 4; i++) {
                executor.execute(new UploadWorker(url));
            }
            // shutdown only refuses new tasks; the four workers keep running and run does not wait
            // for them.
            executor.shutdown();
            // Speed is sampled after two seconds, so the stored value covers only that window of
            // the workers' ten-second run.
            Thread.sleep(2000);
            Log.d("myLog", "11111111111111111111111111111111");
            speed = computeSpeed();
            if (!cancelled){
                handler.sendMessage(handler.obtainMessage());
            }
        } catch (Exception e) {
        }
    }

    class UploadWorker extends Thread {
        private URL url;

        UploadWorker(URL url) {
            this.url = url;
        }

        @Override
        public void run() {
            // Each request sends a 150 * 1024 byte body, adding 150 to the shared count.
            byte[] body = new byte[150 * 1024];
            long start = System.currentTimeMillis();
            while (true) {
                try {
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Connection", "Keep-Alive");
                    DataOutputStream request = new DataOutputStream(connection.getOutputStream());

                    int bytesWritten = body.length;
                    request.write(body, 0, bytesWritten);
                    request.flush();
                    // Waiting for the response code means a body is counted only after the server
                    // has answered it.
                    connection.getResponseCode();

                    synchronized (UploadTest.class) {
                        uploadedKb += bytesWritten / 1024;
                    }

                    request.close();
                    connection.disconnect();

                    double time = (System.currentTimeMillis() - start);
                    // Checked after each request, so a worker can run past 10 s, or past a cancel,
                    // by the length of one request.
                    if (time / 1000d < 10 && !cancelled) {
                        Log.d("myLog", " run: " + true);
                    } else {
                        Log.d("myLog", " run: " + false);
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Stop retrying once the time limit is over or the test is cancelled
                    if ((System.currentTimeMillis() - start) / 1000d >= 10 || cancelled) {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Rounds half up through BigDecimal, so 3.14159 with scale 2 gives 3.14; NaN or infinity make
     * BigDecimal throw, and the result is then 0.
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
}
