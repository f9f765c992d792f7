package com.ellera.speedtest.common;

/**
 * Marker interface for views attached to a BasePresenter.
 */

public interface ResultCallback {
}
