/*
 * Shows stored speed results as rows in a RecyclerView and opens a detail screen when a row is
 * tapped. onCreateViewHolder inflates a row and wraps it in a ResultHolder, which binds its views
 * and sets its click listener once. onBindViewHolder then hands that holder the result at the
 * given position. The holder keeps this result, so the click listener serializes whichever result
 * the row shows at the moment of the tap.
 */
package com.ellera.speedtest.activity.main.activity.resulttest;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellera.speedtest.R;
import com.ellera.speedtest.helper.NetworkChecker;
import com.ellera.speedtest.activity.DetailHisActivity;
import com.ellera.speedtest.data.SpeedResult2;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.List;

public class ResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    private List<SpeedResult2> results;
    /**
     * Stays 0, so every row has the same view type and every recycled holder is a ResultHolder.
     */
    private int viewType = 0;

    /**
     * @param context     context
     * @param resultArray list of stored results
     */
    ResultAdapter(Context context, List<SpeedResult2> resultArray) {
        this.context = context;
        this.results = resultArray;
    }

    /**
     * Replaces the whole list and redraws every row; the list must not be null, since getItemCount
     * calls size() on it.
     */
    public void setResults(List<SpeedResult2> results) {
        this.results = results;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        if (holder instanceof ResultHolder) {
            ((ResultHolder) holder).bind(results.get(pos));
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_test, parent, false);
        return new ResultHolder(view);

    }

    class ResultHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_download_rate)
         TextView txtDownloadRate;
        @BindView(R.id.txt_ping)
         TextView txtPing;
        @BindView(R.id.txt_time)
         TextView txtTime;
        @BindView(R.id.txt_upload_rate)
         TextView txtUploadRate;
        @BindView(R.id.txt_wifi_name)
         TextView txtWifiName;
        private SpeedResult2 result;

        /**
         * Constructor.
         *
         * @param itemView View.
         */
        ResultHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Gson serializes the result bound last, and the JSON travels as a string
                    // extra under a fixed key, which the detail screen must read by that same key.
                    String jsonResult = new Gson().toJson(result);
                    Intent intent = new Intent(context, DetailHisActivity.class);
                    intent.putExtra("hiiiiiii", jsonResult);
                    context.startActivity(intent);
                }
            });
        }

        public void bind(SpeedResult2 result) {
            this.result = result;
            // If any getter or format step throws, the exception is dropped and the views after it
            // keep their earlier text, which on a recycled row is the previous result's.
            try {
                // Up to two decimals with trailing zeros dropped: 12.456 becomes 12.46 and 5.0
                // becomes 5.
                DecimalFormat formatter = new DecimalFormat("0.##");
                this.txtPing.setText(formatter.format(result.getPing()));
                this.txtDownloadRate.setText(formatter.format(result.getDownload()));
                this.txtUploadRate.setText(formatter.format(result.getUpload()));
                this.txtTime.setText(NetworkChecker.formatTime(context, result.getTime()));
                this.txtWifiName.setText(result.getName());
            } catch (Exception ignored) {
            }
        }
    }

}
