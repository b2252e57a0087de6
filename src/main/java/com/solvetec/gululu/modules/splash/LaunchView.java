/*
 * Three exits the launch presenter can send the launch screen to.
 */
package com.solvetec.gululu.modules.splash;

public interface LaunchView extends com.hannesdorfmann.mosby.mvp.MvpView  {
    void navigateToLogin();

    void navigateToMain();

    void navigateToCreateChild();
}
