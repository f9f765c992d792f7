/*
 * Plain holder for one stored speed test result; every field is boxed and starts null, so any of
 * them may be null until set. ResultDatabaseHelper fills it through the setters and reads it back
 * through the getters.
 */
package com.ellera.speedtest.data;

public class SpeedResult2 {
    private Long id;
    private String name;
    private Long time;
    private Double ping;
    private Double download;
    private Double upload;

    public SpeedResult2() {
    }

    /**
     * Parameters come as download, upload, ping, time, name, unlike the field order, so positional
     * arguments must follow this order.
     */
    public SpeedResult2(Long id, Double download, Double upload, Double ping, Long time, String name) {
        this.id = id;
        this.download = download;
        this.upload = upload;
        this.ping = ping;
        this.time = time;
        this.name = name;
    }

    /**
     * Leaves every field but id null.
     */
    public SpeedResult2(Long id) {
        this.id = id;
    }

    public Double getDownload() {
        return download;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Double getPing() {
        return ping;
    }

    public Long getTime() {
        return time;
    }

    public Double getUpload() {
        return upload;
    }

    public void setDownload(Double download) {
        this.download = download;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPing(Double ping) {
        this.ping = ping;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setUpload(Double upload) {
        this.upload = upload;
    }
}
