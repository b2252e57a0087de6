/*
 * Screen where the user confirms the home Wi-Fi network and enters its password before moving on
 * to PowerOnGululuActivity. A WifiStateMonitor registered on resume and unregistered on pause and
 * destroy reports each connection change. Each report sets the Gululu-AP and 5 GHz flags, switches
 * between the connect panel and the setup panel, and picks the tip row to show. The Next button
 * checks the presenter's stored value and those flags, showing a dialog when needed. It then
 * stores the password and submits the Wi-Fi config before opening the next screen with the same
 * "action" extra.
 */
package com.solvetec.gululu.modules.cup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvetec.gululu.CLD_weapon.InputValidator;
import com.solvetec.gululu.CLD_weapon.TextValidator;
import com.solvetec.gululu.CLD_weapon.ValidatedField;
import com.solvetec.gululu.MyApplication;
import com.solvetec.gululu.R;
import com.solvetec.gululu.modules.BaseActivity;
import com.solvetec.gululu.service.WifiStateMonitor;
import com.solvetec.gululu.view.MyLinearLayout;
import com.solvetec.gululu.widget.ConfirmDialogFragment;
import com.hannesdorfmann.mosby.mvp.viewstate.ViewState;

import unnamed.DataManagerFactory;
import unnamed.DimenUtils;
import unnamed.Logger;
import unnamed.NetworkUtils;

public class SetUpGululuActivity extends BaseActivity<WifiConfigView, WifiConfigPresenter>
        implements WifiConfigView, View.OnSystemUiVisibilityChangeListener, MyLinearLayout.SizeChangedListener {
    /**
     * These fields are filled by the generated binder, which assigns them directly, so they must
     * stay non-private.
     */
    @Bind(R.id.next)
    Button next;
    @Bind(R.id.setting)
    Button setting;
    @Bind(R.id.please_connect_to_a_wifi)
    TextView please_connect_to_a_wifi;
    @Bind(R.id.set_up_gululu_wifi)
    TextView set_up_gululu_wifi;
    @Bind(R.id.edit_wifi_sid)
    TextView edit_wifi_sid;
    @Bind(R.id.sixtyserven_dip)
    TextView sixtyserven_dip_tv;
    @Bind(R.id.edit_password)
    EditText edit_password;
    @Bind(R.id.incompatibleLayout)
    RelativeLayout incompatibleLayout;
    @Bind(R.id.wifiIs5GHzLayout)
    RelativeLayout wifiIs5GHzLayout;
    @Bind(R.id.wifiIsConnectGululuApLayout)
    RelativeLayout wifiIsConnectGululuApTip;
    @Bind(R.id.line_wifi_sid)
    LinearLayout line_wifi_sid;
    @Bind(R.id.ll_setupgululu)
    MyLinearLayout ll_setupgululu;
    @Bind(R.id.setupgululu)
    LinearLayout setupgululu;
    @Bind(R.id.connectwifi)
    LinearLayout connectwifi;
    @Bind(R.id.next_rl)
    RelativeLayout next_rl;


    /**
     * The two flags stay false until the monitor's first report and are read by updateWifiTips and
     * onNextClicked.
     */
    private boolean is5GHzWifi;
    private WifiStateMonitor wifiConnectionMonitor;
    private boolean isConnectedToGululuAp;
    /**
     * The default is replaced by the "action" extra in initWifiMonitor, and becomes null when the
     * intent carries none.
     */
    private CupActionType actionType = CupActionType.UPDATE;

    @Override
    public WifiConfigPresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setupconnectgululu);
        // Views must be bound before initViews, which uses them.
        ButterKnife.bind(this);
        initWifiMonitor();
        initViews();
    }

    private void initWifiMonitor() {
        Intent intent = getIntent();
        actionType = (CupActionType) intent.getSerializableExtra("action");

        // Receiver registration goes through the activity, though the monitor itself is built with
        // the application context.
        wifiConnectionMonitor = new WifiStateMonitor(getApplicationContext()) {
            @Override
            public void registerReceiver(BroadcastReceiver receiver, IntentFilter intentFilter) {
                SetUpGululuActivity.this.registerReceiver(receiver, intentFilter);
            }

            @Override
            public void unregisterReceiver(BroadcastReceiver receiver) {
                SetUpGululuActivity.this.unregisterReceiver(receiver);
            }

            @Override
            public void onConnectionChanged(String ssid, boolean connectToGululuAp, boolean is5GHz) {
                // Both flags are set before onWifiSidChanged and updateWifiTips, which depend on
                // them.
                is5GHzWifi = is5GHz;
                isConnectedToGululuAp = connectToGululuAp;
                onWifiSidChanged(ssid);
                updateWifiTips();
            }
        };
    }

    private void initViews() {
        ll_setupgululu.setOnSizeChangedListener(this);
        // setShowSoftInputOnFocus exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            edit_password.setShowSoftInputOnFocus(true);
        }
        edit_password.setInputType(
                InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        InputValidator validator = new InputValidator(this, next);
        validator.addField(new ValidatedField(edit_password, new TextValidator() {
            @Override
            public boolean validate(Context context, String text) {
                // Empty input passes so it can reach the no-password dialog later; otherwise at
                // least 5 characters are needed, so "abcd" fails and "abcde" passes.
                return TextUtils.isEmpty(text) || (text.length() >= 5);
            }
        }));
        validator.stripSpaces(true);

        setupgululu.setOnSystemUiVisibilityChangeListener(this);
    }

    /**
     * Exactly one tip row is visible, and an AP connection takes precedence; for example AP true
     * with 5 GHz true shows only the AP tip.
     */
    private void updateWifiTips() {
        if (isConnectedToGululuAp) {
            wifiIs5GHzLayout.setVisibility(View.GONE);
            incompatibleLayout.setVisibility(View.GONE);
            wifiIsConnectGululuApTip.setVisibility(View.VISIBLE);
        } else if (is5GHzWifi) {
            wifiIs5GHzLayout.setVisibility(View.VISIBLE);
            incompatibleLayout.setVisibility(View.GONE);
            wifiIsConnectGululuApTip.setVisibility(View.GONE);
        } else {
            wifiIs5GHzLayout.setVisibility(View.GONE);
            incompatibleLayout.setVisibility(View.VISIBLE);
            wifiIsConnectGululuApTip.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.logError("set up gululu activity pause");
        // The null check guards against a monitor already cleared in onDestroy.
        if (wifiConnectionMonitor != null) {
            wifiConnectionMonitor.unregister();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (wifiConnectionMonitor != null) {
            wifiConnectionMonitor.register();
        }
        // The current network's security type goes to the presenter, with "WPA" used when none is
        // reported.
        String secureType = NetworkUtils.getCurrentWifiSecurity(MyApplication.getInstance());
        Logger.logError("secureType" + secureType);
        if (secureType == null) {
            secureType = "WPA";
        }
        presenter.setDeviceId(secureType);
    }

    private void showSetupPanel() {
        setupgululu.setVisibility(View.VISIBLE);
        connectwifi.setVisibility(View.GONE);
    }

    private void showConnectPanel() {
        connectwifi.setVisibility(View.VISIBLE);
        setupgululu.setVisibility(View.GONE);
    }

    private void onWifiSidChanged(String sid) {
        // A non-empty SSID shows the setup panel and fills it in; an empty one returns to the
        // connect panel and hides the keyboard.
        if (!TextUtils.isEmpty(sid)) {
            showSetupPanel();

            edit_wifi_sid.setText(sid);
            Logger.logDebug("sid is " + sid);
            presenter.setWifiSsid(sid);
            edit_password.requestFocus();
            // The keyboard is requested 300 ms after the focus request rather than at once.
            edit_password.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showKeyboard();
                }
            }, 300L);
        } else {
            showConnectPanel();
            hideKeyboard();
        }
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(edit_password, 0);
        // Besides the explicit show, the window's input mode is set to keep the keyboard visible
        // and resize the layout for it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    private void hideKeyboard() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @OnClick(R.id.next)
    void onNextBtnClick() {
        onNextClicked();
    }

    @OnClick(R.id.line_wifi_sid)
    void onLineWifiSidClick() {
        openWifiSettings();
    }

    @OnClick(R.id.edit_wifi_sid)
    void onEditWifiSidClick() {
        openWifiSettings();
    }

    @OnClick(R.id.setting)
    void onSettingClick() {
        openWifiSettings();
    }

    @OnClick(R.id.incompatibleLayout)
    void onIncompatibleLayoutClick() {
        showIncompatibleDialog();
    }

    @OnClick(R.id.wifiIsConnectGululuApLayout)
    void onWifiIsConnectGululuApTipClick() {
        showConnectGululuApDialog();
    }

    @OnClick(R.id.wifiIs5GHzLayout)
    void onWifiIs5GHzLayoutClick() {
        show5GNotSupportedDialog();
    }

    private void onNextClicked() {
        // This checks the value the presenter holds from setDeviceId in onResume; when it is empty
        // only a log entry is written and no dialog appears.
        String sid = presenter.getDeviceId();
        if (TextUtils.isEmpty(sid)) {
            Logger.logError(getString(R.string.please_connect_to_a_wifi));
        } else if (isConnectedToGululuAp) {
            showConnectGululuApDialog();
        } else if (is5GHzWifi) {
            show5GContinueDialog();
        } else {
            submitPassword();
        }
    }

    private void submitPassword() {
        String password = edit_password.getText().toString();
        // An empty password needs confirmation through a dialog; otherwise it is stored and the
        // next screen opens.
        if (TextUtils.isEmpty(password)) {
            showNoPasswordDialog();
        } else {
            presenter.setWifiPassword(password);
            goToPowerOn();
        }
    }

    @Override
    public void onChanged(int value) {
        // The cast assumes next_rl sits inside a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) next_rl.getLayoutParams();
        int bottom_sixty = (int) getResources().getDimension(R.dimen.bottom_sixtyserven_dip);
        // Resource dimensions are already in pixels, so the 20 dp subtraction is converted first;
        // at 2x density it removes 40 px.
        int bottom_height = (int) getResources().getDimension(R.dimen.bottom_thirtyfive_dip) - DimenUtils.dpToPx(this, 20.0F);
        // Adjust the bottom spacer to the size state reported by the layout
        switch (value) {
            case -3:
                sixtyserven_dip_tv.setHeight(bottom_height);
                break;
            case -2:
            case -1:
                sixtyserven_dip_tv.setHeight(bottom_sixty);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // Focus returns to the password field whenever the system UI becomes visible again.
        if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
            edit_password.requestFocus();
        }
    }

    protected void openWifiSettings() {
        openAction(android.provider.Settings.ACTION_WIFI_SETTINGS);
    }

    protected void showIncompatibleDialog() {
        // This dialog has an empty left label and a no-op left action, so only the right button
        // dismisses it.
        backStack.showConfirm(
                getString(R.string.incompatible_wifi_tip),
                getString(R.string.incompatible_wifi_detail),
                "", getString(R.string.dialog_got_it),
                true, true, false, true,
                new ConfirmDialogFragment.ConfirmDialogListener() {
                    @Override
                    public void onLeftClick() {
                    }

                    @Override
                    public void onRightClick() {
                        backStack.dismissConfirm();
                    }
                });
    }

    protected void showNoPasswordDialog() {
        backStack.showConfirm("",
                getString(R.string.please_connect_to_a_wifi_no_password),
                getString(R.string.cancel), getString(R.string.OK),
                true, false, true, true,
                new ConfirmDialogFragment.ConfirmDialogListener() {
                    @Override
                    public void onLeftClick() {
                        backStack.dismissConfirm();
                    }

                    @Override
                    public void onRightClick() {
                        // Confirming continues to the next screen and records an empty password.
                        backStack.dismissConfirm();
                        goToPowerOn();
                        presenter.setWifiPassword("");
                    }
                });
    }

    protected void show5GNotSupportedDialog() {
        backStack.showConfirm(
                getString(R.string.wifi_5g_not_support), getString(R.string.wifi_5g_not_support_detail),
                "", getString(R.string.dialog_got_it),
                true, true, false, true,
                new ConfirmDialogFragment.ConfirmDialogListener() {
                    @Override
                    public void onLeftClick() {
                    }

                    @Override
                    public void onRightClick() {
                        backStack.dismissConfirm();
                    }
                });
    }

    protected void show5GContinueDialog() {
        backStack.showConfirm(
                getString(R.string.wifi_5g_not_support), getString(R.string.wifi_5g_not_support_alert),
                getString(R.string.cancel), getString(R.string.dialog_continue),
                true, true, true, true,
                new ConfirmDialogFragment.ConfirmDialogListener() {
                    @Override
                    public void onLeftClick() {
                        // Cancel only closes the warning; the user stays on this screen.
                        backStack.dismissConfirm();
                    }

                    @Override
                    public void onRightClick() {
                        backStack.dismissConfirm();
                        // Continuing past the 5 GHz warning still runs the password check, which
                        // may open the no-password dialog.
                        submitPassword();
                    }
                });
    }

    protected void showConnectGululuApDialog() {
        backStack.showConfirm(
                getString(R.string.connect_to_home_wifi), getString(R.string.connect_gululu_ap_alert_content),
                "", getString(R.string.dialog_got_it),
                true, true, false, true,
                new ConfirmDialogFragment.ConfirmDialogListener() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        backStack.dismissConfirm();
                    }
                });
    }

    private void goToPowerOn() {
        // The Wi-Fi config is submitted before the next screen opens, and the action type is
        // forwarded under the same "action" key read in initWifiMonitor.
        presenter.submitWifiConfig();
        Bundle extra = new Bundle();
        extra.putSerializable("action", actionType);
        openActivityWithExtras(PowerOnGululuActivity.class, extra);
    }

    @Override
    public void showMessage(String message) {
        showMessage2(message);
    }

    @Override
    public ViewState<WifiConfigView> createViewState() {
        // The view state lets the MVP framework restore this view's state after recreation.
        return new WifiConfigViewState();
    }

    public WifiConfigPresenter buildPresenter() {
        // Each presenter gets a data manager created from the application context.
        return new WifiConfigPresenter(DataManagerFactory.createDataManager(getApplicationContext()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.logError("set up gululu activity destroy");
        if (wifiConnectionMonitor != null) {
            // Unregistering and then clearing the reference makes the null checks in onPause and
            // onResume skip the monitor afterwards.
            wifiConnectionMonitor.unregister();
            wifiConnectionMonitor = null;
        }
    }
}
