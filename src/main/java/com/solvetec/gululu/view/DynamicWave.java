/*
 * Draws an animated two-layer water fill whose level follows a 0 to 100 progress value.
 * onSizeChanged renders one sine period into a back-colour bitmap and a fore-colour bitmap and
 * wraps each in a horizontally tiling shader. While running, onDraw positions each shader with a
 * scale-and-translate matrix and fills the view with both paints. setProgress builds an
 * AnimatorSet whose ObjectAnimators call the public offset setters by name, looping the horizontal
 * offsets and easing the vertical ones to the level; each setter invalidates, so onDraw picks up
 * the new offsets.
 */
package com.solvetec.gululu.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

import unnamed.Logger;

public class DynamicWave extends View {

    // custom variables
    private float progress;
    /**
     * Wave height as a fraction of view height; it also sets the vertical threshold used when
     * positioning the shaders.
     */
    private float amplitudeRatio;
    private int backColor;
    private int foreColor;
    public static final int FORE_COLOR = Color.parseColor("#6642FFD5");
    public static final int BACK_COLOR =  Color.parseColor("#4C42FFD5");

    /**
     * Set when new shaders are built, so that the next onDraw attaches them to the paints once.
     */
    private boolean shaderDirty = false;


    // wave shader and matrix
    private Matrix backMatrix;
    private Matrix foreMatrix;
    private BitmapShader backShader;
    private BitmapShader foreShader;


    // wave paint
    private Paint forePaint;
    private Paint backPaint;


    // animation
    private boolean running;
    /**
     * Rebuilt by createAnimators; start() reuses an existing one.
     */
    private AnimatorSet animatorSet;


    /**
     * Scale and offset fractions read by updateShaderMatrices; the offsets are driven by the
     * animators through their public setters and kept within 0 to 1.
     */
    private float backWidthRatio;
    private float backHeightRatio;
    private float backWidthOffsetRatio;
    private float backHeightOffsetRatio;
    private float foreWidthRatio;
    private float foreHeightRatio;
    private float foreWidthOffsetRatio;
    private float foreHeightOffsetRatio;


    public DynamicWave(Context context) {
        super(context);
        initialize();
    }

    public DynamicWave(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }
    public DynamicWave(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();

    }

    /**
     * A width ratio of 1.5 stretches each one-period bitmap to one and a half view widths, so the
     * wave is longer than the view.
     */
    private void initialize() {
        amplitudeRatio = 0.01f;
        backWidthRatio = 1.5f;
        backHeightRatio = 1f;
        backWidthOffsetRatio = 0f;
        backHeightOffsetRatio = 0f;
        foreWidthRatio = 1.5f;
        foreHeightRatio = 1f;
        foreWidthOffsetRatio = 0f;
        foreHeightOffsetRatio = 0f;

        backColor = BACK_COLOR;
        foreColor = FORE_COLOR;

        backMatrix = new Matrix();
        foreMatrix = new Matrix();

        backPaint = new Paint();
        backPaint.setAntiAlias(true);
        forePaint = new Paint();
        forePaint.setAntiAlias(true);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero-size layouts are skipped because a bitmap cannot have zero width or height.
        if (w > 0 && h > 0) {
            createWaveShaders(w, h);
        }
    }

    private void createWaveShaders(int w, int h) {

        // One full sine period spans the width, and the amplitude is a fraction of the height; for
        // example, h=200 with ratio 0.01 gives 2 px.
        double defaultAngularFrequency = 2.0f * Math.PI / w;
        float defaultAmplitude = h * amplitudeRatio;

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(backColor);

        Bitmap backWaveBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas waveCanvas = new Canvas(backWaveBitmap);

        Bitmap foreWaveBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas foreWaveCanvas = new Canvas(foreWaveBitmap);



        final int wavesNum = getWidth();
        final int wavesNum2 = getHeight();

        float[] wave = new float[wavesNum];
        // Each column i gets a curve height and a vertical line from it to the bottom; with h=200
        // and 2 px amplitude the curve runs from 195 to 199, so only a thin band at the bottom is
        // filled and transparent space lies above it.
        for (int i = 0; i < wavesNum; i++) {
            // sine wave sitting on the bottom edge of the view
            wave[i] = (float) (defaultAmplitude * Math.sin(defaultAngularFrequency * i)) + getHeight() - defaultAmplitude - 1;
            waveCanvas.drawLine(i, wave[i], i, wavesNum2, paint);
        }

        paint.setColor(foreColor);
        // The fore bitmap reuses the same curve, so both layers have the same shape and differ
        // only in colour and speed.
        for (int i = 0; i < wavesNum; i++) {
            foreWaveCanvas.drawLine(i, wave[i], i, wavesNum2, paint);
        }

        // REPEAT across x keeps the wave continuous when it is shifted sideways. CLAMP on y
        // repeats the edge rows, so the filled bottom row extends the fill downward and the
        // transparent top row leaves everything above the curve empty.
        backShader = new BitmapShader(backWaveBitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
        foreShader = new BitmapShader(foreWaveBitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);

        shaderDirty=true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn while not running; the shaders must already exist, which needs an
        // earlier onSizeChanged with a positive size.
        if(running) {
            updateShaderMatrices();

            // The paints take the shaders here rather than in createWaveShaders, so a resize swaps
            // them on the next frame.
            if (shaderDirty) {
                shaderDirty = false;
                backPaint.setShader(backShader);
                forePaint.setShader(foreShader);
            }
            canvas.drawRect(0, 0, getWidth(), getHeight(), backPaint);
            canvas.drawRect(0, 0, getWidth(), getHeight(), forePaint);
        }


    }

    private void updateShaderMatrices() {
        backMatrix.setScale(backWidthRatio, backHeightRatio);
        // The horizontal shift is the offset times the scaled width; width 300, ratio 1.5 and
        // offset 0.5 give 225 px, and an offset running from 1 to 0 covers one tiled period, so
        // the loop wraps without a jump. The bitmap moves up by (offset minus 2 times
        // amplitudeRatio) times height times heightRatio, or by 2 times amplitudeRatio times
        // height times heightRatio when the offset is at most that; height 200, offset 0.5 and
        // amplitude 0.01 raise it 96 px.
        backMatrix.postTranslate(backWidthOffsetRatio * (getWidth() * backWidthRatio), (backHeightOffsetRatio<=amplitudeRatio*2)?(amplitudeRatio*2*(-1) * (getHeight() * backHeightRatio)):(backHeightOffsetRatio-amplitudeRatio*2) * (getHeight() * backHeightRatio)*-1);
        backShader.setLocalMatrix(backMatrix);

        foreMatrix.setScale(foreWidthRatio, foreHeightRatio);
        foreMatrix.postTranslate(foreWidthOffsetRatio * (getWidth() * foreWidthRatio), (backHeightOffsetRatio<=amplitudeRatio*2)?(amplitudeRatio*2*(-1) * (getHeight() * foreHeightRatio)):(backHeightOffsetRatio-amplitudeRatio*2) * (getHeight() * foreHeightRatio)*-1);
        foreShader.setLocalMatrix(foreMatrix);

    }

    /**
     * The value is a percentage, so 45 becomes 0.45. While running, an unchanged level does
     * nothing and a new one cancels, rebuilds and restarts; cancel must come first because it
     * clears running, which start() checks.
     */
    public void setProgress(int value) {
        float progress = value / 100f;
        Logger.logDebug("" + progress);
        if(running) {

            if(progress!=this.progress) {
                this.progress = progress;
                cancel();
                createAnimators();
                start();
            }
        }
        else {
            this.progress = progress;
            createAnimators();
            start();
        }
    }

    /**
     * Does nothing if already running; builds the animators on first use.
     */
    public void start() {
        Logger.logDebug("aaa"+running);
        if (!running) {
            Logger.logDebug("start");
            running = true;
            if(animatorSet==null)
            createAnimators();
            animatorSet.start();
        }
    }

    /**
     * Because density is fixed, the loops last 4800 ms for the back wave and 3000 ms for the fore
     * wave, so the two layers drift against each other.
     */
    private void createAnimators() {
        List<Animator> animators = new ArrayList<>();
        float density = 1.5f;

        // The property names must match the public setters, which the animator calls by name;
        // renaming either side stops the animation.
        ObjectAnimator backAnim1 = ObjectAnimator.ofFloat(this,
                "backWidthOffsetRatio", 1f, backWidthOffsetRatio);
        backAnim1.setRepeatCount(ValueAnimator.INFINITE);
        backAnim1.setDuration((long)(3200 * density));
        backAnim1.setInterpolator(new LinearInterpolator());
        animators.add(backAnim1);

        ObjectAnimator foreAnim1 = ObjectAnimator.ofFloat(this,
                "foreWidthOffsetRatio", 1f, foreWidthOffsetRatio);
        foreAnim1.setRepeatCount(ValueAnimator.INFINITE);
        foreAnim1.setDuration((long)(2000 * density));
        foreAnim1.setInterpolator(new LinearInterpolator());
        animators.add(foreAnim1);

        float backPosY = progress;
        // The vertical offsets ease once over 1000 ms from their current value to the new level,
        // so a level change animates from where the wave already is.
        ObjectAnimator backAnim2 = ObjectAnimator.ofFloat(this,
                "backHeightOffsetRatio", backHeightOffsetRatio, backPosY);
        backAnim2.setDuration(1000);
        backAnim2.setInterpolator(new DecelerateInterpolator());
        animators.add(backAnim2);
        float forePosY = progress;
        ObjectAnimator foreAnim2 = ObjectAnimator.ofFloat(this,
                "foreHeightOffsetRatio", foreHeightOffsetRatio, forePosY);
        foreAnim2.setDuration(1000);
        foreAnim2.setInterpolator(new DecelerateInterpolator());
        animators.add(foreAnim2);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
    }

    /**
     * Ending the set and clearing running makes onDraw draw nothing until start() runs again.
     */
    public void cancel() {
        if (running) {
            Logger.logDebug("cancel");
            animatorSet.end();
            running = false;
        }
    }

    private void setBackWidthRatio(float ratio) {
        ratio = (ratio > 1) ? 1 : ratio;
        ratio = (ratio < 0) ? 0 : ratio;
        if(backWidthRatio!=ratio) {
            backWidthRatio = ratio;
            invalidate();
        }
        backWidthRatio = ratio;
    }

    private void setBackHeightRatio(float ratio) {
        ratio = (ratio > 1) ? 1 : ratio;
        ratio = (ratio < 0) ? 0 : ratio;
        if(backHeightRatio!=ratio) {
            backHeightRatio = ratio;
            invalidate();
        }
        backHeightRatio = ratio;
    }

    /**
     * Clamps to 0..1 and invalidates only when the value changes, so each animator frame triggers
     * a redraw.
     */
    public void setBackWidthOffsetRatio(float ratio) {
        ratio = (ratio > 1) ? 1 : ratio;
        ratio = (ratio < 0) ? 0 : ratio;
        if(backWidthOffsetRatio!=ratio) {
            backWidthOffsetRatio = ratio;
            invalidate();
        }
        backWidthOffsetRatio = ratio;
    }

    public void setBackHeightOffsetRatio(float ratio) {
        ratio = (ratio > 1) ? 1 : ratio;
        ratio = (ratio < 0) ? 0 : ratio;
        if(backHeightOffsetRatio!=ratio) {
            backHeightOffsetRatio = ratio;
            invalidate();
        }
        backHeightOffsetRatio = ratio;
    }

    private void setForeWidthRatio(float ratio) {
        ratio = (ratio > 1) ? 1 : ratio;
        ratio = (ratio < 0) ? 0 : ratio;
        if(foreWidthRatio!=ratio) {
            foreWidthRatio = ratio;
            invalidate();
        }
        foreWidthRatio = ratio;
    }

    private void setForeHeightRatio(float ratio) {
        ratio = (ratio > 1) ? 1 : ratio;
        ratio = (ratio < 0) ? 0 : ratio;
        if(foreHeightRatio!=ratio) {
            foreHeightRatio = ratio;
            invalidate();
        }
        foreHeightRatio = ratio;
    }

    public void setForeWidthOffsetRatio(float ratio) {
        ratio = (ratio > 1) ? 1 : ratio;
        ratio = (ratio < 0) ? 0 : ratio;
        if(foreWidthOffsetRatio!=ratio) {
            foreWidthOffsetRatio = ratio;
            invalidate();
        }
        foreWidthOffsetRatio = ratio;
    }

    public void setForeHeightOffsetRatio(float ratio) {
        ratio = (ratio > 1) ? 1 : ratio;
        ratio = (ratio < 0) ? 0 : ratio;
        if(foreHeightOffsetRatio!=ratio) {
            foreHeightOffsetRatio = ratio;
            invalidate();
        }
        foreHeightOffsetRatio = ratio;
    }

    public float getAmplitudeRatio() {
        return amplitudeRatio;
    }

    /**
     * The bitmaps pick this up only at the next size change, but the shader threshold reads it on
     * every frame.
     */
    public void setAmplitudeRatio(float amplitudeRatio) {
        this.amplitudeRatio = amplitudeRatio;
    }

    public int getBackColor() {
        return backColor;
    }

    /**
     * The colours are read only when the bitmaps are rebuilt on a size change.
     */
    public void setBackColor(int backColor) {
        this.backColor = backColor;
    }

    public int getForeColor() {
        return foreColor;
    }

    public void setForeColor(int foreColor) {
        this.foreColor = foreColor;
    }

}
