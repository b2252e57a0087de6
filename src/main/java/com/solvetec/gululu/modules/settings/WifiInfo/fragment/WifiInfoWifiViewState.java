package com.solvetec.gululu.modules.settings.WifiInfo.fragment;

import android.os.Bundle;

import com.hannesdorfmann.mosby.mvp.viewstate.b;

/**
 * Keeps no state. The save step is empty and b always returns null.
 */
public class WifiInfoWifiViewState implements b<WifiInfoWifiView> {
  @Override public void a(Bundle outState) {

  }

  @Override public b<WifiInfoWifiView> b(Bundle savedInstanceState) {
    return null;
  }

  @Override public void a(WifiInfoWifiView view, boolean retained) {

  }
}
