/*
 * Receives support menu item selections, by HSMenuItemType, and back requests.
 */
package com.helpshift.support.fragments;

public interface SupportMenuListener {
    public void onMenuItemSelected(HSMenuItemType type);
    public void onBackRequested();
}
