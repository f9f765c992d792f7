package com.ellera.speedtest.data;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client of the speed test server's API.
 */
public class RetrofitProvider {
    /**
     * The speed test server: the stub server on this machine (stubs/speedtestserver).
     */
    public static String BASE_URL = "http://localhost:8090/";

    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
