/*
 * Connects SpeedTestFragmentUpdate to its layout. Each view the fragment uses is found by id, cast
 * to its widget type and stored in a fragment field. Five clickable views (start button, history,
 * menu, network name and the more-games icon) send their clicks to the fragment's single onClick.
 * References to these clickable views are kept here so unbind can detach their listeners after
 * clearing every fragment field it set.
 */
package com.ellera.speedtest.activity.main.activity.speedtest;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellera.speedtest.R;

public class SpeedTestFragmentUpdate_ViewBinding implements Unbinder {
  private SpeedTestFragmentUpdate target;

  private View btnStartView;
  private View historyView;
  private View menuView;
  private View networkNameView;
  private View moreGameView;

  public SpeedTestFragmentUpdate_ViewBinding(final SpeedTestFragmentUpdate target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout and names the field and
    // method in its message, so a layout change that drops one of these ids fails as soon as the
    // fragment is bound.
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onClick'");
    // castView checks that the found view is a Button; a different widget type under this id fails
    // here too.
    target.btnStart = Utils.castView(view, R.id.btn_start, "field 'btnStart'", Button.class);
    btnStartView = view;
    // All five listeners call the same onClick, so the fragment tells them apart by view id; the
    // debouncing base class drops extra taps made in quick succession, so a double tap on start
    // gives one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnHistory, "field 'imHistory' and method 'onClick'");
    target.imHistory = Utils.castView(view, R.id.lnHistory, "field 'imHistory'", LinearLayout.class);
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_menu, "field 'imMenu' and method 'onClick'");
    target.imMenu = Utils.castView(view, R.id.img_menu, "field 'imMenu'", ImageView.class);
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The views from here on are only read or updated by the fragment, so each is looked up and
    // cast in one step with no listener.
    target.imgNameWifi = Utils.findRequiredViewAsType(source, R.id.img_name_wifi, "field 'imgNameWifi'", ImageView.class);
    target.imgNeedle = Utils.findRequiredViewAsType(source, R.id.img_needle, "field 'imgNeedle'", ImageView.class);
    target.imgSpeedMeter = Utils.findRequiredViewAsType(source, R.id.img_speed_meter, "field 'imgSpeedMeter'", ImageView.class);
    target.layoutInfoResult = Utils.findRequiredViewAsType(source, R.id.layout_info_result, "field 'layoutInfoResult'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_network_name, "field 'layoutNetworkName' and method 'onClick'");
    target.layoutNetworkName = Utils.castView(view, R.id.layout_network_name, "field 'layoutNetworkName'", RelativeLayout.class);
    networkNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutNoSpeedTest = Utils.findRequiredViewAsType(source, R.id.layout_no_speed_test, "field 'layoutNoSpeedTest'", RelativeLayout.class);
    target.layoutTesting = Utils.findRequiredViewAsType(source, R.id.layout_testing, "field 'layoutTesting'", RelativeLayout.class);
    target.layoutTitleDownload = Utils.findRequiredViewAsType(source, R.id.layout_title_download, "field 'layoutTitleDownload'", RelativeLayout.class);
    target.layoutTitlePing = Utils.findRequiredViewAsType(source, R.id.layout_title_ping, "field 'layoutTitlePing'", RelativeLayout.class);
    target.layoutTitleUpload = Utils.findRequiredViewAsType(source, R.id.layout_title_upload, "field 'layoutTitleUpload'", RelativeLayout.class);
    target.layoutWifi = Utils.findRequiredViewAsType(source, R.id.layout_wifi, "field 'layoutWifi'", RelativeLayout.class);
    target.txtDownload = Utils.findRequiredViewAsType(source, R.id.txt_download, "field 'txtDownload'", TextView.class);
    target.txtMbps = Utils.findRequiredViewAsType(source, R.id.txt_mbps, "field 'txtMbps'", TextView.class);
    target.txtNameWifi = Utils.findRequiredViewAsType(source, R.id.txt_name_wifi, "field 'txtNameWifi'", TextView.class);
    target.txtPing = Utils.findRequiredViewAsType(source, R.id.txt_ping, "field 'txtPing'", TextView.class);
    target.txtResultSpeed = Utils.findRequiredViewAsType(source, R.id.txt_result_speed, "field 'txtResultSpeed'", TextView.class);
    target.txtStatusSpeedTest = Utils.findRequiredViewAsType(source, R.id.txt_status_speedtest, "field 'txtStatusSpeedTest'", TextView.class);
    target.txtUpload = Utils.findRequiredViewAsType(source, R.id.txt_upload, "field 'txtUpload'", TextView.class);
    // This icon gets only a listener and no fragment field, so unbind clears only its listener.
    view = Utils.findRequiredView(source, R.id.imgMoregame, "method 'onClick'");
    moreGameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SpeedTestFragmentUpdate target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared, dropping the fragment's references to the
    // view tree.
    target.btnStart = null;
    target.imHistory = null;
    target.imMenu = null;
    target.imgNameWifi = null;
    target.imgNeedle = null;
    target.imgSpeedMeter = null;
    target.layoutInfoResult = null;
    target.layoutNetworkName = null;
    target.layoutNoSpeedTest = null;
    target.layoutTesting = null;
    target.layoutTitleDownload = null;
    target.layoutTitlePing = null;
    target.layoutTitleUpload = null;
    target.layoutWifi = null;
    target.txtDownload = null;
    target.txtMbps = null;
    target.txtNameWifi = null;
    target.txtPing = null;
    target.txtResultSpeed = null;
    target.txtStatusSpeedTest = null;
    target.txtUpload = null;

    // Listeners are removed from the stored views so clicks after unbind cannot reach the
    // fragment.
    btnStartView.setOnClickListener(null);
    btnStartView = null;
    historyView.setOnClickListener(null);
    historyView = null;
    menuView.setOnClickListener(null);
    menuView = null;
    networkNameView.setOnClickListener(null);
    networkNameView = null;
    moreGameView.setOnClickListener(null);
    moreGameView = null;
  }
}
