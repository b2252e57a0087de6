/*
 * Loads the bold and regular fonts from the app's assets the first time each is requested, and
 * caches them in one shared instance so that later calls return the same Typeface objects.
 */
package unnamed;

import android.graphics.Typeface;

public class TypefaceManager {

    private Typeface boldTypeface, regularTypeface;

    private static TypefaceManager instance;

    public static TypefaceManager getInstance() {
        if (instance == null) {
            instance = new TypefaceManager();
        }
        return instance;
    }

    public Typeface getBoldTypeface() {
        if (boldTypeface == null) {
            // The assets are taken from the Application returned by org.xutils.x.app().
            boldTypeface = Typeface.createFromAsset(org.xutils.x.app().getAssets(), "fonts/Aller_Bd.ttf");
        }
        return boldTypeface;
    }

    public Typeface getRegularTypeface() {
        if (regularTypeface == null) {
            regularTypeface = Typeface.createFromAsset(org.xutils.x.app().getAssets(), "fonts/Aller_Rg.ttf");
        }
        return regularTypeface;
    }

}
