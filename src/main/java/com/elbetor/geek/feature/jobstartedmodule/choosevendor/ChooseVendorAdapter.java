/*
 * Shows the vendor list in a RecyclerView. updateData swaps in a new list and redraws every row,
 * and onBindViewHolder fills each row's three text views from the vendor at that position. A tap
 * on a row sends the row's position to the ItemClickListener given at construction, which looks
 * the vendor up itself.
 */
package com.elbetor.geek.feature.jobstartedmodule.choosevendor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elbetor.geek.R;
import com.elbetor.geek.listeners.ItemClickListener;

import java.util.ArrayList;

/**
 * One row per vendor: name, shop number and address. A tap reports the position.
 */
public class ChooseVendorAdapter extends RecyclerView.Adapter<ChooseVendorAdapter.ViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 before the first updateData.
     */
    private ArrayList<ChooseVendorModel> mVendorList = new ArrayList<>();
    private ItemClickListener mItemClickListener;

    public ChooseVendorAdapter(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_vendor, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ChooseVendorModel vendor = mVendorList.get(position);
        holder.mVendorName.setText(vendor.vendorName);
        holder.mShopNumber.setText(vendor.shopNumber);
        holder.mAddress.setText(vendor.address);
        // The position is read when the tap happens rather than captured at bind time, so it stays
        // correct after the list shifts. It is RecyclerView.NO_POSITION (-1) if the row is no
        // longer laid out.
        holder.itemView.setOnClickListener(view -> mItemClickListener.OnItemClick(view, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return mVendorList.size();
    }

    public void updateData(ArrayList<ChooseVendorModel> vendorList) {
        // Keeps the caller's list reference itself, so the caller and the adapter index the same
        // data. notifyDataSetChanged rebinds all rows because no diff is computed.
        mVendorList = vendorList;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mVendorName, mShopNumber, mAddress;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mVendorName = itemView.findViewById(R.id.txt_vendor_name);
            mShopNumber = itemView.findViewById(R.id.txt_shop_number);
            mAddress = itemView.findViewById(R.id.txt_vendor_address);
        }
    }
}
