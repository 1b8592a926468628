/*
 * Fills a backup row's single label from a ChatModel, using the model's own message or, failing
 * that, a default text naming the customer.
 */
package com.elbetor.geek.feature.jobdetails.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elbetor.geek.R;
import com.elbetor.geek.feature.jobdetails.chatmodel.ChatModel;
import com.elbetor.geek.preference.AppPreferences;

public class BackUpViewHolder extends BaseRecyclerViewHolder {
    private TextView mBackupMsg;
    private TextView mShowHide;
    private boolean mIsShowHide;

    public BackUpViewHolder(View itemView) {
        super(itemView);
        mBackupMsg = itemView.findViewById(R.id.txt_alert_msg);


    }

    @Override
    public void bindData(Object object, Context context) {
        ChatModel model = (ChatModel) object;
        // Example: a message of null or "" takes the else branch, so the label shows the format
        // string with the customer name from AppPreferences put into its placeholder.
        if (model.message != null && !TextUtils.isEmpty(model.message)) {
            mBackupMsg.setText(model.message);
        } else
            mBackupMsg.setText(String.format(context.getString(R.string.customer_indicated_a_backup_is_needed_keep_in_mind_while_giving_the_estimate), AppPreferences.getPreferenceInstance(context).getCustomerName()));
    }


}
