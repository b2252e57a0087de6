/*
 * Runs the cup connection flow for a pair or update action. It searches for the cup's access
 * point, sends the home Wi-Fi SSID and password (plus the child SN when pairing), then reacts to
 * results from ApSearcher, ApConnectionManager and PairPresenter by swapping fragments in the
 * container. Fragments report user choices back through onResult as string codes, and those codes
 * drive the next step. Three pending flags are set before the user is sent out to system settings,
 * and onResume reads and clears them. The resumed flag tells the Wi-Fi callback whether it can
 * continue right away or must wait for onResume.
 */
package com.solvetec.gululu.modules.cup;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvetec.gululu.MyApplication;
import com.solvetec.gululu.R;
import com.solvetec.gululu.modules.BaseActivity;
import com.solvetec.gululu.modules.BaseFragment;
import com.solvetec.gululu.modules.NavigationHelper;
import com.solvetec.gululu.modules.cup.fragment.ChooseSsidFragment;
import com.solvetec.gululu.modules.cup.fragment.ConnectingGululuFragment;
import com.solvetec.gululu.modules.cup.fragment.ErrorDignoseFragment;
import com.solvetec.gululu.modules.cup.fragment.HandlingErrorFragment;
import com.solvetec.gululu.modules.cup.fragment.SetWifiFragment;
import com.solvetec.gululu.modules.home.MainActivity;
import com.solvetec.gululu.modules.splash.WelcomeGululuActivity;
import com.solvetec.gululu.service.ApConnectionManager;
import com.solvetec.gululu.service.ApSearcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import permissions.dispatcher.PermissionRequest;
import unnamed.DataManagerFactory;
import unnamed.Logger;
import unnamed.StringUtils;

public class ConnectingGululuActivity extends BaseActivity implements
        BaseFragment.OnFragmentInteractionListener, PairView {

    /**
     * Holds UPDATE only until onCreate replaces it with the "action" extra; it decides whether
     * connectToGululu sends an update or a pair request.
     */
    private CupActionType actionType = CupActionType.UPDATE;
    /**
     * One instance is swapped back into the container after each error screen, so its state text
     * and animation carry across retries.
     */
    private ConnectingGululuFragment connectingFragment;
    private ApSearcher searchService;
    private ApConnectionManager connectService;
    /**
     * Set only by onConnected after a manual Wi-Fi change; resumePendingConnect needs it to be
     * non-null before it reconnects.
     */
    private String ssid;
    @Bind(R.id.container)
    View root;
    /**
     * Set just before the permission dialog or app settings is opened; onResume clears it and then
     * checks the permission again.
     */
    private boolean permissionPending = false;
    private boolean gpsPending = false;
    /**
     * Set when the user is sent to system Wi-Fi settings; it makes onConnected record the joined
     * network, and resumePendingConnect clears it once the connection starts.
     */
    private boolean wifiSetPending = false;
    /**
     * True between onResume and onPause, so a Wi-Fi connection that arrives while the activity is
     * in the background waits for onResume.
     */
    private boolean resumed;

    @Override
    public PairPresenter createPresenter() {
        return new PairPresenter(
                DataManagerFactory.createDataManager(getApplicationContext()));
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connectinggululu);
        ButterKnife.bind(this);

        // Callers such as PowerOnGululuActivity and goToSetUp put a CupActionType under "action".
        actionType = (CupActionType) getIntent().getSerializableExtra("action");
        // Services must exist before setupScreen, because the permission path may start a search.
        setupServices();
        setupScreen();
    }

    private void setupScreen() {
        // A new fragment is created on each create, even when one already sits in the container.
        connectingFragment = ConnectingGululuFragment.newInstance("searching");

        // Adds the connecting screen only to an empty container, so a recreated activity does not
        // push a second copy on the back stack.
        if (fragmentManager.findFragmentById(R.id.container) == null)
            replaceFragment(connectingFragment, true, "connect");

        // On M and later, the case where permission is granted but GPS is off goes straight to the
        // GPS error. Every other case, including permission granted with GPS on, goes through the
        // permission request.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(hasLocationPermission() && !MyApplication.getInstance().isGpsEnabled()){
                replaceFragment(HandlingErrorFragment.newInstance("gps"), false, "NoGPS");
            }else{
                ConnectingPermissions.requestLocationPermission(this);
            }
        } else {
            ConnectingPermissions.requestLocationPermission(this);
        }
    }

    private void setupServices() {
        searchService = new ApSearcher(getApplicationContext());
        searchService.setListener(new ApSearcher.ApSearchListener() {

            @Override
            public void onSearchTimeout() {
                // The search gave up, so the not-found screen is shown, and the log records an
                // empty list with the "time out" reason.
                replaceFragmentWithAnimation(
                        HandlingErrorFragment.newInstance("not_found"), false,
                        "notFound");
                ((PairPresenter) presenter).logSearchResult(new ArrayList<String>(), "time out");
            }

            @Override
            public void onSingleFound(String wifi) {
                // A single match skips the chooser, and the app connects to that SSID directly.
                connectingFragment.updateState("connecting");
                connectToGululu(wifi, true);
                ArrayList<String> list = new ArrayList<>();
                list.add(wifi);
                ((PairPresenter) presenter).logSearchResult(list, "success");
            }

            @Override
            public void onMultipleFound(ArrayList<String> wifiList) {
                // The chooser reports the picked SSID back through onResult with the "ssidList"
                // code.
                replaceFragment(
                        ChooseSsidFragment.newInstance(wifiList), false,
                        "chooseSSID");
                ((PairPresenter) presenter).logSearchResult(wifiList, "success");
            }

            @Override
            public void onConnected(WifiInfo info) {
                // Connections are ignored unless the user was sent to Wi-Fi settings through
                // "set_wifi".
                if (wifiSetPending) {
                    // Quotes are stripped from the platform SSID before it is stored, so it can be
                    // used as a plain name.
                    ssid = StringUtils.stripQuotes(info.getSSID());
                    showHeadsUpNotification();
                    // In the background, the notification brings the user back, and onResume then
                    // calls resumePendingConnect.
                    if (resumed) {
                        resumePendingConnect();
                    }
                }
            }
        });
        connectService = new ApConnectionManager(getApplicationContext());
    }

    private void showHeadsUpNotification() {
        Intent notificationIntent = new Intent(this, ConnectingGululuActivity.class);
        // FLAG_ONE_SHOT lets the tap work once, and FLAG_UPDATE_CURRENT makes a later call update
        // the existing pending intent.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent intent =
                PendingIntent.getActivity(
                        this,
                        0,
                        notificationIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT |
                                PendingIntent.FLAG_ONE_SHOT);

        com.mingle.headsUp.HeadsUpManager mManager = com.mingle.headsUp.HeadsUpManager.getInstant(getApplication());
        com.mingle.headsUp.HeadsUp.Builder headsUp = new com.mingle.headsUp.HeadsUp.Builder(this);
        headsUp.setContentTitle((CharSequence) "Gululu").setDefaults(5)
                .setContentIntent(intent)
                .setFullScreenIntent(intent, false)
                .setAutoCancel(true)
                .setContentText((CharSequence) getString(R.string.tap_notification_tips));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            headsUp.setSmallIcon(R.mipmap.gululu_icon);
        } else {
            headsUp.setSmallIcon(R.mipmap.gululu_icon);
        }

        com.mingle.headsUp.HeadsUp isheadsup = headsUp.buildHeadUp();
        isheadsup.setSticky(true);
        // Id 0 is fixed, so each call replaces the previous sticky notification.
        mManager.notify(0, isheadsup);
    }

    public void startSearch() {
        Logger.logDebug("start search service");
        // On M and later, GPS must be on to search; without it the GPS error screen asks the user
        // to enable it.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!MyApplication.getInstance().isGpsEnabled()) {
                replaceFragment(HandlingErrorFragment.newInstance("gps"), false, "NoGPS");
            } else {
                // searchIfIdle does not start a second search while one is running.
                searchService.searchIfIdle();
            }
        } else {
            searchService.searchIfIdle();
        }
    }

    /**
     * Callback for permissions
     */
    void onShowRationale(PermissionRequest request) {
        Logger.logDebug("OnShowRationale has been called");
        // The request proceeds right away without showing any rationale to the user.
        request.proceed();
    }

    /**
     * Callback for permissions
     */
    void onNeverAskAgain() {
        Logger.logDebug("OnNeverAskAgain has been called");
        // The error screen's action comes back as "setting_permission", which opens app settings.
        replaceFragment(HandlingErrorFragment.newInstance("setting_permission"), false, "notSearch");
    }

    /**
     * Callback for permissions
     */
    void onPermissionDenied() {
        Logger.logDebug("OnPermissionDenied has been called");
        // The error screen's action comes back as "quest_permission", which asks for the
        // permission again.
        replaceFragment(HandlingErrorFragment.newInstance("quest_permission"), false, "notSearch");
    }

    /**
     * Callback for permissions
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
        // ConnectingPermissions turns the result into the permission callbacks above.
        ConnectingPermissions.handlePermissionResult(this, requestCode,
                grantResults);
    }

    /**
     * When hasSsid is true, ApConnectionManager joins the named cup network first. When it is
     * false, the phone already joined that network through settings, so the config goes over the
     * current connection.
     */
    private void connectToGululu(final String ssid, final boolean hasSsid) {
        Logger.logDebug("连接水杯中...");
        final Map<String, String> map = new HashMap<>();
        // Keys "1" and "2" carry the home Wi-Fi SSID and password from the presenter. PAIR adds
        // key "3" below.
        map.put("1", ((PairPresenter) presenter).getWifiSsid());
        map.put("2", ((PairPresenter) presenter).getWifiPassword());
        // Each call replaces the connection listener, so the hasSsid and ssid captured by the most
        // recent call decide the callbacks.
        connectService
                .setListener(new ApConnectionManager.ApConnectionListener() {

                    @Override
                    public void onStart() {
                        connectingFragment.updateState("polling");
                    }

                    @Override
                    public void onPaired() {
                        onPairSuccess();
                    }

                    @Override
                    public void onPairFailed() {
                        // This is pushed on the back stack under the tag "timeout", so back
                        // returns to the previous screen.
                        replaceFragment(new ErrorDignoseFragment(), true,
                                "timeout");
                    }

                    @Override
                    public void onSuccess() {
                        // The cup accepted the config. An update ends on this screen with a finish
                        // button, while a pair goes on to wait for the server.
                        switch (actionType) {
                            case UPDATE:
                                ((PairPresenter) presenter).logConnectInfo(ssid,
                                        ((PairPresenter) presenter).getChildSn(),
                                        "update",
                                        "success");
                                connectingFragment
                                        .setTitleText(R.string.Connecting_gululu_Prompt_setting_success);
                                connectingFragment.showFinishButton();
                                connectingFragment.stopAnimation();
                                connectService.stopMonitoring();
                                // The phone rejoins home Wi-Fi only if this flow joined the cup
                                // network itself.
                                if (hasSsid) {
                                    connectService.reconnectNetwork(
                                            ((PairPresenter) presenter).getWifiSsid(),
                                            ((PairPresenter) presenter).getWifiPassword(),
                                            false);
                                }
                                break;
                            default:
                                ((PairPresenter) presenter).logConnectInfo(ssid,
                                        ((PairPresenter) presenter).getChildSn(),
                                        "pair",
                                        "success");
                                connectService.stopMonitoring();
                                // Pairing rejoins home Wi-Fi with the last argument set to true.
                                // Without a cup SSID, polling starts directly.
                                if(hasSsid) {
                                    connectService.reconnectNetwork(
                                            ((PairPresenter) presenter).getWifiSsid(),
                                            ((PairPresenter) presenter).getWifiPassword(),
                                            true);
                                } else {
                                    connectService.startPolling();
                                }
                                break;
                        }
                    }

                    @Override
                    public void onFailed(Object exception) {
                        // A null exception is logged as "failure".
                        String message = exception != null ?
                                exception.toString(): "failure";
                        String action = actionType == CupActionType.UPDATE ?
                                "update": "pair";
                        ((PairPresenter) presenter).logConnectInfo(ssid,
                                ((PairPresenter) presenter).getChildSn(),
                                action,
                                message);
                        replaceFragmentWithAnimation(
                                HandlingErrorFragment.newInstance("Connection_Lost"),
                                false, "connect_lost");
                        // After the error screen is shown, the phone goes back to home Wi-Fi.
                        connectService.reconnect(((PairPresenter) presenter).getWifiSsid(),
                                ((PairPresenter) presenter).getWifiPassword());
                    }

                    @Override
                    public void onWaitTimeout() {
                        connectingFragment.setTitleText(R.string.Connecting_gululu_Prompt_Polling_longTime);
                    }

                    @Override
                    public void onResend() {
                        ((PairPresenter) presenter).pairCup(ssid.substring(1));
                    }
                });
        // Any action other than UPDATE or PAIR sends nothing.
        switch (actionType) {
            case UPDATE:
                if (hasSsid)
                    connectService.updateConfig(map, ssid);
                else
                    connectService.sendUpdate(map);
                break;
            case PAIR:
                map.put("3", ((PairPresenter) presenter).getChildSn());
                if (hasSsid)
                    connectService.connectAndSend(map, ssid);
                else
                    connectService.sendConfig(map);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResult(String[] params) {
        // params[0] is the code from the fragment, and only "ssidList" reads params[1].
        switch (params[0]) {
            case "ssidList":
                // The search is stopped before connecting, so its callbacks cannot swap screens
                // while the connection runs.
                searchService.stopSearch();
                String ssid = params[1];
                Logger.logDebug("选择的SSID为: " + ssid);
                // The chooser is replaced by the shared connecting screen, tagged "connect" so
                // retryConnection can find it.
                replaceFragmentWithAnimation(connectingFragment, false,
                        "connect");
                connectingFragment.updateState("connecting");
                connectToGululu(ssid, true);
                break;
            case "not_found":
                Logger.logDebug("处理未搜索到SSID的错误");
                onBackPressed();
                onBackPressed();
                break;

            case "wifi_connection_failed":
                Logger.logDebug("处理切换WIFI的错误");
                replaceFragmentWithAnimation(connectingFragment, false,
                        "connect");
                retryConnection();
                break;

            case "service_error":
                Logger.logDebug("处理未定义错误");
                replaceFragmentWithAnimation(connectingFragment, false,
                        "connect");
                retryConnection();
                break;

            case "occupied":
                Logger.logDebug("处理水杯已经被占用错误");
                // A cup that is already taken sends the user back to the power-on step with the
                // same action, and this activity finishes.
                goToPowerOn();
                break;
            case "Connection_Lost":
                Logger.logDebug("处理水杯连接超时");
                onBackPressed();
                break;

            case "abort":
                Logger.logDebug("用户跳过了连接");
                openActivity(MainActivity.class);
                break;

            case "quest_permission":
                Logger.logDebug("No Permission for location error");
                ConnectingPermissions.requestLocationPermission(this);
                permissionPending = true;
                break;

            case "setting_permission":
                NavigationHelper.openAppSettings(this, MyApplication.getInstance().getPackageName());
                permissionPending = true;
                break;

            case "wifi_password_error":
                // The three Wi-Fi error answers restart setup, and finishAllActivities clears the
                // screens stacked behind it.
                goToSetUp();
                break;
            case "wifi_not_found_error":
                goToSetUp();
                break;

            case "wifi_unstable_error":
                goToSetUp();
                break;

            case "wifi_password_error_dignose":
                // The "_dignose" codes push the matching error screen on the back stack, so "back"
                // returns to the diagnosis list.
                replaceFragmentWithAnimation(HandlingErrorFragment.newInstance("wifi_password_error"), true,
                        "wifi_password_error");
                break;

            case "wifi_not_found_error_dignose":
                replaceFragmentWithAnimation(HandlingErrorFragment.newInstance("wifi_not_found_error"), true,
                        "wifi_not_found_error");
                break;

            case "wifi_unstable_error_dignose":
                replaceFragmentWithAnimation(HandlingErrorFragment.newInstance("wifi_unstable_error"), true,
                        "wifi_unstable_error");
                break;

            case "back":
                onBackPressed();
                break;

            case "gps":
                // The flag is set before settings opens, so onResume knows to retry when the user
                // returns.
                gpsPending = true;
                NavigationHelper.openLocationSettings(this);
                break;

            case "manual_setting":
                replaceFragmentWithAnimation(new SetWifiFragment(), true, "set_wifi");
                break;

            case "set_wifi":
                NavigationHelper.openWifiSettings(this);
                // The flag makes onConnected capture the network the user joins while in settings.
                wifiSetPending = true;
                break;

            case "setwifi_back":
                onBackPressed();
                break;
            default:
                break;
        }
    }

    private void retryConnection() {
        Logger.logDebug("method retry() has been called");
        // The fragment is looked up again by the "connect" tag. If none is found, the state text
        // is skipped, but the search still restarts.
        connectingFragment = (ConnectingGululuFragment) fragmentManager
                .findFragmentByTag("connect");
        if (connectingFragment != null)
            connectingFragment.updateState("searching");
        searchService.restartSearch();
    }

    private void onPairSuccess() {
        Logger.logDebug("水杯配对成功，跳转至主界面");

        // Posting on root runs goToMain on the main thread after 2000 ms, which leaves the success
        // state visible for two seconds.
        root.postDelayed(new Runnable() {
            @Override
            public void run() {
                goToMain();
            }
        }, 2000);
    }

    private void goToMain() {
        openActivity(WelcomeGululuActivity.class);
        finish();
    }

    private void goToPowerOn() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("action", actionType);
        openActivityWithExtras(PowerOnGululuActivity.class, bundle);
        finish();
    }

    private void goToSetUp() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("action", actionType);
        openActivityWithExtras(SetUpGululuActivity.class, bundle);
        // Unlike goToPowerOn, this closes every open activity, not just this one.
        finishAllActivities();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back is not passed to super, so it does not start the activity's default back
        // handling; screens go back through onResult codes that call onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the permission dialog or app settings: with permission and GPS, the
        // search restarts; with permission but no GPS, the GPS error is shown; without permission,
        // the current error screen stays.
        if (permissionPending) {
            permissionPending = false;
            if (hasLocationPermission()) {
                if (MyApplication.getInstance().isGpsEnabled()) {
                    replaceFragmentWithAnimation(connectingFragment, false,
                            "connect");
                    retryConnection();
                } else {
                    replaceFragment(HandlingErrorFragment.newInstance("gps"), false, "NoGPS");
                }
            }
        }
        if (gpsPending) {
            gpsPending = false;
            // If GPS is still off, the GPS error screen stays and the flag is already cleared.
            if (MyApplication.getInstance().isGpsEnabled()) {
                searchService.searchIfIdle();
                replaceFragmentWithAnimation(connectingFragment, false,
                        "connect");
                retryConnection();
            }
        }
        // The pending connect is checked before resumed is set, so a network captured while paused
        // is handled here exactly once.
        resumePendingConnect();
        resumed = true;
    }

    private void resumePendingConnect() {
        // ssid is filled only by onConnected, so this waits until a network was actually joined
        // after the trip to settings.
        if (wifiSetPending && ssid != null) {
            // Pops one screen before the connecting screen is shown again.
            onBackPressed();
            connectingFragment.updateState("connecting");
            replaceFragmentWithAnimation(connectingFragment, false,
                    "connect");
            searchService.stopSearch();
            // hasSsid is false because the phone is already on the cup network.
            connectToGululu(ssid, false);
            // The flag is cleared last, so later resumes and connections do not repeat this.
            wifiSetPending = false;
        }
    }

    @Override
    protected void onDestroy() {
        // Both services can be null if onCreate failed before setupServices ran.
        if (searchService != null)
            searchService.release();
        if (connectService != null)
            connectService.release();
        super.onDestroy();
    }

    @Override
    public void onPairSucceeded() {
        connectingFragment.updateState("Success");
        // Marks the manager as connected, then records the setup start and logs SUCCESS.
        connectService.setConnected(true);
        ((PairPresenter) presenter).markSetupStarted();
        ((PairPresenter) presenter).logPairResult("SUCCESS", ((PairPresenter) presenter).getChildSn(), actionType);
    }

    @Override
    public void onUnknownError() {
        // Same diagnosis screen as the manager's onPairFailed, but logged as TIMEOUT.
        replaceFragment(new ErrorDignoseFragment(), true, "timeout");
        ((PairPresenter) presenter).logPairResult("TIMEOUT", ((PairPresenter) presenter).getChildSn(), actionType);
    }

    @Override
    public void onCupNotFound() {
        // Shown with the code "occupied", whose onResult branch returns to the power-on step.
        stopPolling();
        replaceFragmentWithAnimation(
                HandlingErrorFragment.newInstance("occupied"), false,
                "occupied");
        ((PairPresenter) presenter).logPairResult("OCCUPIED", ((PairPresenter) presenter).getChildSn(), actionType);
    }

    @Override
    public void onPairFailed() {
        // The error screen's code "service_error" leads to retryConnection in onResult.
        stopPolling();
        replaceFragmentWithAnimation(
                HandlingErrorFragment.newInstance("service_error"),
                false, "serviceError");
        ((PairPresenter) presenter).logPairResult("SERVICEERROR", ((PairPresenter) presenter).getChildSn(), actionType);
    }

    /**
     * The server has answered with an error: the poll's timer ends here. A retry connects through
     * a new manager, since release() also drops the Wi-Fi helper.
     */
    private void stopPolling() {
        connectService.release();
        connectService = new ApConnectionManager(getApplicationContext());
    }

    @Override
    public void showMessage(String message) {
        showMessage2(message);
    }

    @Override
    public com.hannesdorfmann.mosby.mvp.viewstate.ViewState<PairView> createViewState() {
        return new ConnectingGululuViewState();
    }

    protected void replaceFragment(Fragment fragment, boolean backStack, String tag) {
        FragmentTransaction transaction = fragmentManager
                .beginTransaction();
        transaction.replace(R.id.container, fragment, tag);
        if (backStack)
            transaction.addToBackStack(tag);
        // commitAllowingStateLoss lets service callbacks swap screens after the state is saved.
        // The change may then be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    private boolean hasLocationPermission() {
        // Only fine location is checked, since both the permission flow and startSearch rely on
        // it.
        return ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED;
    }
}
