/*
 * Shows the ordered parts the fragment loads, one item_already_ordered row per
 * AlreadyOrderedModel. Rows are filled straight from the model fields, with the name and quantity
 * and the price passed through string resources. updateData swaps in a whole new list and redraws
 * everything.
 */
package com.elbetor.geek.feature.jobstartedmodule.alreadyordered;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elbetor.geek.R;

import java.util.ArrayList;

/**
 * One row per ordered part: name and quantity, vendor, price and order status.
 */
public class AlreadyOrderedAdapter extends RecyclerView.Adapter<AlreadyOrderedAdapter.ViewHolder> {

    private ArrayList<AlreadyOrderedModel> mPartList = new ArrayList<>();
    /**
     * Needed only to read the format strings in onBindViewHolder.
     */
    private Context mContext;

    public AlreadyOrderedAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_already_ordered, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AlreadyOrderedModel part = mPartList.get(position);
        // part_quantity receives the part name then the quantity, in that order.
        holder.mPartName.setText(String.format(mContext.getString(R.string.part_quantity), part.partName, part.quantity));
        holder.mVendorName.setText(part.vendorName);
        // The price goes into part_price as it is stored in the model.
        holder.mPrice.setText(String.format(mContext.getString(R.string.part_price), part.price));
        holder.mStatus.setText(part.status);
    }

    @Override
    public int getItemCount() {
        return mPartList.size();
    }

    /**
     * The list is kept by reference, not copied; changing it later without another call leaves the
     * rows as they were drawn.
     */
    public void updateData(ArrayList<AlreadyOrderedModel> partList) {
        mPartList = partList;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mPartName, mVendorName, mPrice, mStatus;

        /**
         * Views are looked up once per holder and reused across binds.
         */
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mPartName = itemView.findViewById(R.id.txt_part_name);
            mVendorName = itemView.findViewById(R.id.txt_vendor_name);
            mPrice = itemView.findViewById(R.id.txt_part_price);
            mStatus = itemView.findViewById(R.id.txt_part_status);
        }
    }
}
