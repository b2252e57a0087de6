package com.solvetec.gululu.CLD_weapon;

import android.content.Context;

/**
 * Decides whether the current text of a ValidatedField is acceptable. InputValidator calls it on
 * every change to enable or disable its view.
 */
public interface TextValidator {

    boolean validate(Context context, String text);
}
