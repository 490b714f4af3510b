/*
 * Shows a list of Category_video_helper items as rows in a RecyclerView, each with a rounded
 * thumbnail, a title and a view count. onCreateViewHolder inflates a video_view row and wraps it
 * in a ViewHolder, and onBindViewHolder fills it from the item at that position. Taps and long
 * presses on a row go to the listener given to setItemclickListener, along with the row position
 * and a flag that tells which kind of press it was.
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
import com.dalbetec.status.download.helpers.Category_video_helper;

import java.util.ArrayList;

public class Subctegory_video_adapter extends RecyclerView.Adapter<Subctegory_video_adapter.ViewHolder> {
    private Context context;
    /**
     * Holds the caller's list itself, not a copy, so later changes to that list show up on the
     * next bind. Its size is the item count, and each position indexes into it.
     */
    private ArrayList<Category_video_helper> category_video_helpers;

    public Subctegory_video_adapter(Context context, ArrayList<Category_video_helper> releated_helpers) {
        this.context=context;
        this.category_video_helpers=releated_helpers;
    }
    @Override
    public Subctegory_video_adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView can add the row itself, while parent still
        // supplies the layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_view, parent, false);
        Subctegory_video_adapter.ViewHolder viewHolder = new
                Subctegory_video_adapter.ViewHolder(v);
        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener
    {
        public ImageView video_image;
        public TextView title;
        public TextView video_view;

        /**
         * Looks up the three child views once per row, so binding does not search the tree again.
         * The holder also registers itself for both kinds of click.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            video_image = (ImageView) itemView.findViewById(R.id.imageView);
            title = (TextView) itemView.findViewById(R.id.title_name);
            video_view=(TextView) itemView.findViewById(R.id.total_views);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // false marks a normal tap. The listener is called without a null check, so
            // setItemclickListener must run before the first tap.
            itemclickListener.onClick(view, getPosition(), false);
        }

        @Override
        public boolean onLongClick(View view) {
            // true marks a long press. Returning true consumes the event, so no normal click
            // follows it.
            itemclickListener.onClick(view, getPosition(), true);
            return true;
        }


    }
    @Override
    public void onBindViewHolder(final Subctegory_video_adapter.ViewHolder holder, int position) {


        // Loads the thumbnail as a Bitmap so the custom target below can wrap it. The placeholder
        // icon shows while the image loads.
        Glide.with(context).asBitmap()
                .load(category_video_helpers.get(position).getThumbImage()).
                apply(new RequestOptions()
                        .placeholder(R.mipmap.my_app_white_icon)).
                into(new BitmapImageViewTarget(holder.video_image) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCornerRadius(20);
                        holder.video_image.setImageDrawable(circularBitmapDrawable);
                    }
                });
        // The font is read from assets again on every bind.
        Typeface app_fonts5 = Typeface.createFromAsset(context.getAssets(), "distrow2.ttf");
        holder.title.setTypeface(app_fonts5);
        holder.title.setText(category_video_helpers.get(position).getTitle().toString());
        holder.video_view.setText(category_video_helpers.get(position).getView().toString());
    }
 /**
  * Stays null until setItemclickListener is called.
  */
 private ItemclickListener itemclickListener;


    public void setItemclickListener(ItemclickListener itemclickListener) {
        this.itemclickListener = itemclickListener;
    }

    @Override
    public int getItemCount() {
        return category_video_helpers.size();
    }
}
