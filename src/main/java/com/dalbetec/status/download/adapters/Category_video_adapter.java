/*
 * Binds a list of Home_video_helper entries into video_view rows, each showing a thumbnail, title
 * and view count. The list is held by reference, so callers change it and then notify the adapter.
 * Taps and long taps on a row go to the ItemclickListener set through setItemclickListener, with a
 * flag telling which kind it was.
 */
package com.dalbetec.status.download.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dalbetec.status.download.R;
import com.dalbetec.status.download.helpers.Home_video_helper;

import java.util.ArrayList;

public class Category_video_adapter extends RecyclerView.Adapter<Category_video_adapter.ViewHolder> {


    private Context context;
    /**
     * Shared with the caller; getItemCount and binding read it directly.
     */
    private ArrayList<Home_video_helper> home_video_helpers;
    private ItemclickListener itemclickListener;


    public Category_video_adapter(Context context, ArrayList<Home_video_helper> releated_helpers) {

        this.context = context;
        this.home_video_helpers = releated_helpers;

    }

    @Override
    public Category_video_adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_view, parent, false);


        Category_video_adapter.ViewHolder viewHolder = new Category_video_adapter.ViewHolder(v);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final Category_video_adapter.ViewHolder holder, final int position) {


        // Glide loads the thumbnail URL as a bitmap and shows the app icon until it arrives. The
        // custom target wraps the result in a drawable with 20-pixel rounded corners instead of
        // setting the bitmap directly.
        Glide.with(this.context)
                .asBitmap()
                .load(home_video_helpers.get(position).getThumbImage())
                .apply(new RequestOptions().placeholder(R.mipmap.my_app_white_icon))
                .into(new BitmapImageViewTarget(holder.video_image) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCornerRadius(20f);
                        holder.video_image.setImageDrawable(circularBitmapDrawable);
                    }
                });

        Typeface app_fonts5 = Typeface.createFromAsset(this.context.getAssets(), "distrow2.ttf");
        holder.title.setTypeface(app_fonts5);
        // Both texts come straight from the helper through toString, so getTitle and getView must
        // be non-null.
        holder.title.setText(home_video_helpers.get(position).getTitle().toString());
        holder.video_view.setText(home_video_helpers.get(position).getView().toString());

    }

    /**
     * Must be set before any row is tapped, because both holder handlers call it directly.
     */
    public void setItemclickListener(ItemclickListener itemclickListener) {
        this.itemclickListener = itemclickListener;
    }

    @Override
    public int getItemCount() {
        return this.home_video_helpers.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {

        public ImageView video_image;
        public TextView title, video_view;

        public ViewHolder(View itemView) {
            super(itemView);

            video_image = (ImageView) itemView.findViewById(R.id.imageView);
            title = (TextView) itemView.findViewById(R.id.title_name);
            video_view = (TextView) itemView.findViewById(R.id.total_views);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getPosition gives the holder's current position, passed with isLongClick false.
            itemclickListener.onClick(view, getPosition(), false);
        }

        @Override
        public boolean onLongClick(View view) {
            // Returning true consumes the long press, so a normal click does not also fire.
            itemclickListener.onClick(view, getPosition(), true);
            return true;
        }
    }
}
