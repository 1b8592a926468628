package com.elbetor.geek.baseui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the paged lists. Subclasses supply their rows; once the list is scrolled down to its
 * last row, requireNext() is asked whether the next page is wanted.
 */
public abstract class RecyclerBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater mInflater;

    public RecyclerBaseAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public abstract int getNormalItemViewType(int position);

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(LayoutInflater inflater, ViewGroup parent, int itemViewType);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    /** True when the next page should be loaded; asked when the last row comes into view. */
    public abstract boolean requireNext();

    public abstract int getTotalItemCount();

    /** Watches the list's scrolling; the list needs a LinearLayoutManager. */
    public void setRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) view.getLayoutManager();
                if (dy > 0 && manager != null && manager.findLastVisibleItemPosition() == getTotalItemCount() - 1) {
                    requireNext();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return getTotalItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return getNormalItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(mInflater, parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindItemViewHolder(holder, position);
    }
}
