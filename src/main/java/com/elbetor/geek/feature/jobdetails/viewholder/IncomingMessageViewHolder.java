/*
 * Binds an incoming chat message. The text and time labels take the ChatModel's message and time,
 * and the root layout collapses when the message is empty.
 */
package com.elbetor.geek.feature.jobdetails.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elbetor.geek.R;
import com.elbetor.geek.feature.jobdetails.chatmodel.ChatModel;

public class IncomingMessageViewHolder extends BaseRecyclerViewHolder {
    private TextView mIncomingMessage;
    private TextView mTime;
    private RelativeLayout mRootLayout;

    public IncomingMessageViewHolder(View itemView) {
        super(itemView);
        mIncomingMessage = itemView.findViewById(R.id.txt_incoming_message);
        mTime = itemView.findViewById(R.id.txt_incoming_time);
        mRootLayout = itemView.findViewById(R.id.root_layout);
    }

    @Override
    public void bindData(Object object, Context context) {
        ChatModel model = (ChatModel) object;
        mIncomingMessage.setText(model.message);
        mTime.setText(model.time);
        // TextUtils.isEmpty treats null as empty, so a model with a time but no message still
        // produces a GONE row that takes no space.
        mRootLayout.setVisibility(TextUtils.isEmpty(model.message) ? View.GONE : View.VISIBLE);
    }
}
