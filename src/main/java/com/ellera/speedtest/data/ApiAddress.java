/*
 * Retrofit endpoints of the speed test server: servers returns the list as SpeedResult entries,
 * while download and upload bodies stay untyped.
 */
package com.ellera.speedtest.data;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The speed test server's API.
 */
public interface ApiAddress {

    @GET("servers")
    Call<List<SpeedResult>> getAddressList();

    @GET("download")
    Call<Object> requestForDownload();

    @GET("upload")
    Call<Object> requestForUpload();
}
