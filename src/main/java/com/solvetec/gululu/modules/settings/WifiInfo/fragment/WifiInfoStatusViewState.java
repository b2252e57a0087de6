/*
 * View state for the status screen. saveInstanceState and apply do nothing, and
 * restoreInstanceState returns null, so no screen state is saved or reapplied here.
 */
package com.solvetec.gululu.modules.settings.WifiInfo.fragment;

import android.os.Bundle;

import com.hannesdorfmann.mosby.mvp.viewstate.RestorableViewState;

public class WifiInfoStatusViewState implements RestorableViewState<WifiInfoStatusView> {
  @Override public void saveInstanceState(Bundle outState) {

  }

  @Override public RestorableViewState<WifiInfoStatusView> restoreInstanceState(Bundle savedInstanceState) {
    return null;
  }

  @Override public void apply(WifiInfoStatusView view, boolean retained) {

  }
}
