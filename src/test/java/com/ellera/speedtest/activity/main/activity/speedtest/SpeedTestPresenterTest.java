/*
 * Checks that pickNearestServer turns a Gson-parsed server list into the host, upload folder and
 * upload URL of the nearest server, and into three nulls when there is nothing to pick.
 */
package com.ellera.speedtest.activity.main.activity.speedtest;

import static org.junit.Assert.assertArrayEquals;

import com.ellera.speedtest.data.SpeedResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.util.List;

public class SpeedTestPresenterTest {
    private final SpeedTestPresenter presenter = SpeedTestPresenterFactory.newSpeedTestPresenter();

    /**
     * Parses a JSON array into SpeedResult objects; the anonymous TypeToken subclass keeps the
     * List element type that erasure would otherwise lose.
     */
    private static List<SpeedResult> servers(String json) {
        return new Gson().fromJson(json, new TypeToken<List<SpeedResult>>() {
        }.getType());
    }

    @Test
    public void pickNearestServerTakesTheFirstOfTheNearestInRange() {
        // b and c tie at distance 7 and b wins by coming first; the port is dropped from both host
        // and folder.
        assertArrayEquals(new String[]{"b", "http://b/x/", "http://b/x/upload.php"}, presenter.pickNearestServer(servers(
                "[{host:'a:8080',url:'http://a:8080/f/upload.php',distance:'50'},"
                        + "{host:'b:8080',url:'http://b:8080/x/upload.php',distance:'7'},"
                        + "{host:'c',url:'http://c/y/upload.php',distance:'7'}]")));
        // A null list and a lone server at distance 10000000 both give three nulls.
        assertArrayEquals(new String[3], presenter.pickNearestServer(null));
        assertArrayEquals(new String[3], presenter.pickNearestServer(servers(
                "[{host:'a',url:'http://a/f/upload.php',distance:'10000000'}]")));
    }
}
