package com.solvetec.gululu.modules;

import android.support.v4.app.DialogFragment;

/**
 * A simple {@link DialogFragment} subclass.
 */
public class BaseDialogFragment extends DialogFragment {
}
