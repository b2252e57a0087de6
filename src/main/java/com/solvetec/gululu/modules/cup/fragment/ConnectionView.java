/*
 * View contract for the connection screen; it adds nothing to MessageView.
 */
package com.solvetec.gululu.modules.cup.fragment;

import com.solvetec.gululu.modules.MessageView;

public interface ConnectionView extends MessageView {
}
