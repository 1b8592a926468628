/*
 * Feeds the job chat list: getItemViewType maps each ChatModel to one of six row kinds,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder hands the model and the
 * stored context to that holder's bindData. The adapter owns one list, mList, which updateData
 * replaces wholesale and updateDataAtFirst grows at index 0, so new messages land at index 0. Both
 * updates notify the RecyclerView and so belong on the main thread.
 */
package com.elbetor.geek.feature.jobdetails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elbetor.geek.R;
import com.elbetor.geek.feature.jobdetails.chatmodel.ChatModel;
import com.elbetor.geek.feature.jobdetails.chatmodel.MessageType;
import com.elbetor.geek.feature.jobdetails.chatmodel.UserType;
import com.elbetor.geek.feature.jobdetails.viewholder.AlertViewHolder;
import com.elbetor.geek.feature.jobdetails.viewholder.BackUpTipHolder;
import com.elbetor.geek.feature.jobdetails.viewholder.BackUpViewHolder;
import com.elbetor.geek.feature.jobdetails.viewholder.BaseRecyclerViewHolder;
import com.elbetor.geek.feature.jobdetails.viewholder.IncomingMessageViewHolder;
import com.elbetor.geek.feature.jobdetails.viewholder.LocationViewHolder;
import com.elbetor.geek.feature.jobdetails.viewholder.OutgoingMessageViewHolder;

import java.util.ArrayList;

/**
 * The chat rows, newest first: position 0 is drawn at the bottom by the reversed layout manager.
 * The row kind follows the message type, and for plain text the sender.
 */
public class JobMessageAdapter extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder; only their
     * distinctness matters.
     */
    private static final int TYPE_OUTGOING = 1;
    private static final int TYPE_INCOMING = 2;
    private static final int TYPE_LOCATION = 3;
    private static final int TYPE_BACKUP = 4;
    private static final int TYPE_BACKUP_TIP = 5;
    private static final int TYPE_ALERT = 6;

    private final Context mContext;
    /**
     * Kept only so updateDataAtFirst can scroll to the new row.
     */
    private final RecyclerView mRecyclerView;
    /**
     * Starts empty, so getItemCount is 0 before the first updateData.
     */
    private ArrayList<ChatModel> mList = new ArrayList<>();

    /**
     * The context is handed to the rows when they bind; a location row opens its dialog on a
     * ChatActivity.
     */
    public JobMessageAdapter(Context context, RecyclerView recyclerView) {
        mContext = context;
        mRecyclerView = recyclerView;
    }

    @Override
    public int getItemViewType(int position) {
        // Message type wins over sender: a location message sent by SELF still gets TYPE_LOCATION.
        // Approved, remote and estimation messages share the alert row.
        ChatModel model = mList.get(position);
        if (model.messageType == MessageType.MESSAGE_LOCATION) {
            return TYPE_LOCATION;
        } else if (model.messageType == MessageType.MESSAGE_BACKUP_AGGREEMENT) {
            return TYPE_BACKUP;
        } else if (model.messageType == MessageType.MESSAGE_BACKUP_TIP) {
            return TYPE_BACKUP_TIP;
        } else if (model.messageType == MessageType.MESSAGE_JOB_APPROVED || model.messageType == MessageType.REMOTE_JOB
                || model.messageType == MessageType.MESSAGE_JOB_ESTIMATION) {
            return TYPE_ALERT;
        } else if (model.messageType == MessageType.MESSAGE_GEEK_AARIVED) {
            // The arrived marker carries no text; the incoming row hides itself when empty.
            return TYPE_INCOMING;
        }
        // Any other type falls back to the sender: SELF gives TYPE_OUTGOING, every other user type
        // TYPE_INCOMING.
        return model.userType == UserType.SELF ? TYPE_OUTGOING : TYPE_INCOMING;
    }

    @NonNull
    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // TYPE_INCOMING has no case of its own; it and any unknown id land in default.
        switch (viewType) {
            case TYPE_OUTGOING:
                return new OutgoingMessageViewHolder(inflater.inflate(R.layout.item_chat_outgoing, parent, false));
            case TYPE_LOCATION:
                return new LocationViewHolder(inflater.inflate(R.layout.item_chat_location, parent, false));
            case TYPE_BACKUP:
                return new BackUpViewHolder(inflater.inflate(R.layout.item_chat_backup, parent, false));
            case TYPE_BACKUP_TIP:
                return new BackUpTipHolder(inflater.inflate(R.layout.item_chat_backup_tip, parent, false));
            case TYPE_ALERT:
                return new AlertViewHolder(inflater.inflate(R.layout.item_chat_alert, parent, false));
            default:
                return new IncomingMessageViewHolder(inflater.inflate(R.layout.item_chat_incoming, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        // Each holder fills itself from the model; the adapter does no per-row work of its own.
        holder.bindData(mList.get(position), mContext);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Adds a new message at the bottom and scrolls to it.
     */
    public void updateDataAtFirst(ChatModel model) {
        // Inserting at 0 shifts every earlier row by one, e.g. three rows at 0..2 become 1..3;
        // notifyItemInserted(0) reports only that, so existing rows are not rebound.
        mList.add(0, model);
        notifyItemInserted(0);
        // Without the scroll a user reading older rows would not see the new one.
        mRecyclerView.scrollToPosition(0);
    }

    /**
     * Replaces all rows with the list, newest first.
     */
    public void updateData(ArrayList<ChatModel> list) {
        // The given list is kept, not copied, so later updateDataAtFirst calls add into the
        // caller's list as well.
        mList = list;
        // A full refresh, since the old and new lists are not compared.
        notifyDataSetChanged();
    }
}
