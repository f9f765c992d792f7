/*
 * Drives the network side of a speed test for a SpeedTestView and stores its result.
 * loadServerList fetches servers and passes them to showServers, and pickNearestServer can choose
 * the closest of them. requestDownloadTest and requestUploadTest each send a request, and either
 * answer triggers the view's next stage. saveResult stamps the result with the time and the Wi-Fi
 * addresses, writes it to the database, and reports it to the main listener if one is set,
 * otherwise to the view.
 */
package com.ellera.speedtest.activity.main.activity.speedtest;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import com.ellera.speedtest.activity.main.MainCallbacks;
import com.ellera.speedtest.common.BasePresenter;
import com.ellera.speedtest.data.ApiAddress;
import com.ellera.speedtest.data.ResultDatabaseHelper;
import com.ellera.speedtest.data.RetrofitProvider;
import com.ellera.speedtest.data.SpeedResult;
import com.ellera.speedtest.data.SpeedResult2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter for SpeedTestView.
 */
public class SpeedTestPresenter extends BasePresenter<SpeedTestView> {
    /**
     * When set, saveResult reports results here instead of to the view.
     */
    private MainCallbacks mainListener;


    ResultDatabaseHelper resultStore;
    private List<SpeedResult> serverList;

    SpeedTestPresenter() {

    }

    private String getWifiIpAddress(Context context) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // The address arrives as an int in the byte order that Formatter.formatIpAddress expects,
        // so it is printed as a dotted quad directly.
        int ipAddress = wm.getConnectionInfo().getIpAddress();
        return Formatter.formatIpAddress(ipAddress);

    }

    /**
     * The response body is unused. Success and failure both start the download test, so the test
     * moves on either way, and the view check covers a detached screen.
     */
    public void requestDownloadTest() {
        ApiAddress apiAddress = RetrofitProvider.getClient().create(ApiAddress.class);
        Call<Object> request = apiAddress.requestForDownload();
        request.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                if (getView() != null)
                    getView().onDownloadRequest();

            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                if (getView() != null)
                    getView().onDownloadRequest();
            }
        });
    }

    /**
     * Like the download request, both outcomes start the upload test.
     */
    public void requestUploadTest() {
        ApiAddress apiAddress = RetrofitProvider.getClient().create(ApiAddress.class);
        Call<Object> request = apiAddress.requestForUpload();
        request.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                if (getView() != null)
                    getView().onUploadRequest();
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                if (getView() != null)
                    getView().onUploadRequest();
            }
        });
    }

    private String getGatewayAddress(Context context) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wm.getDhcpInfo();
        // The gateway int holds its first address byte in the lowest bits, which formatIpAddress
        // below prints first.
        int ipAddress = dhcpInfo.gateway;
        return formatIpAddress(ipAddress);
    }

    public void setMainListener(MainCallbacks listener) {
        mainListener = listener;
    }

    /**
     * Requests the list of available servers.
     */
    public void loadServerList(Context context) {
        Call<List<SpeedResult>> addressList = RetrofitProvider.getClient().create(ApiAddress.class).getAddressList();
        // Reset to an empty list before the request. On a response the field takes the body, which
        // Retrofit leaves null for a non-2xx status; pickNearestServer accepts null as having no
        // servers.
        serverList = new ArrayList<>();
        addressList.enqueue(new Callback<List<SpeedResult>>() {
            @Override
            public void onResponse(Call<List<SpeedResult>> call, Response<List<SpeedResult>> response) {
                serverList = response.body();
                if (getView() != null)
                    getView().showServers(serverList);
            }

            @Override
            public void onFailure(Call<List<SpeedResult>> call, Throwable t) {
                if (getView() != null)
                    getView().showServerError();
            }
        });

    }

    public void saveResult(Context context, String name, double ping, double download, double upload) {
        SpeedResult2 result = new SpeedResult2();
        // Time is stored as epoch milliseconds.
        result.setTime(Calendar.getInstance().getTime().getTime());
        result.setPing(ping);
        result.setDownload(download);
        result.setUpload(upload);
        result.setName(name + "-" + getWifiIpAddress(context) + "-" + getGatewayAddress(context));

        resultStore = new ResultDatabaseHelper(context);
        resultStore.addNewResult(result);
        // Only one receiver is told: the main listener when set, otherwise the view.
        if (mainListener != null) {
            mainListener.onResultSaved(result);
        } else {
            getView().showResult(result);
        }
    }

    private String formatIpAddress(int ipAddress) {
        // Bytes are printed lowest first: 0x04030201 gives 1.2.3.4.
        return String.format("%d.%d.%d.%d",
                (ipAddress & 0xff),
                (ipAddress >> 8 & 0xff),
                (ipAddress >> 16 & 0xff),
                (ipAddress >> 24 & 0xff));
    }

    /**
     * Select the nearest server from all available servers.
     *
     * @param serverList : server list.
     * @return String Array, which contains [0] = host, [1] = url without its last path segment, [2] = url.
     */
    public String[] pickNearestServer(List<SpeedResult> serverList) {

        String[] nearestServer = new String[3];

        // Starting bound: a server at this distance or farther is never picked, and on a tie the
        // first server met is kept.
        int distance = 10000000;
        if (serverList != null) {
            for (SpeedResult server : serverList) {
                // Distance arrives as a string; a non-numeric value throws NumberFormatException
                // out of this method.
                int dist = Integer.parseInt(server.getDistance());
                if (dist < distance) {
                    distance = dist;
                    String url = server.getUrl().replace(":8080", "");
                    String lastSegment = url.split("/")[url.split("/").length - 1];
                    String baseUrl = url.replace(lastSegment, "");
                    nearestServer[0] = server.getHost().replace(":8080", "");
                    nearestServer[1] = baseUrl;
                    nearestServer[2] = url;
                }
            }
        }
        // With a null or empty list, or no server nearer than the bound, all three entries stay
        // null.
        return nearestServer;
    }
}
