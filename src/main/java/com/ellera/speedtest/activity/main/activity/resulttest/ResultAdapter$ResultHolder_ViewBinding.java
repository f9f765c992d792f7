/*
 * Looks up the five result text views of a list row by id, casts each to TextView and stores it in
 * the holder's fields so bind can fill them; unbind later clears them. A missing or wrongly typed
 * view makes the lookup throw while the row is being created.
 */
package com.ellera.speedtest.activity.main.activity.resulttest;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellera.speedtest.R;

public class ResultAdapter$ResultHolder_ViewBinding implements Unbinder {
    private ResultAdapter.ResultHolder target;

    public ResultAdapter$ResultHolder_ViewBinding(ResultAdapter.ResultHolder target, View source) {
        this.target = target;
        target.txtDownloadRate = Utils.findRequiredViewAsType(source, R.id.txt_download_rate, "field 'txtDownloadRate'", TextView.class);
        target.txtPing = Utils.findRequiredViewAsType(source, R.id.txt_ping, "field 'txtPing'", TextView.class);
        target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
        target.txtUploadRate = Utils.findRequiredViewAsType(source, R.id.txt_upload_rate, "field 'txtUploadRate'", TextView.class);
        target.txtWifiName = Utils.findRequiredViewAsType(source, R.id.txt_wifi_name, "field 'txtWifiName'", TextView.class);
    }

    @Override
    public void unbind() {
        ResultAdapter.ResultHolder target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtDownloadRate = null;
        target.txtPing = null;
        target.txtTime = null;
        target.txtUploadRate = null;
        target.txtWifiName = null;
    }
}
