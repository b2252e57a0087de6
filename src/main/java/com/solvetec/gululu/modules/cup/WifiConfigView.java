/*
 * View contract for the Wi-Fi configuration screen, declaring no methods beyond those inherited
 * from MessageView.
 */
package com.solvetec.gululu.modules.cup;

import com.solvetec.gululu.modules.MessageView;

public interface WifiConfigView extends MessageView {

}
