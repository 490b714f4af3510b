/*
 * Shows downloaded items as circular thumbnails loaded from each Downloaded_helper's uri into
 * downloaded_view rows. The list is held by reference and its size is the item count. Row taps and
 * long taps go to the ItemclickListener with an isLongClick flag, so the caller decides what to do
 * with the tapped position.
 */
package com.dalbetec.status.download.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dalbetec.status.download.R;
import com.dalbetec.status.download.helpers.Downloaded_helper;

import java.util.ArrayList;

public class Download_adapter extends RecyclerView.Adapter<Download_adapter.ViewHolder> {


    private Context context;
    /**
     * Owned by the caller; changes show once the caller notifies the adapter.
     */
    private ArrayList<Downloaded_helper> downloaded_helperArrayList;
    private ItemclickListener itemclickListener;


    public Download_adapter(Context context, ArrayList<Downloaded_helper> releated_helpers) {

        this.context = context;
        this.downloaded_helperArrayList = releated_helpers;

    }

    @Override
    public Download_adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.downloaded_view, parent, false);


        Download_adapter.ViewHolder viewHolder = new Download_adapter.ViewHolder(v);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final Download_adapter.ViewHolder holder, final int position) {


        // Glide decodes the content at the uri to a bitmap, and the overridden setResource crops
        // it to a circle before showing it; unlike the other adapters, no placeholder is set.
        Glide.with(this.context)
                .asBitmap()
                .load(downloaded_helperArrayList.get(position).getUri())
                .into(new BitmapImageViewTarget(holder.video_image) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        holder.video_image.setImageDrawable(circularBitmapDrawable);
                    }
                });

    }

    /**
     * Required before rows are tapped, since both holder handlers call it directly.
     */
    public void setItemclickListener(ItemclickListener itemclickListener) {
        this.itemclickListener = itemclickListener;
    }

    @Override
    public int getItemCount() {
        return this.downloaded_helperArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {

        public ImageView video_image;
        public TextView title;

        public ViewHolder(View itemView) {
            super(itemView);

            video_image = (ImageView) itemView.findViewById(R.id.do_image);
            title = (TextView) itemView.findViewById(R.id.rele_title);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Plain tap: isLongClick false.
            itemclickListener.onClick(view, getPosition(), false);
        }

        @Override
        public boolean onLongClick(View view) {
            // Long tap reuses the same callback with isLongClick true and consumes the event.
            itemclickListener.onClick(view, getPosition(), true);
            return true;
        }
    }
}
