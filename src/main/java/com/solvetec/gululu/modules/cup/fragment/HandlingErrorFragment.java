/*
 * Shows one pairing error or permission screen, chosen by the "StartMode" argument, and reports
 * the user's choice through sendResult as a string array. onCreate reads the mode and builds a
 * two-button confirmation dialog. onCreateView then wires the close action to that dialog, the
 * main button to send the mode back and the underlined tip link to send "manual_setting", and
 * fills the image and texts per mode. onCreate must run first, because both the close listener and
 * the mode switch use what it sets.
 */
package com.solvetec.gululu.modules.cup.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvetec.gululu.Fragment.VarietyDialog;
import com.solvetec.gululu.R;
import com.solvetec.gululu.modules.BaseFragment;
import com.solvetec.gululu.widget.ActionBarTitle;
import com.hannesdorfmann.mosby.mvp.viewstate.ViewState;

import unnamed.DataManagerFactory;
import unnamed.Logger;

public class HandlingErrorFragment extends BaseFragment {
    /**
     * Mode from the arguments. It picks the screen content, and the main button sends it back
     * unchanged, so the receiver can decide per mode what a retry means.
     */
    private String startMode;
    private Button actionButton;
    /**
     * Confirmation dialog for the close action. It is built once in onCreate and shown again on
     * every close tap.
     */
    private VarietyDialog varietyDialog;

    /**
     * The mode is stored under "StartMode", so onCreate can read it again when the fragment is
     * recreated.
     */
    public static HandlingErrorFragment newInstance(String mode) {
        HandlingErrorFragment fragment = new HandlingErrorFragment();
        Bundle args = new Bundle();
        args.putString("StartMode", mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key yields "", which matches no case in the switch, so the layout's own
            // image and texts stay as they are.
            startMode = getArguments().getString("StartMode", "");
            varietyDialog = new VarietyDialog();
            varietyDialog.setMode("alert_dual");
            // Not cancelable, so only the two buttons end the dialog; back presses and outside
            // taps do nothing.
            varietyDialog.setCancelable(false);
            varietyDialog.setTitle(getString(R.string.dialog_title));
            varietyDialog.setMessage(getString(R.string.dialog_alert));
            varietyDialog.setShowHorizontalBar(true);
            varietyDialog.setShowVerticalBar(true);
            varietyDialog.setLeftText(getString(R.string.cancel));
            varietyDialog.setRightText(getString(R.string.dialog_right_button));
            varietyDialog.setClickListener(new VarietyDialog.OnButtonClickListener() {
                @Override
                public void onButtonClick(String buttonClick) {
                    // "left" only closes the dialog and keeps this screen. "right" sends {"abort"}
                    // without dismissing here. Any other value, including null, is ignored,
                    // because TextUtils.equals accepts null.
                    if (TextUtils.equals(buttonClick, "left")) {
                        varietyDialog.dismiss();
                    } else if (TextUtils.equals(buttonClick, "right")) {
                        sendResult(new String[]{"abort"});
                    }
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.logDebug("创建错误处理页面");
        View view = inflater.inflate(R.layout.fragment_handling_error, container, false);
        ActionBarTitle actionBarTitle = (ActionBarTitle) view.findViewById(R.id.close);
        // This default close action applies to every mode except the three wifi_* error modes,
        // which replace it below. The dialog is shown on the child fragment manager, so it belongs
        // to this fragment.
        actionBarTitle.setOnCloseClickListener(new ActionBarTitle.OnCloseClickListener() {
            @Override
            public void onClick() {
                varietyDialog.show(getChildFragmentManager(), "dialog");
            }
        });
        ImageView image = (ImageView) view.findViewById(R.id.image);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView description = (TextView) view.findViewById(R.id.description);
        TextView tipsSetting = (TextView) view.findViewById(R.id.tv_manual_setting_tips);
        actionButton = (Button) view.findViewById(R.id.button);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendResult(new String[]{startMode});
            }
        });
        // setFlags replaces all paint flags, which drops anti-aliasing; the next line turns it
        // back on.
        tipsSetting.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tipsSetting.getPaint().setAntiAlias(true);
        tipsSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendResult(new String[]{"manual_setting"});
            }
        });
        // Matching is exact and case sensitive, so "Connection_Lost" must keep its capitals. Only
        // "not_found", "quest_permission", "setting_permission" and "gps" make the manual-setting
        // tip visible.
        switch (startMode) {
            case "occupied": {
                image.setImageResource(R.mipmap.pair_occupied);
                title.setText(R.string.pair_occupied_title);
                description.setText(R.string.pair_occupied_description);
                actionButton.setText(R.string.pair_occupied_button_text);
                break;
            }
            case "not_found": {
                tipsSetting.setVisibility(View.VISIBLE);
                image.setImageResource(R.mipmap.pair_not_found);
                title.setText(R.string.pair_not_found_title);
                description.setText(R.string.pair_not_found_description);
                actionButton.setText(R.string.pair_not_found_button_text);
                break;
            }
            case "service_error": {
                image.setImageResource(R.mipmap.service_error);
                title.setText(R.string.pair_service_error_title);
                description.setText(R.string.pair_service_error_description);
                actionButton.setText(R.string.pair_service_error_button_text);
                break;
            }
            case "wifi_connection_failed": {
                image.setImageResource(R.mipmap.wifi_connection_failed);
                title.setText(R.string.pair_wifi_connection_failed_title);
                description.setText(R.string.pair_wifi_connection_failed_description);
                actionButton.setText(R.string.pair_wifi_connection_failed_button_text);
                break;
            }
            case "Connection_Lost": {
                image.setImageResource(R.mipmap.connection_lost);
                title.setText(R.string.pair_connection_lost_title);
                description.setText(R.string.pair_connection_lost_description);
                actionButton.setText(R.string.pair_connection_lost_button_text);
                break;
            }
            // Same image, title and description as "setting_permission", but the button text is
            // the connection-lost one and the tip shows first.
            case "quest_permission": {
                tipsSetting.setVisibility(View.VISIBLE);
                image.setImageResource(R.mipmap.location_permission);
                title.setText(R.string.pair_not_search_title);
                description.setText(R.string.pair_not_search_description);
                actionButton.setText(R.string.pair_connection_lost_button_text);
                break;
            }
            case "setting_permission": {
                image.setImageResource(R.mipmap.location_permission);
                title.setText(R.string.pair_not_search_title);
                description.setText(R.string.pair_not_search_description);
                tipsSetting.setVisibility(View.VISIBLE);
                actionButton.setText(R.string.pair_not_search_button_setting);
                break;
            }
            case "wifi_password_error": {
                // The three wifi_* modes show a back arrow, and the new listener replaces the
                // dialog-opening one, so closing sends {"back"} at once. The title is hidden and
                // only the description explains the error.
                actionBarTitle.setShowBack(true);
                actionBarTitle.setOnCloseClickListener(new ActionBarTitle.OnCloseClickListener() {
                    @Override
                    public void onClick() {
                        sendResult(new String[]{"back"});
                    }
                });
                image.setImageResource(R.mipmap.ic_wrong_password);
                title.setVisibility(View.GONE);
                description.setText(R.string.wifi_pwd_error_tips);
                actionButton.setText(R.string.pair_connection_lost_button_text);
                break;
            }
            case "wifi_not_found_error": {
                actionBarTitle.setShowBack(true);
                actionBarTitle.setOnCloseClickListener(new ActionBarTitle.OnCloseClickListener() {
                    @Override
                    public void onClick() {
                        sendResult(new String[]{"back"});
                    }
                });
                image.setImageResource(R.mipmap.ic_wifi_not_found);
                title.setVisibility(View.GONE);
                description.setText(R.string.wifi_not_found_tips);
                actionButton.setText(R.string.pair_connection_lost_button_text);
                break;
            }
            case "wifi_unstable_error": {
                actionBarTitle.setShowBack(true);
                actionBarTitle.setOnCloseClickListener(new ActionBarTitle.OnCloseClickListener() {
                    @Override
                    public void onClick() {
                        sendResult(new String[]{"back"});
                    }
                });
                image.setImageResource(R.mipmap.ic_wifi_unstable);
                title.setVisibility(View.GONE);
                description.setText(R.string.wifi_unstable_tips);
                actionButton.setText(R.string.pair_connection_lost_button_text);
                break;
            }
            // The button reads Settings, but like every mode it still sends the mode string
            // itself, here "gps".
            case "gps": {
                tipsSetting.setVisibility(View.VISIBLE);
                image.setImageResource(R.mipmap.ic_no_gps);
                title.setText(R.string.pair_not_search_title);
                description.setText(R.string.pair_gps_not_open_tips);
                actionButton.setText(R.string.Settings);
                break;
            }
            case "setting_wifi": {
                image.setImageResource(R.mipmap.ic_wifi_list);
                title.setText(R.string.pair_wifi_list_title);
                description.setText(R.string.pair_wifi_list_description);
                actionButton.setText(R.string.Settings);
                break;
            }
            // Unknown modes keep the layout defaults, while every listener set above stays active.
            default:
                break;
        }
        return view;
    }

    /**
     * Mosby hook returning a view state that keeps nothing, so no screen state is restored.
     */
    @Override
    public ViewState createViewState() {
        return new HandlingErrorViewState();
    }

    /**
     * Presenter built on a data manager for the host activity.
     */
    @Override
    public HandlingErrorPresenter createPresenter() {
        return new HandlingErrorPresenter(DataManagerFactory.createDataManager(getActivity()));
    }
}
