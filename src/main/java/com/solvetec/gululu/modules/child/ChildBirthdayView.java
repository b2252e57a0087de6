/*
 * The birthday screen needs only a save-complete signal, plus MessageView messages.
 */
package com.solvetec.gululu.modules.child;

import com.solvetec.gululu.modules.MessageView;

public interface ChildBirthdayView extends MessageView {

    void onBirthdaySaved();
}
