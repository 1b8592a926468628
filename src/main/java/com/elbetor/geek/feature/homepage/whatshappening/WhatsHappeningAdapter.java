/*
 * Feeds a RecyclerView with one text row per profile-view event, each naming the person and a
 * formatted time. The list is replaced wholesale through updateData, which redraws every row.
 * onBindViewHolder picks one of two string templates by the event's type and passes the raw time
 * through parseDate.
 */
package com.elbetor.geek.feature.homepage.whatshappening;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elbetor.geek.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class WhatsHappeningAdapter extends
        RecyclerView.Adapter<WhatsHappeningAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<WhatsHappeningModel> mArrayList;

    public WhatsHappeningAdapter(Context mContext) {
        this.mContext = mContext;
        mArrayList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_geek_viewed, parent,
                        false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Type 2 uses the review template; every other type, including an unset zero, uses the
        // plain viewed template.
        if (mArrayList.get(position).type == 2) {
            holder.mGeekViewed.setText(String.format(
                    mContext.getString(R.string.geek_viewed_review),
                    mArrayList.get(position).fullName,
                    parseDate(mArrayList.get(position).time)));
        } else {
            holder.mGeekViewed.setText(String.format(
                    mContext.getString(R.string.geek_viewed),
                    mArrayList.get(position).fullName,
                    parseDate(mArrayList.get(position).time)));
        }
    }

    /**
     * Reads a timestamp without an offset as UTC and renders it as month-day-year with a 12-hour
     * clock and AM/PM marker. The output format has no zone set, so it uses the device's default
     * zone and locale. A missing time shows empty and one in another form shows as it came.
     */
    public String parseDate(String stringToParse) {

        // Fresh formatters on every call keep the mutable state of SimpleDateFormat unshared
        // between binds.
        SimpleDateFormat sourceFormat =
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        DateFormat destinationFormat = new SimpleDateFormat("MM-dd-yyyy hh:mm a");

        sourceFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date parsed = null;
        try {
            // parse(String) only needs a prefix to match, so trailing text such as fractional
            // seconds or a zone suffix is ignored rather than rejected.
            if (stringToParse != null)
                parsed = sourceFormat.parse(stringToParse);
        } catch (ParseException e) {
            // A failed parse is only logged; parsed stays null and the raw string is returned
            // below.
            e.printStackTrace();
        }

        sourceFormat.setTimeZone(TimeZone.getDefault());
        // Null input gives an empty string, so the template never shows the word null.
        return parsed != null ? destinationFormat.format(parsed) : stringToParse == null ? "" : stringToParse;
    }

    @Override
    public int getItemCount() {
        // Counts zero when updateData was given null, so no row is bound against a missing list.
        return mArrayList == null ? 0 : mArrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mGeekViewed;

        public ViewHolder(View view) {
            super(view);
            mGeekViewed = view.findViewById(R.id.text_geek_viewed);
        }
    }

    public void updateData(ArrayList<WhatsHappeningModel> mArrayList) {
        // Keeps the caller's list reference rather than a copy, so later changes to that list show
        // only after another notify.
        this.mArrayList = mArrayList;
        notifyDataSetChanged();
    }
}
