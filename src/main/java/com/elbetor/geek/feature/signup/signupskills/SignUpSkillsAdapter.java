/*
 * Binds a list of skills to rows that show the skill name plus either a checkbox or a delete
 * cross, chosen once by checkVisible. updateData replaces the whole list and redraws every row.
 * Clicks on the checkbox or the cross are forwarded, along with the row's adapter position, to the
 * ItemClickListener, which decides what the click means. The adapter never changes isChecked
 * itself; it only reflects the model on bind.
 */
package com.elbetor.geek.feature.signup.signupskills;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elbetor.geek.R;
import com.elbetor.geek.listeners.ItemClickListener;

import java.util.ArrayList;

public class SignUpSkillsAdapter extends RecyclerView.Adapter<SignUpSkillsAdapter.ViewHolder> {

    private ArrayList<SignUpSkillsModel.SkillsModel> mSkillsList;
    private ItemClickListener mItemClickListener;
    private boolean mCheckVisible;

    /**
     * checkVisible true gives every row a checkbox and hides the cross; false does the reverse.
     */
    public SignUpSkillsAdapter(Context context, ItemClickListener itemClickListener, boolean checkVisible) {
        this.mItemClickListener = itemClickListener;
        this.mCheckVisible = checkVisible;
        mSkillsList = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_signup_skills, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        SignUpSkillsModel.SkillsModel currentSkill;
        currentSkill = mSkillsList.get(position);
        holder.mSkills.setText(currentSkill.skillName);
        // The tick is always set from the model, so a recycled row never keeps the previous row's
        // tick state.
        holder.mSkillCheck.setChecked(currentSkill.isChecked);
    }

    @Override
    public int getItemCount() {
        // The null guard makes an updateData(null) call report zero rows.
        return mSkillsList != null ? mSkillsList.size() : 0;
    }

    /**
     * view holder for a single skill row
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mSkills;
        LinearLayout mSkillLay, mImageDelete;
        CheckBox mSkillCheck;

        ViewHolder(View itemView) {
            super(itemView);
            mSkills = itemView.findViewById(R.id.text_skill);
            mSkillLay = itemView.findViewById(R.id.skills_layout);
            mSkillCheck = itemView.findViewById(R.id.skills_checkbox);
            mSkillCheck.setOnClickListener(this);
            mImageDelete = itemView.findViewById(R.id.img_cross);
            mImageDelete.setOnClickListener(this);
            // Visibility is set once per holder, since mCheckVisible stays fixed for the adapter's
            // life.
            mSkillCheck.setVisibility(mCheckVisible ? View.VISIBLE : View.GONE);
            mImageDelete.setVisibility(mCheckVisible ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_cross:
                case R.id.skills_checkbox:
                    // While the data set is being refreshed, getAdapterPosition can return
                    // RecyclerView.NO_POSITION (-1), and the listener receives that value as is.
                    mItemClickListener.OnItemClick(v, getAdapterPosition());
                    break;
            }
        }
    }

    /**
     * Keeps the caller's list object rather than a copy, so later changes to its items appear on
     * the next bind.
     */
    public void updateData(ArrayList<SignUpSkillsModel.SkillsModel> skillsList) {
        this.mSkillsList = skillsList;
        notifyDataSetChanged();
    }
}
