/*
 * Binds an outgoing chat message by copying the ChatModel's message and time into two labels.
 * Unlike the incoming holder, it never hides the row, so an empty message still shows the row with
 * its time.
 */
package com.elbetor.geek.feature.jobdetails.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elbetor.geek.R;
import com.elbetor.geek.feature.jobdetails.chatmodel.ChatModel;

public class OutgoingMessageViewHolder extends BaseRecyclerViewHolder {
    private TextView mOutgoingMessage;
    private TextView mTime;

    public OutgoingMessageViewHolder(View itemView) {
        super(itemView);
        mOutgoingMessage = itemView.findViewById(R.id.txt_outgoing_message);
        mTime = itemView.findViewById(R.id.txt_outgoing_message_time);
    }

    @Override
    public void bindData(Object object, Context context) {
        ChatModel model = (ChatModel) object;
        mOutgoingMessage.setText(model.message);
        mTime.setText(model.time);
    }
}
