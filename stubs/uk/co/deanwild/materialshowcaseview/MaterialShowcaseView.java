/*
 * Stand-in for the deanwild MaterialShowcaseView library (not served by any registry): a
 * full-screen mask laid over the activity with a hole around a target view and a line of text,
 * dismissed by a touch.
 */
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import unnamed.CircleOverlay;

/**
 * Builder setters fill its fields; show does nothing if the single-use id is stored in shared
 * preferences, else after the delay adds itself over the decor view, fades in and stores the id.
 * Each draw fills an offscreen bitmap with the mask colour and, for a set target and shape, clears
 * a circle, radius half the target's larger side plus padding, at the target's centre. Every touch
 * is consumed; a release calls hide when dismissOnTouch is set, or when dismissOnTargetTouch is
 * set and it lands in that circle. hide cancels a pending show, fades out and detaches the view.
 */
public class MaterialShowcaseView extends FrameLayout {

    private static final String PREFS_NAME = "material_showcaseview_prefs";

    private View target;
    private CircleOverlay shape;
    private int shapePadding;
    private int maskColour = 0xdd000000;
    private boolean dismissOnTouch;
    private boolean dismissOnTargetTouch;
    private long delay;
    private long fadeDuration;
    private String singleUseId;
    private final TextView contentView;
    private final Paint eraser;
    private final int[] location = new int[2];
    private final Handler handler = new Handler();

    public MaterialShowcaseView(Context context) {
        super(context);
        setWillNotDraw(false);
        contentView = new TextView(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(contentView, params);
        eraser = new Paint();
        eraser.setAntiAlias(true);
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas overlay = new Canvas(bitmap);
        overlay.drawColor(maskColour);
        if (target != null && shape != null) {
            shape.setRadius(Math.max(target.getWidth(), target.getHeight()) / 2);
            shape.draw(overlay, eraser, targetCenterX(), targetCenterY(), shapePadding);
        }
        canvas.drawBitmap(bitmap, 0, 0, null);
        bitmap.recycle();
    }

    private int targetCenterX() {
        int[] own = new int[2];
        getLocationInWindow(own);
        target.getLocationInWindow(location);
        return location[0] - own[0] + target.getWidth() / 2;
    }

    private int targetCenterY() {
        int[] own = new int[2];
        getLocationInWindow(own);
        target.getLocationInWindow(location);
        return location[1] - own[1] + target.getHeight() / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (dismissOnTouch || (dismissOnTargetTouch && isOnTarget(event))) {
                hide();
            }
        }
        return true;
    }

    private boolean isOnTarget(MotionEvent event) {
        if (target == null) {
            return false;
        }
        int radius = Math.max(target.getWidth(), target.getHeight()) / 2 + shapePadding;
        float dx = event.getX() - targetCenterX();
        float dy = event.getY() - targetCenterY();
        return dx * dx + dy * dy <= radius * radius;
    }

    private boolean hasBeenShown(Context context) {
        if (singleUseId == null) {
            return false;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(singleUseId, false);
    }

    private void markShown(Context context) {
        if (singleUseId != null) {
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                    .edit().putBoolean(singleUseId, true).commit();
        }
    }

    void show(final Activity activity) {
        if (hasBeenShown(activity)) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
                decor.addView(MaterialShowcaseView.this, new LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
                fadeIn.setDuration(fadeDuration);
                startAnimation(fadeIn);
                markShown(activity);
            }
        }, delay);
    }

    public void hide() {
        handler.removeCallbacksAndMessages(null);
        if (getParent() == null) {
            return;
        }
        AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(fadeDuration);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ViewGroup parent = (ViewGroup) getParent();
                if (parent != null) {
                    parent.removeView(MaterialShowcaseView.this);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(fadeOut);
    }

    public static class Builder {
        private final Activity activity;
        private final MaterialShowcaseView showcaseView;

        public Builder(Activity activity) {
            this.activity = activity;
            this.showcaseView = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            showcaseView.target = target;
            return this;
        }

        public Builder setShape(CircleOverlay shape) {
            showcaseView.shape = shape;
            return this;
        }

        public Builder setContentText(CharSequence text) {
            showcaseView.contentView.setText(text);
            return this;
        }

        public Builder setShapePadding(int padding) {
            showcaseView.shapePadding = padding;
            return this;
        }

        public Builder setContentTextColor(int color) {
            showcaseView.contentView.setTextColor(color);
            return this;
        }

        public Builder setContentTypeface(Typeface typeface) {
            showcaseView.contentView.setTypeface(typeface);
            return this;
        }

        public Builder setDismissOnTouch(boolean dismissOnTouch) {
            showcaseView.dismissOnTouch = dismissOnTouch;
            return this;
        }

        public Builder setDismissOnTargetTouch(boolean dismissOnTargetTouch) {
            showcaseView.dismissOnTargetTouch = dismissOnTargetTouch;
            return this;
        }

        public Builder setMaskColour(int colour) {
            showcaseView.maskColour = colour;
            return this;
        }

        public Builder setDelay(int delay) {
            showcaseView.delay = delay;
            return this;
        }

        public Builder setFadeDuration(int fadeDuration) {
            showcaseView.fadeDuration = fadeDuration;
            return this;
        }

        public Builder singleUse(String showcaseId) {
            showcaseView.singleUseId = showcaseId;
            return this;
        }

        public MaterialShowcaseView show() {
            showcaseView.show(activity);
            return showcaseView;
        }
    }
}
