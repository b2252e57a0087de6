package unnamed;

import android.content.Context;

/**
 * Converts density-independent sizes to pixels for the current display.
 */
public class DimenUtils {

    /** dp to px, rounded to the nearest pixel. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** sp to px, rounded to the nearest pixel; follows the user's font scale. */
    public static int sp(Context context, float sp) {
        return Math.round(sp * context.getResources().getDisplayMetrics().scaledDensity);
    }
}
