/*
 * Presenter for the list screen; it only passes its DataJar to ChildPortraitPresenter and adds no
 * behaviour.
 */
package com.solvetec.gululu.modules.settings.WifiInfo.fragment;

import com.solvetec.gululu.modules.ChildPortraitPresenter;

import unnamed.DataJar;

public class WifiInfoWifiPresenter extends ChildPortraitPresenter<WifiInfoWifiView> {
  public WifiInfoWifiPresenter(DataJar cupComponent) {
    super(cupComponent);
  }
}
