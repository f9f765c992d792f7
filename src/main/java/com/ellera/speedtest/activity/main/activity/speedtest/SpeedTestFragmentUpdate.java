/*
 * Runs a network speed test in three phases: ping, then download, then upload. It also awards
 * gems, offers rewarded video ads and sells ad removal. A start tap reaches startSpeedTest, which
 * shows a loading dialog and asks the presenter for servers; showServers picks the nearest one and
 * createTestTasks starts the ping thread. Each phase reports rates to showPing,
 * onDownloadRateChange or onUploadRateChange, which share one smoothing state and one needle
 * angle. Each finish callback waits, resets that state and asks the presenter for the next phase.
 * Per-phase flags keep late rates out, and onUploadFinished saves the three values and restores
 * the start screen.
 */
package com.ellera.speedtest.activity.main.activity.speedtest;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.ellera.speedtest.R;
import com.ellera.speedtest.activity.MoreActivity;
import com.ellera.speedtest.activity.base.BaseFragment;
import com.ellera.speedtest.activity.finishtest.CompleteTestActivity;
import com.ellera.speedtest.activity.finishtest.FinishTestState;
import com.ellera.speedtest.activity.main.MainActivity;
import com.ellera.speedtest.activity.main.MainCallbacks;
import com.ellera.speedtest.activity.main.activity.SettingActivity;
import com.ellera.speedtest.activity.main.activity.resulttest.ResultsActivity;
import com.ellera.speedtest.common.NetworkUtil;
import com.ellera.speedtest.common.Preferences;
import com.ellera.speedtest.data.SpeedResult;
import com.ellera.speedtest.data.SpeedResult2;
import com.ellera.speedtest.di.component.FragmentComponent;
import com.ellera.speedtest.helper.AdLoader;
import com.ellera.speedtest.helper.AnalyticsLogger;
import com.ellera.speedtest.helper.GemsManager;
import com.ellera.speedtest.helper.NetworkChecker;
import com.ellera.speedtest.network.DownloadTest;
import com.ellera.speedtest.network.PingTask;
import com.ellera.speedtest.network.UploadTest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.unity3d.ads.UnityAds;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class SpeedTestFragmentUpdate extends BaseFragment implements BillingProcessor.IBillingHandler, View.OnClickListener, SpeedTestView {
    /**
     * Built in createTestTasks from servers[0] with this fragment as its callback target, and
     * started there at once.
     */
    PingTask pingTask;
    /**
     * Angle last computed by speedToAngle; it is the end point of the needle's current animation.
     */
    private int targetAngle;
    SpeedTestPresenter presenter;
    Unbinder unbinder;
    /**
     * Last raw upload rate, not the smoothed one. onUploadFinished saves it, and if it is still 0
     * at the finish it is replaced by a simulated value.
     */
    private double uploadSpeed;
    UploadTest uploadTest;
    ImageView imgMoreGame;
    private BillingProcessor billingProcessor;
    TextView gemsText;
    FloatingActionButton fabGift;
    FloatingActionButton fabRemoveAds;
    RewardedVideoAd rewardedVideoAd;
    /**
     * Blocking wait dialog while a rewarded ad loads. It closes when the ad loads, when loading
     * fails, or when the 15 second timeout fires.
     */
    ProgressDialog videoDialog;

    @BindView(R.id.btn_start)
    Button btnStart;
    /**
     * Loaded in onActivityCreated. The running phase's title blinks with it, and its finish
     * callback clears it.
     */
    private Animation blinkAnimation;
    /**
     * Each phase has three flags. isFirst makes the first rate set up the screen, started records
     * that a real value reached the screen, and done makes later rates be ignored. startSpeedTest
     * resets all nine.
     */
    private boolean isFirstDownload;
    private boolean downloadStarted;
    private boolean downloadDone;
    private boolean isFirstPing;

    @BindView(R.id.lnHistory)
    LinearLayout imHistory;

    @BindView(R.id.img_menu)
    ImageView imMenu;

    @BindView(R.id.img_name_wifi)
    ImageView imgNameWifi;

    @BindView(R.id.img_needle)
    ImageView imgNeedle;

    @BindView(R.id.img_speed_meter)
    ImageView imgSpeedMeter;
    /**
     * Set only inside showPing once a ping value is actually written to the views; onPingFinished
     * simulates a value when it is still false.
     */
    private boolean pingStarted;
    private boolean pingDone;
    private boolean isFirstUpload;

    @BindView(R.id.layout_info_result)
    LinearLayout layoutInfoResult;

    @BindView(R.id.layout_network_name)
    RelativeLayout layoutNetworkName;

    @BindView(R.id.layout_no_speed_test)
    RelativeLayout layoutNoSpeedTest;

    @BindView(R.id.layout_testing)
    RelativeLayout layoutTesting;

    @BindView(R.id.layout_title_download)
    RelativeLayout layoutTitleDownload;

    @BindView(R.id.layout_title_ping)
    RelativeLayout layoutTitlePing;

    @BindView(R.id.layout_title_upload)
    RelativeLayout layoutTitleUpload;

    @BindView(R.id.layout_wifi)
    RelativeLayout layoutWifi;
    /**
     * Set on the first upload rate; together with uploadSpeed it decides in onUploadFinished
     * whether a simulated upload is used.
     */
    private boolean uploadStarted;
    private boolean uploadDone;
    /**
     * Interval subscription that polls the download thread. onDownloadFinished, onUploadRequest
     * and onDestroy dispose it.
     */
    private Disposable downloadDisposable;
    private Disposable uploadDisposable;
    /**
     * Last raw download rate; saved as the download result, or replaced by simulateDownloadResult
     * when it is 0 at the finish.
     */
    private double downloadSpeed;
    DownloadTest downloadTest;
    /**
     * Handed to the presenter in onActivityCreated, so setMainCallback must run before that or the
     * presenter receives null.
     */
    private MainCallbacks mainCallbacks;

    @BindView(R.id.txt_download)
    TextView txtDownload;

    @BindView(R.id.txt_mbps)
    TextView txtMbps;

    @BindView(R.id.txt_name_wifi)
    TextView txtNameWifi;

    @BindView(R.id.txt_ping)
    TextView txtPing;

    @BindView(R.id.txt_result_speed)
    TextView txtResultSpeed;

    @BindView(R.id.txt_status_speedtest)
    TextView txtStatusSpeedTest;

    @BindView(R.id.txt_upload)
    TextView txtUpload;
    /**
     * Created in onCreateView and shown by startSpeedTest while the server list loads;
     * showServers, showServerError and showDateError dismiss it.
     */
    private ProgressDialog loadingDialog;
    /**
     * Refreshed in startSpeedTest and onResume; the literal "Not Connect" is the value that means
     * no network, and the name is saved with the result.
     */
    private String networkName;
    /**
     * Smoothed value shown on screen: each new rate is averaged with the previous shown value.
     * From 0 with rates 40, 40, 40 the display reads 20, 30, 35.
     */
    private double displaySpeed;
    private double currentSpeed;
    /**
     * Holds the previous display value for the averaging; it is reset to 0 at each phase change so
     * one phase does not pull on the next.
     */
    private double smoothedSpeed;
    private double pingValue;
    /**
     * Start angle of the next needle animation; updateNeedle and rotateNeedle set it to their
     * target right after starting.
     */
    private int currentAngle = 0;
    /**
     * True from showServers until onUploadFinished; startSpeedTest returns early while it is set,
     * and onResume keeps the testing layout.
     */
    private boolean isTesting = false;
    /**
     * Set by onBillingInitialized; purchaseRemoveAds refuses to start a purchase until then.
     */
    private boolean billingReady = false;


    /**
     * Kiểm tra nếu có bất kỳ bài test nào bị FAIL
     */
    private boolean hasFailedTest() {

        // The simulate methods set these three flags and clearFailFlags clears them together; an
        // absent key reads as false.
        boolean pingFail = Preferences.getInstance(getActivity())
                .getBoolean("KEY_PING_FAIL", false);

        boolean downloadFail = Preferences.getInstance(getActivity())
                .getBoolean("KEY_DOWNLOAD_FAIL", false);

        boolean uploadFail = Preferences.getInstance(getActivity())
                .getBoolean("KEY_UPLOAD_FAIL", false);

        // Nếu BẤT KỲ test nào fail
        return pingFail || downloadFail || uploadFail;
    }

    private void applyRemoveAdsPurchase() {
        try {
            // The branch depends on d for the remove-ads product id. On true the ads flag is
            // stored, 555 gems are added and the label is redrawn, and the return skips the reset
            // below. Each call that takes this branch adds another 555.
            if (this.billingProcessor.d(getString(R.string.ID_REMOVE_ADS))) {
                GemsManager.setAdsRemoved(getActivity(), true);
                GemsManager.setGems(getActivity(), GemsManager.getGems(getActivity()) + 555);
                gemsText.setText(GemsManager.getGems(getActivity()) + "");
                return;
            }
            // Any other outcome stores the ads flag as false, so this method both grants and
            // withdraws ad removal.
            GemsManager.setAdsRemoved(getActivity(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initAnimation() {
        // Must run before the first phase callback, because showPing and the rate handlers start
        // this animation on their first call.
        this.blinkAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha);
    }

    private void showRewardedVideoAd() {
        try {
            // Without a connection only a toast appears and no ad, dialog or timer is created.
            if (NetworkChecker.isConnected(getActivity())) {
                this.rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getActivity());
                // The listener is registered before loadAd below, so the load result always
                // reaches it.
                this.rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                    //xem qc xong
                    @Override
                    public void onRewarded(RewardItem rewardItem) {
                        try {
                            Toast.makeText(getActivity(), getString(R.string.thanks_watch_video), Toast.LENGTH_SHORT).show();

                            // nextInt(20) yields 0 to 19, so the reward is 1 to 20 gems, the
                            // "maximum 20" promised by the gift dialog.
                            int amount = new Random().nextInt(20) + 1;
                            GemsManager.setGems(getActivity(), GemsManager.getGems(getActivity()) + amount);
                            gemsText.setText(GemsManager.getGems(getActivity()) + "");

                            Toast.makeText(getActivity(),
                                    getString(R.string.congratulation_2, amount),
                                    Toast.LENGTH_SHORT).show();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            AnalyticsLogger.logEvent(getActivity(), "ads_view_video_gg", "position", getClass().getSimpleName());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onRewardedVideoAdLoaded() {
                        // The ad is shown only when it really reports loaded, and the wait dialog
                        // is closed afterwards in either case.
                        if (SpeedTestFragmentUpdate.this.rewardedVideoAd != null && SpeedTestFragmentUpdate.this.rewardedVideoAd.isLoaded()) {
                            SpeedTestFragmentUpdate.this.rewardedVideoAd.show();
                        }
                        try {
                            if (SpeedTestFragmentUpdate.this.videoDialog != null && SpeedTestFragmentUpdate.this.videoDialog.isShowing()) {
                                SpeedTestFragmentUpdate.this.videoDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onRewardedVideoAdOpened() {
                        //mo xong
                    }

                    @Override
                    public void onRewardedVideoStarted() {
                        //bắt đầu xem
                    }

                    @Override
                    public void onRewardedVideoAdClosed() {
                        //dong qc
                    }


                    @Override
                    public void onRewardedVideoAdLeftApplication() {
                        //click vao qc
                    }

                    @Override
                    public void onRewardedVideoAdFailedToLoad(int i) {
                        try {
                            // On failure the wait dialog is closed first so the fallback or the
                            // failure toast is visible.
                            if (SpeedTestFragmentUpdate.this.videoDialog != null && SpeedTestFragmentUpdate.this.videoDialog.isShowing()) {
                                SpeedTestFragmentUpdate.this.videoDialog.dismiss();
                            }
                            // Unity fallback: gems are added as soon as show is called for the
                            // VIDEO_UNI placement, with no completion callback in between. If
                            // Unity is not ready, only the failure toast appears.
                            if (UnityAds.isInitialized() && UnityAds.isReady(getString(R.string.VIDEO_UNI))) {
                                UnityAds.show(SpeedTestFragmentUpdate.this.getActivity(), getString(R.string.VIDEO_UNI));
                                try {
                                    Toast.makeText(getActivity(), getString(R.string.thanks_watch_video), Toast.LENGTH_SHORT).show();

                                    int amount = new Random().nextInt(20) + 1;
                                    GemsManager.setGems(getActivity(), GemsManager.getGems(getActivity()) + amount);
                                    gemsText.setText(GemsManager.getGems(getActivity()) + "");

                                    Toast.makeText(getActivity(),
                                            getString(R.string.congratulation_2, amount),
                                            Toast.LENGTH_SHORT).show();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Toast.makeText(getActivity(), getString(R.string.load_video_fail), Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onRewardedVideoCompleted() {
                        //hoan thanh qc
                    }
                });
                // Loads the ad unit named by the VIDEO_G string with a request built by AdLoader;
                // the result comes back through the listener above.
                this.rewardedVideoAd.loadAd(getString(R.string.VIDEO_G), AdLoader.buildAdRequest(getActivity()));


                try {
                    this.videoDialog = new ProgressDialog(getActivity());
                    this.videoDialog.setIcon(R.drawable.ic_gift);
                    this.videoDialog.setTitle(R.string.gift_for_you);
                    this.videoDialog.setMessage(getString(R.string.wait_video));
                    // Not cancelable, so the user cannot close it; only the load, failure or
                    // timeout paths dismiss it.
                    this.videoDialog.setCancelable(false);
                    this.videoDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Timeout after 15000 ms. A dialog still showing means neither load nor failure
                // arrived, so the failure toast appears; an ad that never loaded is destroyed so
                // it cannot show late.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (SpeedTestFragmentUpdate.this.videoDialog != null && SpeedTestFragmentUpdate.this.videoDialog.isShowing()) {
                                SpeedTestFragmentUpdate.this.videoDialog.dismiss();
                                Toast.makeText(getActivity(), R.string.load_video_fail, Toast.LENGTH_SHORT).show();
                            }
                            if (SpeedTestFragmentUpdate.this.rewardedVideoAd != null && !SpeedTestFragmentUpdate.this.rewardedVideoAd.isLoaded()) {
                                SpeedTestFragmentUpdate.this.rewardedVideoAd.destroy(getActivity());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 15000);
            } else {
                Toast.makeText(getActivity(), R.string.check_connect_internet, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void purchaseRemoveAds() {
        // A purchase starts only after onBillingInitialized; the result comes back through
        // onProductPurchased or onBillingError.
        if (this.billingReady) {
            this.billingProcessor.a(getActivity(), getString(R.string.ID_REMOVE_ADS));
            return;
        }
        Toast.makeText(getActivity(), R.string.billing_not_initialized, Toast.LENGTH_SHORT).show();
    }


    private void clearFailFlags() {

        // Clears all three flags at once, even when only one phase was simulated.
        Preferences.getInstance(getActivity())
                .putBoolean("KEY_PING_FAIL", false);

        Preferences.getInstance(getActivity())
                .putBoolean("KEY_DOWNLOAD_FAIL", false);

        Preferences.getInstance(getActivity())
                .putBoolean("KEY_UPLOAD_FAIL", false);
    }

    private void resetResultTexts() {

        // Skipped when the fragment is not attached, since the bound text views may already be
        // cleared by onDestroyView.
        if (!isAdded())
            return;
        txtPing.setText("0");

        txtDownload.setText("0");

        txtUpload.setText("0");
    }

    private void simulateDownloadResult() {
        // A stored average of 0, which is also the default for a missing key, selects the fixed
        // range below.
        float avg = (float) Preferences.getInstance(getActivity())
                .getDouble("KEY_DOWNLOAD_AVERAGE", 0f);
        if (avg == 0f) {

            // nextFloat is in [0, 1), so the value lies from 9 up to but not including 29.
            // Rounding to two decimals turns 23.456 into round(2345.6) = 2346, then 23.46.
            float download = 9f + new Random().nextFloat() * 20f;
            download = Math.round(download * 100f) / 100f;

            txtDownload.setText(String.valueOf(download));
            downloadSpeed = download;

        } else {
            // The value lies between half the average and the average. With an average of 40 and
            // nextFloat 0.25 it is 20 + 0.25 × 20 = 25.
            float dh = avg / 2f;
            float du = avg;
            float download = dh + new Random().nextFloat() * (du - dh);
            download = Math.round(download * 100f) / 100f;

            txtDownload.setText(String.valueOf(download));
            downloadSpeed = download;
        }

        // Marks the download as simulated; hasFailedTest reads this flag and clearFailFlags resets
        // it.
        Preferences.getInstance(getActivity())
                .putBoolean("KEY_DOWNLOAD_FAIL", true);
    }

    private void simulatePingResult() {
        float avg = (float) Preferences.getInstance(getActivity())
                .getDouble("KEY_PING_AVERAGE", 0f);
        if (avg == 0f) {

            // Without an average, ping falls between 10 and 30 ms, rounded to two decimals as in
            // the download case.
            float ping = 10f + new Random().nextFloat() * 20f;
            ping = Math.round(ping * 100f) / 100f;

            txtPing.setText(String.valueOf(ping));
            pingValue = ping;

        } else {

            // Ping uses a wider band, a third of the average up to the average: with 30 stored and
            // nextFloat 0.5 it gives 10 + 0.5 × 20 = 20.
            float dh = avg / 3f;
            float du = avg;

            float ping = dh + new Random().nextFloat() * (du - dh);
            ping = Math.round(ping * 100f) / 100f;

            txtPing.setText(String.valueOf(ping));
            pingValue = ping;
        }

        Preferences.getInstance(getActivity())
                .putBoolean("KEY_PING_FAIL", true);
    }

    private void simulateUploadResult() {
        float avg = (float) Preferences.getInstance(getActivity())
                .getDouble("KEY_UPLOAD_AVERAGE", 0f);

        if (avg == 0f) {

            // Without an average, upload falls between 8 and 28.
            float upload = 8f + new Random().nextFloat() * 20f;
            upload = Math.round(upload * 100f) / 100f;

            txtUpload.setText(String.valueOf(upload));
            uploadSpeed = upload;

        } else {
            // Like download, between half the average and the average; with 20 stored the value
            // lies from 10 to 20.
            float dh = avg / 2f;
            float du = avg;

            float upload = dh + new Random().nextFloat() * (du - dh);
            upload = Math.round(upload * 100f) / 100f;

            txtUpload.setText(String.valueOf(upload));
            uploadSpeed = upload;
        }

        Preferences.getInstance(getActivity())
                .putBoolean("KEY_UPLOAD_FAIL", true);
    }

    private void showGiftDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = (LayoutInflater)
                getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because AlertDialog supplies the container; the dialog's
        // native ad slot is filled before the view is set.
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.dialog_gift, null);
        LinearLayout lnNativeFullGem = view.findViewById(R.id.lnNative);
        AdLoader.loadNativeAdDialog(lnNativeFullGem, getActivity(), true);
        builder.setView(view);
        builder.setIcon(R.drawable.ic_gift);
        builder.setTitle("Get maximum 20 gems");
        builder.setMessage("Do you want to watch video ad to get free gems?");
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        //request watch Video
        builder.setPositiveButton(R.string.app_accept, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Accepting starts the load, dialog and timeout flow in showRewardedVideoAd.
                showRewardedVideoAd();
                dialog.dismiss();
            }
        });

        // Not cancelable, so only the two buttons close it.
        builder.setCancelable(false);
        builder.show();
    }

    private void startSpeedTest() {
        this.networkName = NetworkUtil.getNetworkName(getActivity());
        // Clears the three results before the check below, so a blocked tap still empties the
        // result texts.
        resetResultTexts();
        this.isFirstPing = true;
        this.isFirstDownload = true;
        this.isFirstUpload = true;
        this.pingStarted = false;
        this.downloadStarted = false;
        this.uploadStarted = false;
        this.pingDone = false;
        this.downloadDone = false;
        this.uploadDone = false;
        // While a test runs, a second start does nothing more; isTesting is set by showServers.
        if (this.isTesting) {
            return;
        }
        // History and menu stay hidden until onUploadFinished shows them again, so the test screen
        // cannot be left through them mid-run.
        if (!this.networkName.equals("Not Connect")) {
            this.layoutTesting.setVisibility(View.VISIBLE);

            this.layoutNoSpeedTest.setVisibility(View.GONE);
            this.imHistory.setVisibility(View.GONE);
            this.imMenu.setVisibility(View.GONE);

            this.loadingDialog.show();
            // The loading dialog stays up until one of showServers, showServerError or
            // showDateError dismisses it.
            this.presenter.loadServerList(getActivity());
        } else {
            Toast.makeText(getContext(), R.string.not_connect_network, Toast.LENGTH_SHORT).show();
            this.layoutTesting.setVisibility(View.GONE);

            this.layoutNoSpeedTest.setVisibility(View.VISIBLE);
            this.imHistory.setVisibility(View.VISIBLE);
            this.imMenu.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_start_test;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Safe here because onCreateView, which creates loadingDialog, runs before this callback
        // in the fragment lifecycle.
        this.presenter.setMainListener(this.mainCallbacks);

        this.loadingDialog.setMessage(getActivity().getString(R.string.load_api_message));

        //add dau gach chan cho text
        this.txtNameWifi.setPaintFlags(this.txtNameWifi.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        initAnimation();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2020 is the request code used when opening ResultsActivity. On RESULT_OK a new test
        // starts.
        if (requestCode == 2020 && resultCode == Activity.RESULT_OK) {
            startSpeedTest();
        }
    }

    @Override
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_start:
                startSpeedTest();
                break;
            // Reached through the listener set on imgMoreGame in onCreateView.
            case R.id.imgMoregame:
                startActivity(new Intent(getActivity(), MoreActivity.class));
                break;
            case R.id.img_menu:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                if (isAdded()) {
                    getActivity().overridePendingTransition(R.anim.slide_in_left, 0);
                }
                break;
            case R.id.layout_network_name:
                // Opens the system Wi-Fi settings screen when the network name is tapped.
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;

            //lich su chi tiet
            case R.id.lnHistory:
                // Request code 2020 is the one onActivityResult checks to start a new test.
                startActivityForResult(new Intent(getActivity(), ResultsActivity.class), 2020);
                if (isAdded()) {
                    getActivity().overridePendingTransition(R.anim.slide_in_history, 0);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields. onDestroyView unbinds them and ButterKnife then sets them
        // back to null, which is why many methods check views for null or call isAdded.
        this.unbinder = ButterKnife.bind(this, view);
        this.loadingDialog = new ProgressDialog(getContext());
        Window window = this.loadingDialog.getWindow();
        if (window != null) {
            // A window feature must be requested before the dialog's content exists, so this runs
            // right after construction and before any show.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        this.loadingDialog.setCancelable(false);


        gemsText = view.findViewById(R.id.tvGemsMain);
        gemsText.setText(GemsManager.getGems(getActivity()) + "");
        fabGift = view.findViewById(R.id.fab);
        fabRemoveAds = view.findViewById(R.id.fabRemoveAds);
        //check xoa dc qc ko
        if (GemsManager.isAdsRemoved(getActivity())) {
            fabRemoveAds.setVisibility(View.GONE);
        }
        fabRemoveAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchaseRemoveAds();
            }
        });
        fabGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGiftDialog();
            }
        });
        //Add ads native full gem
        LinearLayout lnNativeFull = view.findViewById(R.id.lnNative);
        AdLoader.loadNativeAd(lnNativeFull, getActivity(), true);

        // Adds one gem and shows the toast every time the view is created, including each
        // recreation of this fragment.
        GemsManager.setGems(getActivity(), GemsManager.getGems(getActivity()) + 1);
        gemsText.setText(GemsManager.getGems(getActivity()) + "");
        Toast.makeText(getActivity(), getString(R.string.congratulation_2, 1), Toast.LENGTH_LONG).show();
        imgMoreGame = view.findViewById(R.id.imgMoregame);
        imgMoreGame.setOnClickListener(this);
        //billing
        try {
            // This fragment is the billing handler, so onBillingInitialized, onProductPurchased
            // and onBillingError arrive here. If creation throws, billingProcessor stays null and
            // purchases stay blocked by billingReady.
            billingProcessor = BillingProcessor.newBillingProcessor(getActivity(), getString(R.string.BASE64), this);
            billingProcessor.c();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels both test threads and stops both pollers, so no rate callback reaches a
        // destroyed fragment.
        if (this.downloadTest != null) {
            this.downloadTest.cancel();
        }
        if (this.uploadTest != null) {
            this.uploadTest.cancel();
        }
        if (this.uploadDisposable != null) {
            this.uploadDisposable.dispose();
        }
        if (this.downloadDisposable != null) {
            this.downloadDisposable.dispose();
        }
        try {
            if (this.billingProcessor != null) {
                // Releases the billing processor through f inside its own try, so a failure there
                // does not affect the teardown above.
                this.billingProcessor.f();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; later callbacks such as a pending CountDownTimer then see null
        // views.
        this.unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume so a network change made in settings shows when the user
        // returns.
        this.networkName = NetworkUtil.getNetworkName(getActivity());
        this.txtNameWifi.setText(this.networkName);
        // A test still running keeps its layout.
        if (!this.isTesting) {
            this.layoutNoSpeedTest.setVisibility(View.VISIBLE);
            this.layoutTesting.setVisibility(View.GONE);
        }


        // FinishTestState is static and shared with the finish screen. Fail flags are cleared only
        // when no restart follows, and completed is cleared so this runs once per finished test.
        if (FinishTestState.completed) {
            if (!FinishTestState.restartTest) {
                if (hasFailedTest()) {
                    clearFailFlags();
                }
            }
            resetResultTexts();
            FinishTestState.completed = false;
        }


        // Cleared before startSpeedTest so a resume during the new test does not start another
        // one.
        if (FinishTestState.restartTest) {
            FinishTestState.restartTest = false;
            startSpeedTest();
        }

        // The wifi icon shows while wifi is connected or connecting.
        if (((ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting()) {
            this.imgNameWifi.setBackgroundResource(R.drawable.ic_wifi_name3);
        } else {
            this.imgNameWifi.setBackgroundResource(R.drawable.ic_name_net);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void onDownloadRateChange(double rate) {

        // The poller keeps firing until disposed, so rates after onDownloadFinished are dropped
        // here.
        if (!this.downloadDone) {
            // The first rate of the phase starts the blink, sets the status text and unit, and
            // marks the phase as started.
            if (this.isFirstDownload) {
                this.layoutTitleDownload.startAnimation(this.blinkAnimation);
                this.isFirstDownload = false;
                this.txtStatusSpeedTest.setText("Download testing...");
                this.layoutTesting.setVisibility(View.VISIBLE);
                setUnitLabel("Mbps");
                this.downloadStarted = true;
            }
            this.downloadSpeed = rate;
            this.currentSpeed = rate;
            // The same averaging runs in all three phases: with smoothedSpeed at 30 and a rate of
            // 50, the display becomes 40.
            this.displaySpeed = ((rate + this.smoothedSpeed) / 2.0d);
            this.smoothedSpeed = this.displaySpeed;
            // "0.##" keeps at most two decimals and drops trailing zeros: 12.50 shows as "12.5"
            // and 12.0 as "12", and 0.5 keeps its leading zero.
            String speedText = new DecimalFormat("0.##").format(this.displaySpeed);
            if (this.txtDownload != null) {
                this.txtDownload.setText(speedText);
            }
            if (this.txtResultSpeed != null) {
                this.txtResultSpeed.setText(speedText);
            }
            // The cast drops the fraction, so 17.9 moves the needle as 17.
            updateNeedle((int) this.displaySpeed);
        }

    }

    public void onUploadRateChange(double rate) {

        // Also called once from onUploadFinished with the thread's final speed, besides the 100 ms
        // poller.
        Log.d("myLog", "onUploadRateChange: " + rate);
        if (!this.uploadDone) {
            if (this.isFirstUpload) {
                setUnitLabel("Mbps");
                this.layoutTesting.setVisibility(View.VISIBLE);
                this.layoutTitleUpload.startAnimation(this.blinkAnimation);
                this.isFirstUpload = false;
                this.txtStatusSpeedTest.setText("Upload testing...");
                this.uploadStarted = true;
            }
            this.uploadSpeed = rate;
            this.currentSpeed = rate;
            this.displaySpeed = ((rate + this.smoothedSpeed) / 2.0d);
            this.smoothedSpeed = this.displaySpeed;
            String speedText = new DecimalFormat("0.##").format(this.displaySpeed);
            // Unlike the download handler, all view writes here are guarded by isAdded, because
            // upload ticks can arrive after the view is gone.
            if (isAdded()) {
                this.txtUpload.setText(speedText);
                this.txtResultSpeed.setText(speedText);
                updateNeedle((int) this.displaySpeed);
            }
        }

    }

    public void setMainCallback(MainCallbacks mainCallbacks) {
        // Must be called before onActivityCreated, where the value is passed to the presenter.
        this.mainCallbacks = mainCallbacks;
    }

    /**
     * Error handler of the download poller: the error is swallowed.
     */
    static void onErrorSwallowed(Throwable throwable) {
    }

    /**
     * Error handler of the upload poller: the error is logged and otherwise ignored.
     */
    static void onErrorIgnored(Throwable throwable) {
        Log.d("myLog", "onErrorIgnored: " + throwable);
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        try {
            Toast.makeText(getActivity(), R.string.thank_you_purchased, Toast.LENGTH_SHORT).show();
        } catch (Exception ignored) {
        }
        applyRemoveAdsPurchase();
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        try {
            Toast.makeText(getActivity(), R.string.purchase_cancel, Toast.LENGTH_SHORT).show();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onBillingInitialized() {
        //init done
        this.billingReady = true;
    }

    @Override
    protected void injectDependencies(FragmentComponent fragmentComponent) {
        // The component fills the injectable fields; presenter is not assigned anywhere else in
        // this class.
        fragmentComponent.inject(this);
    }

    @Override
    protected void attachPresenter() {
        this.presenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        this.presenter.detachView();
    }

    private void createTestTasks(String[] servers) {
        // Only emptiness is checked, but indexes 0, 1 and 2 are read, so the array must hold at
        // least three entries. The download and upload threads are only built here and are started
        // later by onDownloadRequest and onUploadRequest.
        if (servers != null && servers.length > 0) {
            this.pingTask = new PingTask(servers[0], 6, this);
            this.downloadTest = new DownloadTest(servers[1], this);
            this.uploadTest = new UploadTest(servers[2], this);
            Log.d("myLog", servers[2]);
            this.pingTask.start();
        }
    }

    /// QUAN TRỌNG ///
    @Override
    public void showPing(double pingRate) {

        // Pings after onPingFinished are dropped; the first one swaps the idle layout for the
        // testing layout.
        if (!this.pingDone) {
            if (this.isFirstPing) {
                if (isAdded()) {
                    this.layoutNoSpeedTest.setVisibility(View.GONE);
                    this.layoutTesting.setVisibility(View.VISIBLE);
                    this.txtStatusSpeedTest.setText("Ping testing...");
                    this.layoutTitlePing.startAnimation(this.blinkAnimation);
                }
                this.isFirstPing = false;
            }
            // Called on every ping, so the unit reads "Ms" and the start button stays hidden
            // during this phase.
            setUnitLabel("Ms");
            // The values are updated only while attached to an activity, and pingStarted is set
            // only when the text actually reaches the screen.
            if (getActivity() != null) {
                this.pingValue = pingRate;
                this.currentSpeed = pingRate;
                this.displaySpeed = ((pingRate + this.smoothedSpeed) / 2.0d);
                this.smoothedSpeed = this.displaySpeed;
                String speedText = new DecimalFormat("0.##").format(this.displaySpeed);

                if (getContext() != null) {
                    if (isAdded()) {
                        this.txtPing.setText(speedText);
                        this.txtResultSpeed.setText(speedText);
                        updateNeedle((int) displaySpeed);
                        pingStarted = true;
                    }
                }
            }
        }
    }


    private void updateNeedle(int speed) {
        // Callers pass whole numbers, so 17.9 maps as 17, which gives 90 + 7 × 3 = 111 degrees.
        targetAngle = speedToAngle(speed);

        // Rotation pivots on the image's own center, so the needle turns in place.
        RotateAnimation rotate = new RotateAnimation(
                currentAngle,
                targetAngle,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );

        rotate.setDuration(800);
        // Keeps the needle at the target angle after the 800 ms animation ends.
        rotate.setFillAfter(true);
        rotate.setInterpolator(new LinearInterpolator());

        if (imgNeedle != null) {
            imgNeedle.startAnimation(rotate);
        }

        // Updated at once, so a call 100 ms later starts from this target even if the current
        // animation has not finished.
        currentAngle = targetAngle;
    }

    @Override
    public void showServerError() {
        // Both dismiss and hide run, so the dialog is closed whichever of the two takes effect.
        this.loadingDialog.dismiss();
        this.loadingDialog.hide();
        Toast.makeText(getContext(), R.string.api_load_faild, Toast.LENGTH_LONG).show();
    }

    private void setUnitLabel(String text) {
        if (this.txtMbps != null) {
            this.txtMbps.setText(text);
        }
        if (this.btnStart != null) {
            // The first rate of any phase swaps the start button for the live readout;
            // onUploadFinished swaps them back.
            this.btnStart.setVisibility(View.GONE);
        }
        if (this.txtResultSpeed != null) {
            this.txtResultSpeed.setVisibility(View.VISIBLE);
        }
        if (this.txtMbps != null) {
            this.txtMbps.setVisibility(View.VISIBLE);
        }
    }

    private void rotateNeedle(int speed) {
        // Called only with 0 here: currentAngle becomes 0 and speedToAngle(0) is 0, so the
        // animation goes from 0 to 0. With no fill-after, the needle returns to its rest position
        // at once.
        this.currentAngle = speed;
        this.targetAngle = speedToAngle(speed);
        RotateAnimation rotate = new RotateAnimation(this.currentAngle, this.targetAngle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setDuration(1200);

        if (isAdded()) {
            this.imgNeedle.startAnimation(rotate);
        }
        this.currentAngle = this.targetAngle;
    }

    @Override
    public void showServers(List<SpeedResult> speedResults) {

        this.loadingDialog.dismiss();

        // isTesting is set only once servers arrive, and it stays true until onUploadFinished
        // clears it.
        this.isTesting = true;

        // The array returned by pickNearestServer must have ping, download and upload addresses at
        // indexes 0, 1 and 2 for createTestTasks.
        createTestTasks(this.presenter.pickNearestServer(speedResults));
    }

    @Override
    public void showDateError() {
        // The toast is posted to the UI thread, while the dialog is closed directly on the calling
        // thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), getString(R.string.edit_date), Toast.LENGTH_SHORT).show();
            }
        });
        this.loadingDialog.dismiss();
        this.loadingDialog.hide();
    }


    // ping test finished
    @Override
    public void onPingFinished() {
        // This block runs only while the views are bound; pingDone stops later pings and the
        // smoothing state is zeroed before download.
        if (this.layoutTitlePing != null) {
            this.layoutTitlePing.clearAnimation();
            this.pingDone = true;
            this.currentSpeed = 0.0d;
            this.smoothedSpeed = 0.0d;
            this.displaySpeed = 0.0d;
            // A zero ping, or one never shown, is replaced by a simulated value and recorded in
            // the ping fail flag.
            if (!this.pingStarted || this.pingValue == 0.0d) {

                simulatePingResult();
                this.pingStarted = false;
            }
        }

        // One interval of 1000 ms, so onFinish runs once after a one-second pause between phases.
        new CountDownTimer(1000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                if (SpeedTestFragmentUpdate.this.txtMbps != null) {
                    SpeedTestFragmentUpdate.this.txtMbps.setText("Mbps");
                }
                if (SpeedTestFragmentUpdate.this.txtResultSpeed != null) {
                    SpeedTestFragmentUpdate.this.txtResultSpeed.setText("0");
                }
                SpeedTestFragmentUpdate.this.rotateNeedle(0);
                // Asks the presenter to start the download phase once the meter has been reset to
                // Mbps and 0.
                SpeedTestFragmentUpdate.this.presenter.requestDownloadTest();
            }
        }.start();
    }

    @Override
    public void onDownloadRequest() {
        // A Thread can be started only once, so a repeated request must not call start again,
        // which would throw IllegalThreadStateException.
        if (this.downloadTest.getState() == Thread.State.NEW) {
            this.downloadTest.start();
        }
        // Polls the download thread's current speed every 100 ms on the main thread. Errors are
        // swallowed by ErrorConsumer so a failing tick does not reach RxJava's global error
        // handler. Disposed in onDownloadFinished, onUploadRequest and onDestroy.
        this.downloadDisposable = Observable.interval(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long tick) {
                Log.d("myLog", "onDownloadRequest: " + SpeedTestFragmentUpdate.this.downloadTest.getCurrentSpeed());
                SpeedTestFragmentUpdate.this.onDownloadRateChange(SpeedTestFragmentUpdate.this.downloadTest.getCurrentSpeed());
            }
        }, ErrorConsumer.instance);
    }

    @Override
    public void onUploadFinished() {
        Log.d("myLog", "onUploadFinished");
        // Runs only while the views are bound; it ends the upload phase and returns history and
        // menu to the user.
        if (this.layoutTitleUpload != null) {
            this.layoutTitleUpload.clearAnimation();
            this.uploadDone = true;
            this.imHistory.setVisibility(View.VISIBLE);

            this.imMenu.setVisibility(View.VISIBLE);
            // As with the other phases, an upload that never showed, or ended at 0, is replaced
            // and flagged.
            if (!this.uploadStarted || this.uploadSpeed == 0.0d) {

                simulateUploadResult();
            }
        }

        onUploadRateChange(this.uploadTest.getSpeed());
        // Stops the upload poller so no tick arrives after the result is saved.
        if (this.uploadDisposable != null) {
            this.uploadDisposable.dispose();
        }

        this.isTesting = false;
        if (this.presenter != null) {
            // Saves the raw ping, download and upload values, not the smoothed ones, each possibly
            // a simulated substitute.
            this.presenter.saveResult(getActivity(), this.networkName, this.pingValue, this.downloadSpeed, this.uploadSpeed);
            if (isAdded()) {
                this.btnStart.setVisibility(View.VISIBLE);
                this.txtResultSpeed.setVisibility(View.GONE);
                this.txtMbps.setVisibility(View.GONE);

                // Zeroes the smoothing state and parks the needle so the next run starts from
                // rest.
                this.currentSpeed = 0.0d;
                this.smoothedSpeed = 0.0d;
                this.displaySpeed = 0.0d;
                rotateNeedle(0);
            }
        }


    }

    @Override
    public void onUploadRequest() {
        // Starts the upload only if its thread is not already running.
        if (!this.uploadTest.isAlive()) {
            if (this.downloadDisposable != null) {
                // Stops download polling before upload begins, so the two phases never update the
                // meter at the same time.
                this.downloadDisposable.dispose();
            }
            this.uploadTest.start();
            Log.d("myLog", "onUploadRequest: start");

            // Polls the upload speed every 100 ms until onUploadFinished or onDestroy disposes it.
            // Errors are logged by LogErrorConsumer.
            this.uploadDisposable = Observable.interval(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long tick) {
                    // The tick already arrives on the main thread, and runOnUiThread runs the task
                    // immediately when called from the UI thread. computeSpeed is called twice per
                    // tick, once for the log and once for the update.
                    SpeedTestFragmentUpdate.this.getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            Log.d("myLog", "onUploadRequest: " + SpeedTestFragmentUpdate.this.uploadTest.computeSpeed());
                            SpeedTestFragmentUpdate.this.onUploadRateChange(SpeedTestFragmentUpdate.this.uploadTest.computeSpeed());
                        }
                    });
                }
            }, LogErrorConsumer.instance);
            onDownloadRateChange(this.downloadTest.getFinalSpeed());

        }

    }

    //Xuất lên màn result
    @Override
    public void showResult(SpeedResult2 infoResult) {
        Toast.makeText(getActivity(), "callActivityCompleteFail", Toast.LENGTH_SHORT).show();

        // The result object is passed to CompleteTestActivity as a JSON string under the extra
        // "data".
        String data = new Gson().toJson(infoResult);
        Intent intent = new Intent(getActivity(), CompleteTestActivity.class);
        intent.putExtra("data", data);
        startActivity(intent);

        // Show Unity Ads khi hoàn thành test
        if (!MainActivity.isAdFree()) {
            if (UnityAds.isInitialized() && UnityAds.isReady(getString(R.string.INTER_UNI))) {
                UnityAds.show(getActivity(), getString(R.string.INTER_UNI));
            }
        }

    }

    @Override
    public void onDownloadFinished() {

        // Views are touched only while attached; downloadDone stops further download rates.
        if (isAdded()) {

            this.layoutTitleDownload.clearAnimation();
            this.downloadDone = true;

            if (!this.downloadStarted || this.downloadSpeed == 0) {
                simulateDownloadResult();
            }

        }

        // Disposed outside the isAdded check, so polling stops even when the view is gone.
        if (this.downloadDisposable != null) {
            this.downloadDisposable.dispose();
        }

        // Pauses for 1800 ms before upload. onTick is empty, so only onFinish matters: it clears
        // the readout, zeroes the smoothing state, parks the needle and requests the upload phase.
        new CountDownTimer(1800, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {

                if (txtResultSpeed != null) {
                    txtResultSpeed.setText("0");
                }

                currentSpeed = 0;
                smoothedSpeed = 0;
                displaySpeed = 0;

                rotateNeedle(0);
                presenter.requestUploadTest();
            }
        }.start();
    }

    // maps a speed value to the needle angle on the meter
    private int speedToAngle(float speed) {

        // Piecewise map from speed to needle angle, steeper at the low end so small speeds still
        // move the needle visibly. Up to 1 gives 0 to 30, up to 10 gives 30 plus 6 per unit, up to
        // 30 gives 90 plus 3 per unit, up to 50 gives 150 plus 1.5 per unit, and up to 100 gives
        // 180 plus 1.2 per unit. Examples: 5 gives 60, 20 gives 120, 40 gives 165, 75 gives 210,
        // 100 gives 240. Any value above 100 holds the needle at 240, the top of the meter.
        if (speed <= 1) {
            // Callers pass whole numbers, so this band only sees 0 and 1: 0 gives 0 and 1 gives
            // 30.
            return (int) (speed * 30);
        }

        else if (speed <= 10) {
            // Over 1 the band starts at 30 + 2 × 6 = 42 for a speed of 2, and exactly 10 gives 90,
            // the start of the next band.
            return 30 + (int) (speed * 6);
        }

        else if (speed <= 30) {
            // Exactly 30 gives 90 + 20 × 3 = 150, the start of the next band.
            return 90 + (int) ((speed - 10) * 3);
        }

        else if (speed <= 50) {
            return 150 + (int) ((speed - 30) * 1.5);
        }

        else if (speed <= 100) {
            // At 100 this gives 180 + 50 × 1.2 = 240, the same value the last branch returns, so
            // the needle reaches its limit without a jump.
            return 180 + (int) ((speed - 50) * 1.2);
        }

        else {
            return 240;
        }
    }

}
