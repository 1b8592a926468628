/*
 * Binds notification rows to RecyclerView items, all of one view type. requireNext forwards to the
 * listener's getNextData. updateData swaps in a new list and either rebinds everything or inserts
 * only the new tail, starting at the size last reported by getTotalItemCount. Row taps go back to
 * the listener with the adapter position.
 */
package com.elbetor.geek.feature.notification;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elbetor.geek.R;
import com.elbetor.geek.baseui.RecyclerBaseAdapter;
import com.elbetor.geek.listeners.ItemClickListener;

import java.util.ArrayList;

public class NotificationHistoryAdapter extends RecyclerBaseAdapter {

    private ArrayList<NotificationModel.NotificationModelList> mNotificationListModel;
    private Context mContext;
    private ItemClickListener mItemClickListener;
    /**
     * Size last returned by getTotalItemCount. updateData uses it as the start of the inserted
     * range, so it must still reflect the old list when a new one arrives.
     */
    private int mShownListSize;

    public NotificationHistoryAdapter(Context context, ItemClickListener itemClickListener) {
        super(context);
        mContext = context;
        mItemClickListener = itemClickListener;
        mNotificationListModel = new ArrayList<>();
    }

    @Override
    public int getNormalItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int itemViewType) {
        // Inflates from the parent's context; the supplied inflater is not used.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_notification_history, viewGroup, false));
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        NotificationModel.NotificationModelList model = mNotificationListModel.get(position);
        if (model == null) {
            return;
        }

        holder.mNotification.setText(model.message);
        // Rows are numbered from 1, so position 0 shows 1.
        holder.mCount.setText(String.valueOf(position + 1));
        // Seen notifications get a light blue background and unseen ones white; both branches set
        // a colour, so a recycled row never keeps the previous state.
        holder.rootLayout.setBackgroundColor(model.isSeen?Color.parseColor("#DEF4FF"):Color.parseColor("#ffffff"));
    }

    @Override
    public boolean requireNext() {
        if (mItemClickListener != null) {
            return mItemClickListener.getNextData();
        }
        return false;
    }

    @Override
    public int getTotalItemCount() {
        mShownListSize = (mNotificationListModel != null) ? mNotificationListModel.size() : 0;
        return mShownListSize;
    }

    public void updateData(ArrayList<NotificationModel.NotificationModelList> list, boolean isListReplaced) {
        mNotificationListModel = list;
        // True forces a full rebind. Otherwise the rows past the last recorded size are inserted.
        if (isListReplaced) {
            notifyDataSetChanged();
        } else {
            // For example, with 200 rows shown and a 400-row list this calls
            // notifyItemRangeInserted(200, 200); list must not be null on this path.
            notifyItemRangeInserted(mShownListSize, list.size() - mShownListSize);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView mNotification;
        LinearLayout rootLayout;
        TextView mCount;

        ViewHolder(View view) {
            super(view);
            mNotification = view.findViewById(R.id.tv_notification);
            rootLayout = view.findViewById(R.id.root_layout);
            mCount = view.findViewById(R.id.tv_count);
            rootLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.root_layout) {
                // The position is RecyclerView.NO_POSITION when the row is no longer bound to an
                // adapter item.
                mItemClickListener.OnItemClick(view, getAdapterPosition());
            }
        }
    }
}
