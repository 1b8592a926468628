/*
 * Binds ManageCreditModel rows into manage_credits_list items. Each row shows the job id, the
 * created date as given, and the amount formatted as a credit or debit string and coloured by
 * isCredit. The adapter holds the list it is given by reference; updateData swaps in a new list
 * and redraws every row.
 */
package com.elbetor.geek.feature.myaccount.managecredit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elbetor.geek.R;

import java.util.ArrayList;

public class ManageCreditAdapter extends RecyclerView.Adapter<ManageCreditAdapter.MyViewHolder> {

    Context mContext;
    private ArrayList<ManageCreditModel> mManageCreditList;

    public ManageCreditAdapter(Context context, ArrayList<ManageCreditModel> manageCreditArrayList) {
        mContext = context;
        mManageCreditList = manageCreditArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot set to false, because RecyclerView adds the item view to the
        // parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.manage_credits_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ManageCreditModel model = mManageCreditList.get(position);
        // job_id_msg receives jobRequestId as its only format argument.
        holder.mJobId.setText(String.format(mContext.getString(R.string.job_id_msg), model.jobRequestId));
        holder.mDateTime.setText(model.createdDate);
        // The amount is first formatted with parse_float, and that text is then inserted into
        // credit_amount or debit_amount. The same flag picks the colour on the next statement, so
        // text and colour always agree.
        holder.mCreditDebit.setText(String.format(mContext.getString(model.isCredit ? R.string.credit_amount : R.string.debit_amount),
                String.format(mContext.getString(R.string.parse_float), model.amount)));
        holder.mCreditDebit.setTextColor(mContext.getResources().getColor(model.isCredit ? R.color.account_credit : R.color.account_debit));
    }

    @Override
    public int getItemCount() {
        return mManageCreditList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView mJobId, mDateTime, mCreditDebit;

        public MyViewHolder(View itemView) {
            super(itemView);

            mJobId = itemView.findViewById(R.id.jobid_manage_credit);
            mDateTime = itemView.findViewById(R.id.datetime_manage_credit);
            mCreditDebit = itemView.findViewById(R.id.creditdebit_manage_credit);
        }
    }

    /**
     * Replaces the reference rather than copying, so later changes the caller makes to the list
     * appear at the next bind. notifyDataSetChanged rebinds every row because no per-item
     * difference is computed.
     */
    public void updateData(ArrayList<ManageCreditModel> manageCredit) {
        this.mManageCreditList = manageCredit;
        notifyDataSetChanged();
    }

}
