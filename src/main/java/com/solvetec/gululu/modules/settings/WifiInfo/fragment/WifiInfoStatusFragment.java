/*
 * Shows a cup's connection status as an image and, on tap, a dialog with details. Once the view
 * exists, it binds views through ButterKnife and asks its WifiInfoStatusPresenter to load
 * connection info. The presenter then calls back showStatus to choose the image, and the click
 * handler reads the presenter's disconnect and status texts. The presenter comes from
 * createPresenter and must exist before onViewCreated casts and uses it.
 */
package com.solvetec.gululu.modules.settings.WifiInfo.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvetec.gululu.R;
import com.solvetec.gululu.modules.BaseFragment;
import com.solvetec.gululu.widget.ConfirmDialogFragment;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.viewstate.ViewState;

import unnamed.DataManager;
import unnamed.DataManagerFactory;

public class WifiInfoStatusFragment extends BaseFragment implements
        WifiInfoStatusView {
    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    private DataManager cupComponent;

    @Override
    public void showMessage(String msg) {
        // Messages from the presenter, such as query errors, go through the inherited
        // showMessage3.
        showMessage3(msg);
    }

    public WifiInfoStatusFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wifiinfo_status, container,
                false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before loadConnectInfo, because the presenter can call showStatus
        // right away with cached info, and that call touches ivStatus.
        ButterKnife.bind(this, view);
        cupComponent = DataManagerFactory.createDataManager(getActivity());

        ((WifiInfoStatusPresenter) presenter).loadConnectInfo();
    }

    @Bind(R.id.iv_status)
    ImageView ivStatus;

    /**
     * The presenter only produces these two values; showStatus treats any value other than
     * STATUS_NORMAL as a warning.
     */
    public static int STATUS_NORMAL = 0;
    public static int STATUS_OVER_TIME = 1;

    /**
     * Each call builds its presenter around its own new DataManager, separate from cupComponent.
     */
    public WifiInfoStatusPresenter newPresenter() {
        return new WifiInfoStatusPresenter(DataManagerFactory.createDataManager(getActivity()));
    }

    @Override
    public ViewState createViewState() {
        return new WifiInfoStatusViewState();
    }

    @OnClick(R.id.iv_status)
    public void onClickIvStatus() {
        // The formatted duration, for example 3 followed by hrs_ago, fills the data_synced pattern
        // to make the title. The body comes from the status that computeStatus stored last, which
        // is STATUS_NORMAL if it has not run yet.
        String title=String.format(getActivity().getString(R.string.data_synced),((WifiInfoStatusPresenter) presenter).getDisconnectText());
        showDialog(title, ((WifiInfoStatusPresenter) presenter).getStatusText());
    }

    private void setStatusImage(int resId) {
        ivStatus.setImageResource(resId);
    }

    @Override
    public void showStatus(int status) {
        if (status == STATUS_NORMAL) {
            setStatusImage(R.drawable.wifi_status_ok);
        } else {
            setStatusImage(R.drawable.wifi_status_warning);
        }
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    /**
     * The right button dismisses the dialog. The left button does nothing.
     */
    protected void showDialog(String title, String description) {
        backStack.showConfirm(title, description, "",
                getString(R.string.dialog_got_it), true, true, false, true,
                new ConfirmDialogFragment.ConfirmDialogListener() {

                    @Override
                    public void onRightClick() {
                        backStack.dismissConfirm();
                    }

                    @Override
                    public void onLeftClick() {
                    }
                });
    }
}
