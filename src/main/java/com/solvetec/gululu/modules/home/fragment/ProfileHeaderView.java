/*
 * Receives the profile header's title and portrait Uri from ProfileHeaderPresenter.
 */
package com.solvetec.gululu.modules.home.fragment;

import android.net.Uri;

import com.solvetec.gululu.modules.MessageView;

public interface ProfileHeaderView extends MessageView {
    void showHeader(String headerTitle, Uri portraitUri);
}
