/*
 * Stand-in for the listener types of the florent37 ViewAnimator library (not served by any
 * registry): only the per-frame update callback that the app uses.
 */
package com.github.florent37.viewanimator;

import android.view.View;

public class AnimationListener {

    public interface Update {
        void update(View view, float value);
    }
}
