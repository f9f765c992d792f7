package com.ellera.speedtest.activity.main.activity.speedtest;

import com.ellera.speedtest.common.ResultCallback;
import com.ellera.speedtest.data.SpeedResult;
import com.ellera.speedtest.data.SpeedResult2;

import java.util.List;

/**
 * SpeedTest Fragment View class
 */
public interface SpeedTestView extends ResultCallback {

    /**
     * Show all speed results.
     *
     * @param result : result.
     */
    void showResult(SpeedResult2 result);

    /**
     * Show the ping result.
     *
     * @param ping : ping value
     */
    void showPing(double ping);

    /**
     * Show all servers obtained from the server list request.
     *
     * @param serverList : list of all servers
     */
    void showServers(List<SpeedResult> serverList);

    /**
     * Show failed to get server list.
     */
    void showServerError();

    /**
     * Show the server's date error.
     */
    void showDateError();

    /**
     * Ping test finished: ask for the download test.
     */
    void onPingFinished();

    /**
     * The server accepted the download request: start the download test.
     */
    void onDownloadRequest();

    /**
     * Download test finished: ask for the upload test.
     */
    void onDownloadFinished();

    /**
     * The server accepted the upload request: start the upload test.
     */
    void onUploadRequest();

    /**
     * Upload test finished: save the result.
     */
    void onUploadFinished();
}
