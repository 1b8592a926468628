/*
 * Binds a list of job entries into chat-history rows, each showing the poster's name and a
 * slash-joined list of skill names. The list starts empty, and updateData swaps in a new list and
 * redraws every row. Taps on a row are forwarded to the ItemClickListener with the row's adapter
 * position.
 */
package com.elbetor.geek.feature.chathistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elbetor.geek.R;
import com.elbetor.geek.feature.myjobs.MyJobsModel;
import com.elbetor.geek.listeners.ItemClickListener;

import java.util.ArrayList;

public class ChatHistoryAdapter extends RecyclerView.Adapter<ChatHistoryAdapter.ViewHolder> {

    private ItemClickListener mItemClickListener;
    private Context mContext;
    /**
     * The list passed to updateData is stored by reference, so the fragment and the adapter read
     * the same list. It may be null, which getItemCount reports as zero rows.
     */
    private ArrayList<MyJobsModel.MyJobListModel> mMyJobsListModel;

    public ChatHistoryAdapter(Context context, ItemClickListener itemClickListener) {
        mContext = context;
        mItemClickListener = itemClickListener;
        mMyJobsListModel = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_chat_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final MyJobsModel.MyJobListModel myJobModel = mMyJobsListModel.get(position);
        // A null entry returns without touching the row, so the row keeps whatever it was bound to
        // before.
        if (myJobModel == null)
            return;
        holder.mUserName.setText(myJobModel.postedBy);
        // When skills are null, the message text is emptied, as a recycled row may show another job's.
        if (myJobModel.jobRelatedSkills != null) {
            String skills = "";
            for (int i = 0; i < myJobModel.jobRelatedSkills.size(); i++) {
                // Every skill is prefixed with a slash. For skills "Java" and "SQL" the string
                // grows to "/Java" and then "/Java/SQL", and substring(1) gives "Java/SQL". An
                // empty skill list leaves "".
                skills = String.format("%s/%s", skills, myJobModel.jobRelatedSkills.get(i).skillName);
            }
            // drop the leading separator
            holder.mMessage.setText(skills.isEmpty() ? "" : skills.substring(1));
        } else {
            holder.mMessage.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return mMyJobsListModel != null ? mMyJobsListModel.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mUserName;
        TextView mDate;
        TextView mMessage;
        LinearLayout rootLayout;

        ViewHolder(View itemView) {
            super(itemView);
            mUserName = itemView.findViewById(R.id.tv_user_name);
            mDate = itemView.findViewById(R.id.tv_message_date);
            mMessage = itemView.findViewById(R.id.tv_message);
            rootLayout = itemView.findViewById(R.id.swipe_layout);
            rootLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.swipe_layout:
                    // getAdapterPosition can be NO_POSITION during a layout pass, and the listener
                    // has to handle that case.
                    mItemClickListener.OnItemClick(v, getAdapterPosition());
                    break;

            }
        }
    }

    public void updateData(ArrayList<MyJobsModel.MyJobListModel> data) {
        mMyJobsListModel = data;
        notifyDataSetChanged();
    }
}
