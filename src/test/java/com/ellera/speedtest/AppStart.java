/*
 * Launches the app inside Robolectric the way a host would. It brings up the stub speed test
 * server, starts the activity the manifest names as launcher, and runs the main looper in real
 * time. It then prints the visible view tree to stdout and renders the screen to target/start.png.
 */
package com.ellera.speedtest;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import speedtestserver.SpeedTestServer;

/**
 * The start, not a test: the host's part of launching the app. Starts the stub speed test server
 * (unless one is running), launches the launcher activity, lets the main looper run in real time
 * for -Dseconds (default 5), prints the visible views and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Starting a second server on a port already in use throws IOException, which is taken to
        // mean a server is already running and can be used.
        try {
            new SpeedTestServer(SpeedTestServer.DEFAULT_PORT, SpeedTestServer.DEFAULT_MBPS).start();
        } catch (IOException alreadyRunning) {
            System.out.println("Using the speed test server already on port " + SpeedTestServer.DEFAULT_PORT);
        }
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher class is read from the package's launch intent, so changing the manifest's
        // launcher needs no change here.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        // Each pass sleeps 100 ms and then advances the paused main looper by 100 ms, so posted
        // work and background replies keep pace with wall time. The default of 5 seconds makes 50
        // passes.
        for (long i = 0; i < Long.getLong("seconds", 5) * 10; i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        View decor = activity.getWindow().getDecorView();
        print(decor, "");
        // The bitmap takes the decor view's size, and native graphics mode draws real pixels into
        // it.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/start.png");
    }

    private static void print(View view, String indent) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Each printed line is the indent, the class name, #entryName when the view has an id, and
        // the quoted text for TextViews, for example TextView #txt_ping "0". Children are indented
        // two more spaces.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
