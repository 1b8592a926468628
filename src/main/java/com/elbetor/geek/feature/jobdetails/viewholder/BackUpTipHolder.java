/*
 * A row holder that only wraps its inflated view: it looks up no child views, and binding ignores
 * the model and leaves the row unchanged.
 */
package com.elbetor.geek.feature.jobdetails.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class BackUpTipHolder extends BaseRecyclerViewHolder {
    private TextView mShowHide;

    private boolean mIsShowHide;

    public BackUpTipHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(Object object, Context context) {
    }
}
