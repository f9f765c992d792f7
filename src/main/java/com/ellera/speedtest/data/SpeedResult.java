/*
 * One server list entry, filled by Gson from the JSON fields host, url and distance; it has no
 * setters.
 */
package com.ellera.speedtest.data;

/**
 * One server of the server list.
 */
public class SpeedResult {
    private String host;
    private String url;
    private String distance;

    public String getHost() {
        return host;
    }

    public String getUrl() {
        return url;
    }

    public String getDistance() {
        return distance;
    }
}
