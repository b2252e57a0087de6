/*
 * Declares no members; the Wi-Fi screen needs only MessageView's methods.
 */
package com.solvetec.gululu.modules.cup.fragment;

import com.solvetec.gululu.modules.MessageView;

public interface SetWifiView extends MessageView {
}
