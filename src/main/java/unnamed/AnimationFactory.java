package unnamed;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class AnimationFactory {

    /** Fades a view out over the given time. */
    public static Animation hideAnimation(long durationMillis) {
        Animation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(durationMillis);
        return animation;
    }

    /** Fades a view in over the given time. */
    public static Animation showAnimation(long durationMillis) {
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(durationMillis);
        return animation;
    }
}
