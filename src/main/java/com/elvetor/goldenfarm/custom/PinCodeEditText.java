/*
 * An edit text drawn as a row of boxes, one per allowed character, with each typed character
 * centred in its box. The box count and the input limit share maxLength, which is read from the
 * android:maxLength attribute (4 by default) and enforced with a length filter. onDraw() sizes the
 * boxes from the width left after padding and gaps, then drawBoxes() paints each one. While
 * focused, the box where the next character goes is coloured differently. The view's own click and
 * editor-action listeners are installed once; the public setters only store the caller's listener,
 * which the installed ones call afterwards.
 */
package com.elvetor.goldenfarm.custom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.elvetor.goldenfarm.utility.DisplayUtils;

public class PinCodeEditText extends AppCompatEditText {

    /**
     * The space between boxes, in pixels.
     */
    private float spaceWidth;
    /**
     * Sets both the number of boxes drawn and the input length limit.
     */
    private int maxLength;
    OnClickListener clickListener;
    OnEditorActionListener editorActionListener;
    private ColorStateList fillColorList;
    private ColorStateList strokeColorList;
    /**
     * Rows match fillColors and strokeColors by index: selected, then focused, then not focused;
     * the first matching row wins.
     */
    private int[][] stateList = new int[][]{
            new int[]{android.R.attr.state_selected},
            new int[]{android.R.attr.state_focused},
            new int[]{-android.R.attr.state_focused}
    };
    /**
     * Focused and unfocused boxes share colours; only the selected box differs.
     */
    private int[] fillColors = new int[]{0xffd5d5d5, 0xfff5f5f5, 0xfff5f5f5};
    private int[] strokeColors = new int[]{0xffc5c5c5, 0xffd5d5d5, 0xffd5d5d5};
    private Paint strokePaint;
    private Paint fillPaint;

    public PinCodeEditText(Context context) {
        super(context);
        initFromAttributes(null, 0);
    }

    public PinCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(attrs, 0);
    }

    public PinCodeEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFromAttributes(attrs, defStyle);
    }

    /**
     * Returns the width of one box. With a negative gap, boxes and gaps are equal in width: 300 px
     * for 4 boxes gives 300 / 7 = 42 by integer division. Otherwise the gaps are taken out first:
     * 300 px, 4 boxes and 24 px gaps give (300 - 72) / 4 = 57.
     */
    private float computeSpacing(int mainDimen, int maxCount, float spaceWidth) {
        if (spaceWidth < 0) {
            return mainDimen / (2 * maxCount - 1);
        }
        return (mainDimen - spaceWidth * (maxCount - 1)) / maxCount;
    }

    /**
     * Offset from the box centre to the drawing x that centres the glyph's bounds: bounds from 2
     * to 12 give 5 - 12 = -7, so the glyph spanning x+2 to x+12 is centred back on the box centre.
     */
    private float computeCenterX(String text, int begin, int end, Paint paint) {
        Rect textBounds = measureBounds(text, begin, end, paint);
        return textBounds.width() / 2.0F - textBounds.right;
    }

    private int colorForStates(ColorStateList colorList, int... states) {
        return colorList.getColorForState(states, Color.GRAY);
    }

    /**
     * Each box runs from the top padding to the bottom padding. x advances by one box plus the
     * gap, or by two boxes when the gap is negative, matching computeSpacing().
     */
    private void drawBoxes(Canvas canvas, float maxCount, float boxSize, float spaceWidth) {
        int startingX = getPaddingStart();
        int startingY = getPaddingTop();
        int endingY = getMeasuredHeight() - getPaddingBottom();
        TransformationMethod transformation = getTransformationMethod();
        // The transformed text is drawn, so with password masking each box shows the mask
        // character rather than the typed digit.
        String text = transformation.getTransformation(getText(), this).toString();
        int length = text.length();
        getPaint().setColor(getCurrentTextColor());
        // The box whose index equals the text length is where the next character goes: with "12"
        // typed into four boxes, box 2 gets the selected colours, and with all boxes full none
        // does.
        for (int currentPosition = 0; currentPosition < maxCount; currentPosition++) {
            final float startX = startingX;
            final float endX = startX + boxSize;
            // state colors
            updateBoxColors(currentPosition == length);
            // draw box
            canvas.drawRect(startX, startingY, endX, endingY, fillPaint);
            canvas.drawRect(startX, startingY, endX, endingY, strokePaint);
            // draw text
            if (currentPosition < length) {
                int index = currentPosition + 1;
                float x = (startX + (boxSize / 2)) + computeCenterX(text, currentPosition, index, getPaint());
                // y is the midpoint between the top and bottom edges, shifted by computeCenterY()
                // so the glyph is centred vertically.
                float y = (((float) endingY) / 2) + (((float) startingY) / 2) + computeCenterY(text, currentPosition, index, getPaint());
                canvas.drawText(text, currentPosition, index, x, y, getPaint());
            }
            startingX = (int) (startX + (spaceWidth < 0 ? 2 * boxSize : boxSize + spaceWidth));
        }
    }

    private void initAttributes(AttributeSet attrs) {
        // get the space width from dp value
        spaceWidth = DisplayUtils.dpToPx(getContext(), 24);
        // get the max length, 4 when no attributes are given
        maxLength = attrs != null
                ? attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", 4)
                : 4;

        // setup default state color lists
        fillColorList = new ColorStateList(stateList, fillColors);
        strokeColorList = new ColorStateList(stateList, strokeColors);
        // setup default fill and stroke paints
        initPaints();
        // disable long click
        disableLongClick();
        // set maximum length
        setMaxLength(maxLength);
        // set the background to transparent
        setBackgroundColor(Color.TRANSPARENT);
        // hide the text input cursor
        setCursorVisible(false);

        // Installed through super so the overriding setter below does not capture it; a click
        // moves the caret to the end before the caller's listener runs.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelection(getText().length());
                // pass the click event to the original click listener
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        // Done, Next and Go close the soft keyboard before the caller's listener runs; without a
        // listener the action reports unhandled, so the default handling may still follow.
        super.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                    case EditorInfo.IME_ACTION_NEXT:
                        // hide the soft keyboard
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getWindowToken(), 0);
                        break;
                    case EditorInfo.IME_ACTION_GO:
                        InputMethodManager imm2 = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm2.hideSoftInputFromWindow(getWindowToken(), 0);
                        break;
                }
                return editorActionListener != null && editorActionListener.onEditorAction(v, actionId, event);
            }
        });
    }

    private void initFromAttributes(AttributeSet attrs, int defStyle) {
        initAttributes(attrs);
    }

    /**
     * When unfocused, every box uses the not-focused colours; when focused, the current box gets
     * the selected colours and the rest get the focused ones.
     */
    private void updateBoxColors(boolean currentBox) {
        if (!isFocused()) {
            fillPaint.setColor(colorForStates(fillColorList, -android.R.attr.state_focused));
            strokePaint.setColor(colorForStates(strokeColorList, -android.R.attr.state_focused));
        } else {
            if (currentBox) {
                fillPaint.setColor(colorForStates(fillColorList, android.R.attr.state_selected));
                strokePaint.setColor(colorForStates(strokeColorList, android.R.attr.state_selected));
            } else {
                fillPaint.setColor(colorForStates(fillColorList, android.R.attr.state_focused));
                strokePaint.setColor(colorForStates(strokeColorList, android.R.attr.state_focused));
            }
        }
    }

    /**
     * Same idea as computeCenterX() on the vertical axis, giving a baseline offset that centres
     * the glyph's bounds.
     */
    private float computeCenterY(String text, int begin, int end, Paint paint) {
        Rect textBounds = measureBounds(text, begin, end, paint);
        return textBounds.height() / 2.0F - textBounds.bottom;
    }

    private void initPaints() {
        float strokeSize = DisplayUtils.dpToPx(getContext(), 1);

        // Anti-aliasing smooths the box edges.
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStrokeWidth(strokeSize);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    private Rect measureBounds(String text, int begin, int end, Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, begin, end, bounds);
        return bounds;
    }

    private void disableLongClick() {
        setLongClickable(false);
    }

    /**
     * Replaces any existing input filters with a single length filter.
     */
    private void setMaxLength(int maxLength) {
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * True only while password masking is on; setShowBulletPassword() switches it.
     */
    public boolean isPasswordMasked() {
        TransformationMethod transformation = getTransformationMethod();
        return transformation instanceof PasswordTransformationMethod;
    }

    /**
     * Always false, so no suggestions are offered for this field.
     */
    @Override
    public boolean isSuggestionsEnabled() {
        return false;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public float getSpaceWidth() {
        return spaceWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // compute the box size for all boxes
        float boxSize = computeSpacing(getMeasuredWidth() - getPaddingStart() - getPaddingEnd(), maxLength, spaceWidth);
        drawBoxes(canvas, maxLength, boxSize, spaceWidth);
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        clickListener = onClickListener;
    }

    @Override
    public void setOnEditorActionListener(OnEditorActionListener listener) {
        this.editorActionListener = listener;
    }

    /**
     * Switches between masked and plain display and puts the caret back at the end, where clicks
     * also put it.
     */
    public void setShowBulletPassword(boolean isShowBullet) {
        setTransformationMethod(isShowBullet ? PasswordTransformationMethod
                .getInstance() : HideReturnsTransformationMethod.getInstance());
        setSelection(length());
    }

}
