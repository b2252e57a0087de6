package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Watches objects that should soon be garbage collected, such as destroyed fragments. The leak
 * analysis tool is not part of this build, so this stand-in only remembers the watched objects
 * weakly and logs them.
 */
public class Helper {

    private final List<WeakReference<Object>> watched = new ArrayList<WeakReference<Object>>();

    public void watch(Object watchedReference) {
        watched.add(new WeakReference<Object>(watchedReference));
        Logger.logDebug("watching " + watchedReference);
    }
}
