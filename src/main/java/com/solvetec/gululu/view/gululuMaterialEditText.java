/*
 * Text field that paints a label and a vertical divider in its left padding, and can turn its
 * right-hand icon into a show/hide password toggle. Every constructor calls init, and the
 * unit-converting setters rely on the context reference it stores. onDraw paints the label and
 * line first, then lets the base class draw the field.
 */
package com.solvetec.gululu.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.solvetec.gululu.R;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.lang.ref.WeakReference;

import unnamed.DimenUtils;

/**
 * EditText that draws a label and a divider line on its left.
 */
public class gululuMaterialEditText extends MaterialEditText {
    private TextPaint labelPaint;
    private Rect textBounds;
    private int paddingLeft;
    private String labelText;
    private Paint linePaint;
    /**
     * Raw pixels until setLineWidth, which converts its argument from dp.
     */
    private int lineWidth =3;
    /**
     * Used directly as a pixel text size until setLeftFontSize converts from sp.
     */
    private int leftFontSize=50;

    /**
     * Recomputed on every draw that has a label, as the padding left after the label, so a value
     * from setRightEmptySize only lasts until the next draw.
     */
    private int rightEmptySize=20;

    /**
     * Set by markError; the label and its line are drawn in the error colour while the field shows
     * an error.
     */
    private boolean errorMarked;
    private boolean showPasswordButton;


    private WeakReference<Context> contextRef;
    private Context context;

    public gululuMaterialEditText(Context context) {
        super(context);
        init(context);
    }

    public gululuMaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public gululuMaterialEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public  void  init(Context context){
        contextRef = new WeakReference<>(context);
        paddingLeft = getPaddingLeft();
        labelPaint = new TextPaint();
        textBounds = new Rect();
        this.context = context;
        linePaint = new Paint();

    }


    public void markError() {
        errorMarked = true;
        invalidate();
    }

    /**
     * Shows a button at the right end that switches the password between hidden and shown.
     */
    public void setShowPasswordButton(boolean show) {
        showPasswordButton = show;
        if (show)
            setIconRight(R.drawable.password_toggle);
        else
            setIconRight((Bitmap) null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event in the right padding strip is consumed here, so the base class never moves
        // the cursor for it; only ACTION_UP switches the mode.
        if (showPasswordButton && event.getX() >= getWidth() - getPaddingRight()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // The cursor position is saved and set again, so switching between hidden and
                // shown keeps it where it was.
                int selection = getSelectionEnd();
                setTransformationMethod(getTransformationMethod() instanceof PasswordTransformationMethod
                        ? null : PasswordTransformationMethod.getInstance());
                setSelection(selection);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    public  void  setLabelText(String text){
        labelText = text;

    }
    public  void  setRightEmptySize(float right_size){
        rightEmptySize = DimenUtils.dpToPx(contextRef.get(),right_size);
    }
    public  void  setLineWidth(int line_width){
        lineWidth = DimenUtils.dpToPx(contextRef.get(),(float) line_width);
    }

    public  void  setLeftFontSize(int fontSize){
        leftFontSize = DimenUtils.sp(contextRef.get(),fontSize);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (!TextUtils.isEmpty(labelText)) {

            // Needs both the mark and a current error, so once the error is cleared the label is
            // white again, since errorMarked is only ever set to true.
            int labelColor = errorMarked && getError() != null ? getErrorColor() : Color.WHITE;
            labelPaint.setColor(labelColor);
            labelPaint.setTextSize(leftFontSize);
            labelPaint.getTextBounds(labelText, 0, labelText.length(), textBounds);
            // The baseline is 22dp plus the label's extent below its baseline plus the top
            // padding.
            canvas.drawText(labelText, 0, (DimenUtils.dpToPx(contextRef.get(),22)+textBounds.bottom+this.getPaddingTop()), labelPaint);
            // Example: a left padding of 200 and a label width of 120 leave a gap of 80, so the
            // divider is drawn at x = 160, halfway between label and text.
            rightEmptySize = this.getPaddingLeft()-textBounds.width();
            linePaint.setColor(labelColor);
            linePaint.setStrokeWidth(lineWidth);
            // The line runs from the top padding down by the label height plus 30 pixels.
            canvas.drawLine(textBounds.width()+rightEmptySize/2, getPaddingTop() , textBounds.width()+(rightEmptySize)/2,(getPaddingTop()+textBounds.height()+30) , linePaint);




        }
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);


    }
}
