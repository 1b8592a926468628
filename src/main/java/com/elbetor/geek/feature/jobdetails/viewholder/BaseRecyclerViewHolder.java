/*
 * Common base for the chat row holders, so an adapter can bind any of them through one bindData
 * call.
 */
package com.elbetor.geek.feature.jobdetails.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindData(Object object, Context context);
}
