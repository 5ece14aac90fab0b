/* Stand-in for the auto-image-slider library's adapter (the library is not served by any registry here): makes and binds one view per page for SliderView and tells it when the data changed. */
package com.smarteist.autoimageslider;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's adapter, this is not a PagerAdapter; SliderView wraps it in one.
 */
public abstract class SliderViewAdapter<VH extends SliderViewAdapter.ViewHolder> {

    /** Who to tell about notifyDataSetChanged (the SliderView showing this adapter). */
    interface DataObserver {
        void onDataChanged();
    }

    private final List<DataObserver> observers = new ArrayList<>();

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(VH viewHolder, int position);

    public abstract int getCount();

    public void notifyDataSetChanged() {
        for (DataObserver observer : new ArrayList<>(observers)) observer.onDataChanged();
    }

    void registerObserver(DataObserver observer) {
        if (!observers.contains(observer)) observers.add(observer);
    }

    void unregisterObserver(DataObserver observer) {
        observers.remove(observer);
    }

    /** Creates and binds the page at position (package use by SliderView). */
    final View createPage(ViewGroup parent, int position) {
        VH holder = onCreateViewHolder(parent);
        onBindViewHolder(holder, position);
        return holder.itemView;
    }

    public static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
