/*
 * Adds to MessageView the callback that shows an update tip with its title.
 */
package com.solvetec.gululu.modules.settings;

import com.solvetec.gululu.modules.MessageView;

public interface AboutUsView extends MessageView {
    void showUpdateTip(String need_update_version_title);
}
