/*
 * Rebuilds the shared list in place whenever a new Integer count is observed, so any holder of the
 * same ArrayList sees the new entries. The owner is only stored.
 */
package com.dallelio.main.ui;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import java.util.ArrayList;

import app.model.TopicItem;

/**
 * Refills a list with one entry per ayah, numbered 1 to n, when a sura's ayah count n arrives.
 */
public final class SuraListObserver implements Observer<Integer> {
    public final ArrayList<TopicItem> list;
    public final LifecycleOwner owner;

    public SuraListObserver(ArrayList<TopicItem> list, LifecycleOwner owner) {
        this.list = list;
        this.owner = owner;
    }

    @Override
    public void onChanged(Integer ayahCount) {
        // Clearing first means a repeated or smaller count replaces the old entries rather than
        // adding to them. A count of 0 leaves the list empty.
        list.clear();
        for (int i = 1; i <= ayahCount; i++) {
            // Only the first constructor argument varies, and it carries the 1-based ayah number;
            // n = 3 gives entries 1, 2, 3.
            list.add(new TopicItem(i, 0, "", "", 0));
        }
    }
}
