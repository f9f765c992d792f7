package com.ellera.speedtest.activity.main.activity.speedtest;

import k.a.b;

public final class SpeedTestPresenterFactory implements b<SpeedTestPresenter> {
  @Override
  public SpeedTestPresenter get() {
    return new SpeedTestPresenter();
  }

  public static SpeedTestPresenter newSpeedTestPresenter() {
    return new SpeedTestPresenter();
  }

  static {
    new SpeedTestPresenterFactory();
  }
}
