package com.ellera.speedtest.network;

import android.os.Handler;

import com.ellera.speedtest.activity.main.activity.speedtest.SpeedTestView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Initiates ping testing with the system's ping command.
 */
public class PingTask extends Thread {
    private static final Pattern ROUND_TRIP = Pattern.compile("time=([0-9.]+) ms");
    private String host;
    private int count;
    private SpeedTestView view;
    private Handler handler;

    public PingTask(String host, int count, SpeedTestView view) {
        this.host = host;
        this.count = count;
        this.view = view;
        // Created on the constructing thread, so the view is called back on that thread's looper.
        this.handler = new Handler();
    }

    @Override
    public void run() {
        // One ping at a time, each answer handed on at once. A host that does not answer within a
        // second gives no sample.
        for (int i = 0; i < count; i++) {
            try {
                Process process = new ProcessBuilder("ping", "-c", "1", "-W", "1", host).redirectErrorStream(true).start();
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line;
                while ((line = reader.readLine()) != null) {
                    Matcher matcher = ROUND_TRIP.matcher(line);
                    if (matcher.find()) {
                        final double roundTrip = Double.parseDouble(matcher.group(1));
                        handler.post(() -> view.showPing(roundTrip));
                    }
                }
                process.waitFor();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        handler.post(() -> view.onPingFinished());
    }
}
