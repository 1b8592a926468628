package com.elbetor.geek.listeners;

import android.view.View;

/**
 * Row clicks of a list. getNextData is asked by paged lists whether to load the next page.
 */
public interface ItemClickListener {

    void OnItemClick(View view, int position);

    default boolean getNextData() {
        return false;
    }
}
