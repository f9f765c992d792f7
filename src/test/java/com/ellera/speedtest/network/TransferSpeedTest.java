/*
 * Checks the speed arithmetic of DownloadTest, then the final speeds of DownloadTest and
 * UploadTest against a local SpeedTestServer paced to TestSupport.PACE_MBPS.
 */
package com.ellera.speedtest.network;

import static org.junit.Assert.assertEquals;

import com.ellera.speedtest.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import speedtestserver.SpeedTestServer;

@RunWith(RobolectricTestRunner.class)
public class TransferSpeedTest {

    @Test
    public void currentDownloadSpeedIsMegabitsPerSecondRoundedToTwoDecimals() {
        DownloadTest download = new DownloadTest("", null);
        // 5,000,000 bytes in 4 s is 40,000,000 bits in 4 s, which is 10 Mbit/s. Likewise,
        // 1,234,567 bytes in 1 s is 9.876536 Mbit/s, rounded to 9.88. Zero seconds and negative
        // bytes both give 0.
        download.updateCurrentSpeed(5000000, 4);
        assertEquals(10.0, download.getCurrentSpeed(), 0);
        download.updateCurrentSpeed(1234567, 1);
        assertEquals(9.88, download.getCurrentSpeed(), 0);
        download.updateCurrentSpeed(1000, 0);
        assertEquals(0, download.getCurrentSpeed(), 0);
        download.updateCurrentSpeed(-5, 1);
        assertEquals(0, download.getCurrentSpeed(), 0);
    }

    /**
     * Allows 25% off the expected rate and requires the value to have no more than two decimals.
     */
    private static void assertRounded(double expected, double speed) {
        assertEquals(expected, speed, expected * 0.25);
        assertEquals(Math.round(speed * 100) / 100.0, speed, 0);
    }

    @Test
    public void finalDownloadAndUploadSpeedsFollowTheServersPace() throws Exception {
        // A server of its own: the upload workers go on posting for ten seconds.
        SpeedTestServer server = new SpeedTestServer(0, TestSupport.PACE_MBPS);
        server.start();
        TestSupport.awaitNoUploadWorkers();
        // The server matches only the end of a path, so any folder such as /near/ serves the
        // download file and accepts uploads at upload.php.
        String folder = "http://localhost:" + server.getPort() + "/near/";
        DownloadTest download = new DownloadTest(folder, null);
        download.run();
        assertRounded(TestSupport.PACE_MBPS, download.getFinalSpeed());
        UploadTest upload = new UploadTest(folder + "upload.php", null);
        upload.run();
        assertRounded(TestSupport.PACE_MBPS, upload.getSpeed());
        assertRounded(TestSupport.PACE_MBPS, upload.computeSpeed());
    }
}
