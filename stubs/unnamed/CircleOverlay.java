/*
 * Stand-in for the circle shape of the deanwild MaterialShowcaseView library (not served by any
 * registry), under the name the app uses: the round hole that a showcase cuts around its target.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

public class CircleOverlay {

    private int radius;

    /** Set by the showcase from its target's size. */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    public int getRadius() {
        return radius;
    }

    public void draw(Canvas canvas, Paint paint, int x, int y, int padding) {
        if (radius > 0) {
            canvas.drawCircle(x, y, radius + padding, paint);
        }
    }
}
