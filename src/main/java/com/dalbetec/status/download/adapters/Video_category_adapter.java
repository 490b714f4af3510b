/*
 * Binds an array of names to category_view rows and forwards both taps and long presses of a row
 * to one ItemclickListener, with the row's position and a flag for the long press. The array is
 * held by reference and its length is the item count, so an empty array shows no rows. The
 * listener is set after construction and read only when a click happens.
 */
package com.dalbetec.status.download.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalbetec.status.download.R;

/**
 * One category_view row per language name.
 */
public class Video_category_adapter extends RecyclerView.Adapter<Video_category_adapter.ViewHolder> {


    private String[] category_names;
    private ItemclickListener itemclickListener;


    public Video_category_adapter(Context context, String[] category_names) {

        this.category_names = category_names;

    }

    @Override
    public Video_category_adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_view, parent, false);
        return new Video_category_adapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final Video_category_adapter.ViewHolder holder, final int position) {
        // The position indexes category_names directly, so it must lie between 0 and length minus
        // 1.
        holder.name.setText(category_names[position]);
    }

    public void setItemclickListener(ItemclickListener itemclickListener) {
        this.itemclickListener = itemclickListener;
    }

    @Override
    public int getItemCount() {
        return this.category_names.length;
    }

    /**
     * An inner class rather than a static one, so its handlers read the adapter's current
     * itemclickListener at click time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {

        public TextView name;

        public ViewHolder(View itemView) {
            super(itemView);

            name = (TextView) itemView.findViewById(R.id.category_name);

            // Listeners sit on the whole row view, so a touch anywhere in the row counts.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // setItemclickListener must have been called before any click reaches this point.
            itemclickListener.onClick(view, getPosition(), false);
        }

        @Override
        public boolean onLongClick(View view) {
            itemclickListener.onClick(view, getPosition(), true);
            // Returning true consumes the long press, so no ordinary click is delivered after it.
            return true;
        }
    }
}
