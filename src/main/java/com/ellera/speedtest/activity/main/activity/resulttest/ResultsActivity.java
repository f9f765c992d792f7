/*
 * Lists saved speed test results, shows an empty-state layout when there are none, and lets the
 * user clear all results or leave. onCreate binds the views and opens the result database.
 * onResume then rebuilds the adapter from the database and refreshes the empty view, so results
 * saved while the screen was away appear on return. Deleting everything goes through a
 * confirmation dialog. Leaving by back or the back icon may show an interstitial ad, while the
 * start button returns RESULT_OK to the caller without one.
 */
package com.ellera.speedtest.activity.main.activity.resulttest;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellera.speedtest.R;
import com.ellera.speedtest.helper.AdLoader;
import com.ellera.speedtest.helper.NetworkChecker;
import com.ellera.speedtest.activity.main.MainActivity;
import com.ellera.speedtest.data.ResultDatabaseHelper;
import com.ellera.speedtest.data.SpeedResult2;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;

/**
 * Display list of stored speedTest results.
 */
public class ResultsActivity extends AppCompatActivity {

    @BindView(R.id.list_results)
     RecyclerView listResults;
    @BindView(R.id.layout_nothing)
     RelativeLayout layoutNothing;
    @BindView(R.id.img_back)
     ImageView imBack;
    /**
     * History datas.
     */
    ResultDatabaseHelper resultStore;
    private ResultAdapter adapter;

    /**
     * Check if there is any results.
     *
     * @return if some results are saved.
     */
    private boolean hasResults() {
        // Reads every stored result just to count them; deleteAllResults uses this to return false
        // when there is nothing to delete.
        return resultStore.getAllResult().size() > 0;
    }

    /**
     * If no item is shown, show empty view.
     */
    private void updateEmptyView() {
        // Checks the database rather than the adapter, so it is right both after a delete and on
        // resume.
        if (resultStore.getAllResult().size() > 0) {
            layoutNothing.setVisibility(View.GONE);
        } else {
            layoutNothing.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Delete all results.
     *
     * @return true if OK
     */
    private boolean deleteAllResults() {
        if (!hasResults()) {
            return false;
        }
        resultStore.deleteAllResult();
        // The list is read again after the delete so the adapter shows what is actually stored,
        // normally an empty list.
        adapter.setResults(resultStore.getAllResult());
        return true;
    }

    /**
     * Finish current activity and show an interstitial ad when ads are enabled.
     */
    private void finishWithAd() {
        // finish() runs first, then the slide-out animation replaces the default exit; the ad is
        // shown only if the user is not ad-free, Unity Ads is initialized and the interstitial
        // placement is ready.
        finish();
        overridePendingTransition(0, R.anim.slide_out_history);
        if (!MainActivity.isAdFree() && UnityAds.isInitialized() && UnityAds.isReady(getString(R.string.INTER_UNI))) {
            UnityAds.show(this, getString(R.string.INTER_UNI));
        }
    }


    private void setupList() {
        listResults.setLayoutManager(new LinearLayoutManager(this));
        loadResults();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishWithAd();
    }

    /**
     * Show confirmation dialog and delete all histories.
     */
    private void confirmDeleteAll() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.icon);
        builder.setTitle(getString(R.string.delete));
        builder.setMessage(getString(R.string.ask_delete_all));
        final AlertDialog alertDialog = builder.create();

        builder.setNegativeButton(getString(R.string.dl_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });
        builder.setPositiveButton(getString(R.string.dl_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // A false return means there was nothing to delete, so neither the empty view
                    // nor the success toast changes; an exception from the store shows the failure
                    // toast instead.
                    if (deleteAllResults()) {
                        updateEmptyView();
                        Toast.makeText(ResultsActivity.this, getString(R.string.delete_success), Toast.LENGTH_SHORT).show();
                    }
                    alertDialog.dismiss();
                } catch (Exception e) {
                    Toast.makeText(ResultsActivity.this, getString(R.string.delete_fail), Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.show();
    }

    public void loadResults() {
        ArrayList<SpeedResult2> results = resultStore.getAllResult();
        // A new adapter is built on each call, and it replaces the one that deleteAllResults later
        // updates.
        adapter = new ResultAdapter(this, results);
        listResults.setAdapter(adapter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.act_list_result);
        NetworkChecker.setStatusBarColor(this,R.color.status_bar);
        ButterKnife.bind(this);

        // Must exist before onResume, which reads it through setupList and updateEmptyView.
        resultStore = new ResultDatabaseHelper(this);
        LinearLayout viewGroup = findViewById(R.id.lnNative);
        AdLoader.loadNativeAd(viewGroup, this, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the list and empty view follow the current
        // database contents.
        setupList();
        updateEmptyView();
    }


    @OnClick({R.id.img_back, R.id.img_delete_all, R.id.btn_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finishWithAd();
                break;
            case R.id.btn_start:
                // On this path the caller gets RESULT_OK and no ad is shown.
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case R.id.img_delete_all:
                confirmDeleteAll();
                break;
            default:
                break;
        }

    }
}
