/*
 * Wires the activity's fields to views in its inflated layout and routes clicks on the change-wifi
 * and sync-time buttons to the matching activity methods. bind must run before any of those fields
 * are read, and unbind clears the same fields afterwards.
 */
package com.solvetec.gululu.modules.settings.WifiInfo;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvetec.gululu.R;
import com.solvetec.gululu.widget.ActionBarTitle;

import me.relex.circleindicator.CircleIndicator;

public class WifiInfoActivity$$ViewBinder<T extends WifiInfoActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws with the quoted description if the id is absent from the layout,
        // and castView throws if the view is not of the field's type, so a layout change fails at
        // bind time rather than later.
        target.wifiInfoPage = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vp_wifi_info,
                "field 'wifiInfoPage'"), R.id.vp_wifi_info, "field 'wifiInfoPage'");
        target.vpVersionInfo = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vp_version_info,
                "field 'vpVersionInfo'"), R.id.vp_version_info, "field 'vpVersionInfo'");
        target.indicator = (CircleIndicator) finder.castView((View) finder.findRequiredView(source, R.id.indicator,
                "field 'indicator'"), R.id.indicator, "field 'indicator'");
        target.actionBarTitle = (ActionBarTitle) finder.castView((View) finder.findRequiredView(source, R.id.abt_title,
                "field 'actionBarTitle'"), R.id.abt_title, "field 'actionBarTitle'");
        // The view is kept in a local so that the same instance is both stored in the field and
        // given the click listener.
        View changeWifiView = (View) finder.findRequiredView(source, R.id.bt_change_wifi,
                "field 'btChangeWifi' and method 'clickChangeWifi'");
        target.btChangeWifi = (Button) finder.castView(changeWifiView, R.id.bt_change_wifi, "field 'btChangeWifi'");
        // ButterKnife's debouncing listener drops further clicks until the main thread re-enables
        // them, so a quick double tap reaches clickChangeWifi once.
        changeWifiView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickChangeWifi();
            }
        });
        View syncTimeView = (View) finder.findRequiredView(source, R.id.ib_sync_time,
                "field 'btSyncTime' and method 'clickSyncTime'");
        target.btSyncTime = (ImageButton) finder.castView(syncTimeView, R.id.ib_sync_time, "field 'btSyncTime'");
        syncTimeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSyncTime();
            }
        });
        target.tvCupInfo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_cup_info,
                "field 'tvCupInfo'"), R.id.tv_cup_info, "field 'tvCupInfo'");
    }

    /**
     * Nulls the seven fields set in bind so the target no longer holds the views.
     */
    @Override
    public void unbind(T t) {
        t.wifiInfoPage = null;
        t.vpVersionInfo = null;
        t.indicator = null;
        t.actionBarTitle = null;
        t.btChangeWifi = null;
        t.btSyncTime = null;
        t.tvCupInfo = null;
    }
}
