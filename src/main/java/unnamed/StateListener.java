package unnamed;

import android.support.annotation.RestrictTo;

/**
 * Listener notified of state changes.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface StateListener {

    /**
     * Receives the state that is now in effect.
     */
    void onStateChanged(Animation2 state);
}
