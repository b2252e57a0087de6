/*
 * Shows the Wi-Fi error diagnosis screen: tapping one of three views reports a diagnosis key
 * through sendResult, and the title bar's close control asks for confirmation before reporting
 * abort. Views and click handlers are bound in onViewCreated and released in onDestroyView.
 */
package com.solvetec.gululu.modules.cup.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvetec.gululu.Fragment.VarietyDialog;
import com.solvetec.gululu.R;
import com.solvetec.gululu.modules.BaseFragment;
import com.solvetec.gululu.widget.ActionBarTitle;

import unnamed.DataManager;
import unnamed.DataManagerFactory;

public class ErrorDignoseFragment extends BaseFragment {

    @Bind(R.id.title) TextView title;
    @Bind(R.id.description) TextView description;
    @Bind(R.id.img_exclamatorymark) ImageView img_exclamatorymark;
    @Bind(R.id.img_questionmark) ImageView img_questionmark;
    @Bind(R.id.tv_icon_not_found_tips) TextView tv_icon_not_found_tips;
    @Bind(R.id.close) ActionBarTitle titleBar;

    /**
     * Each handler sends a one-element array whose single string tells the receiver which
     * diagnosis was picked: the exclamation mark sends the password key, the question mark the
     * not-found key, and the tips text the unstable key.
     */
    @OnClick(R.id.img_exclamatorymark)
    void onExclamatoryMarkClick(){
        sendResult(new String[]{"wifi_password_error_dignose"});
    }

    @OnClick(R.id.img_questionmark)
    void onQuestionMarkClick(){
        sendResult(new String[]{"wifi_not_found_error_dignose"});
    }

    @OnClick(R.id.tv_icon_not_found_tips)
    void onNotFoundIconClick(){
        sendResult(new String[]{"wifi_unstable_error_dignose"});
    }

    @Override
    public com.hannesdorfmann.mosby.mvp.MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_error_dignose, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // titleBar is bound on the line above, so the close listener can only be set after
        // ButterKnife.bind.
        titleBar.setOnCloseClickListener(new ActionBarTitle.OnCloseClickListener() {
            @Override
            public void onClick() {
                final VarietyDialog abort = new VarietyDialog();
                abort.setMode("alert_dual");
                // Not cancelable, so back or an outside tap cannot dismiss it, and one of the two
                // buttons must be used.
                abort.setCancelable(false);
                abort.setTitle(getString(R.string.dialog_title));
                abort.setMessage(getString(R.string.dialog_alert));
                abort.setShowHorizontalBar(true);
                abort.setShowVerticalBar(true);
                abort.setLeftText(getString(R.string.cancel));
                abort.setRightText(getString(R.string.dialog_right_button));

                abort.setClickListener(new VarietyDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonClick(String button) {
                        // The dialog reports its buttons as left and right: left only dismisses,
                        // right sends abort through sendResult, and any other value is ignored.
                        if (TextUtils.equals(button, "left")) {
                            abort.dismiss();
                        } else if (TextUtils.equals(button, "right")) {
                            sendResult(new String[]{"abort"});
                        }
                    }
                });
                abort.show(getFragmentManager(), "abort");
            }
        });
    }


    @Override
    public com.hannesdorfmann.mosby.mvp.viewstate.ViewState createViewState() {
        // Uses ConnectionViewState and, in newPresenter, a ConnectionPresenter with a DataManager
        // built from the hosting activity.
        return new ConnectionViewState();
    }

    public ConnectionPresenter newPresenter() {
        DataManager dataManager = DataManagerFactory.createDataManager(getActivity());
        return new ConnectionPresenter(dataManager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields after the view hierarchy has been torn down.
        ButterKnife.unbind(this);
    }
}
