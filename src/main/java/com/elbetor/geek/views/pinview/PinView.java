/*
 * Numeric code entry that keeps the EditText's input handling but replaces its look. The
 * constructor reads box count, size, spacing and line style from XML and limits the text to that
 * many digits. onMeasure sizes the view to the row of boxes, and onDraw draws each box with the
 * matching digit centred in it.
 */
package com.elbetor.geek.views.pinview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.elbetor.geek.R;

/**
 * A code entry: one box per digit (app:pinItemCount, 4 by default), each digit drawn in its box.
 * The code is the view's text (getText/setText).
 */
public class PinView extends AppCompatEditText {

    private final int mItemCount;
    private final float mItemSize;
    private final float mItemSpacing;
    private final Paint mBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBox = new RectF();

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PinView);
        mItemCount = a.getInt(R.styleable.PinView_pinItemCount, 4);
        mItemSize = a.getDimension(R.styleable.PinView_pinItemSize, 48 * density);
        mItemSpacing = a.getDimension(R.styleable.PinView_pinItemSpacing, 12 * density);
        mBoxPaint.setColor(a.getColor(R.styleable.PinView_pinLineColor, getCurrentTextColor()));
        mBoxPaint.setStrokeWidth(a.getDimension(R.styleable.PinView_pinLineWidth, 2 * density));
        a.recycle();
        mBoxPaint.setStyle(Paint.Style.STROKE);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(mItemCount)});
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setBackground(null);
        setCursorVisible(false);
        setLongClickable(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is n boxes plus n-1 gaps plus padding; with the density-2 defaults that is 4×96 +
        // 3×24 = 456px before padding. resolveSize then yields to an exact or smaller parent
        // limit.
        int width = (int) (mItemCount * mItemSize + (mItemCount - 1) * mItemSpacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) mItemSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the EditText's own text and cursor are never drawn; the
        // digits appear only as drawn here.
        CharSequence text = getText() == null ? "" : getText();
        Paint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Insetting each box by half the stroke keeps the whole line inside the box's square, and
        // the corner radius comes to twice the stroke width.
        float half = mBoxPaint.getStrokeWidth() / 2;
        float top = getPaddingTop();
        for (int i = 0; i < mItemCount; i++) {
            float left = getPaddingLeft() + i * (mItemSize + mItemSpacing);
            mBox.set(left + half, top + half, left + mItemSize - half, top + mItemSize - half);
            canvas.drawRoundRect(mBox, 4 * half, 4 * half, mBoxPaint);
            if (i < text.length()) {
                // Shifting by half of descent plus ascent puts the glyph's vertical middle on the
                // box's centre.
                float baseline = mBox.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
                canvas.drawText(text, i, i + 1, mBox.centerX(), baseline, textPaint);
            }
        }
    }
}
