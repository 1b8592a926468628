/*
 * Gives each row of a vertical RecyclerView except the last a gap at its bottom the height of the
 * theme's divider, and draws the divider into that gap. When the theme has no listDivider
 * drawable, both steps do nothing.
 */
package com.elbetor.geek.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The theme's list divider (android:listDivider) below every row of a vertical list but the last.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;

    public DividerItemDecoration(Context context) {
        TypedArray attributes = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        // May be null when the theme defines no android:listDivider; the null checks below cover
        // that case.
        mDivider = attributes.getDrawable(0);
        attributes.recycle();
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The last row is found by adapter position rather than child index, since only the
        // laid-out rows are children.
        boolean last = position == state.getItemCount() - 1;
        outRect.set(0, 0, 0, mDivider == null || last ? 0 : mDivider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mDivider == null) return;
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) continue;
            // The divider starts below the child's bottom margin and spans the parent's width
            // inside its padding. For example, a child with bottom 200, margin 8 and a 2px divider
            // gets bounds 208 to 210.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            mDivider.setBounds(left, top, right, top + mDivider.getIntrinsicHeight());
            mDivider.draw(canvas);
        }
    }
}
