/*
 * One back-press hook that returns a boolean to its caller.
 */
package com.solvetec.gululu.modules.login.fragment;

interface BackHandler {
    boolean onBackPressed();
}
