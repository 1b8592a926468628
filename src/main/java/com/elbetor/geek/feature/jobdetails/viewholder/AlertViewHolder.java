/*
 * Shows a ChatModel's message in a row whose second label toggles it. Each tap flips a flag kept
 * in the holder, hides the text while the flag is set, and swaps the label between the show and
 * hide strings.
 */
package com.elbetor.geek.feature.jobdetails.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elbetor.geek.ElbeTorApplication;
import com.elbetor.geek.R;
import com.elbetor.geek.feature.jobdetails.chatmodel.ChatModel;

public class AlertViewHolder extends BaseRecyclerViewHolder {
    private TextView mAlertMsg;
    private TextView mShowHide;
    /**
     * Starts false, so the text is visible at first; bindData never resets it, so a hidden state
     * stays when the holder is rebound to another row.
     */
    private boolean mIsShowHide;

    public AlertViewHolder(View itemView) {
        super(itemView);
        mAlertMsg = itemView.findViewById(R.id.txt_alert_msg);
        mShowHide = itemView.findViewById(R.id.txt_hide);
        mShowHide.setOnClickListener(view -> {
            mIsShowHide = !mIsShowHide;
            setAlertMsgView(mIsShowHide);
        });
    }

    private void setAlertMsgView(boolean isShowHide) {
        mAlertMsg.setVisibility(isShowHide ? View.GONE : View.VISIBLE);
        mShowHide.setText(isShowHide ? ElbeTorApplication.getApp().getString(R.string.show) : ElbeTorApplication.getApp().getString(R.string.hide));
    }

    @Override
    public void bindData(Object object, Context context) {
        ChatModel model = (ChatModel) object;
        mAlertMsg.setText(model.message);
    }
}
