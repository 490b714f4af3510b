/*
 * Lists downloaded status files in download_vertical_view rows with a rounded thumbnail, the file
 * name as title, and share and delete buttons. Share sends the file to WhatsApp through a
 * FileProvider URI. Delete asks for confirmation in a PrettyDialog, then removes the file from
 * storage and its entry from the shared list and refreshes every row. Row taps and long taps go to
 * the ItemclickListener.
 */
package com.dalbetec.status.download.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.content.FileProvider;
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
import com.dalbetec.status.download.helpers.Downloaded_helper;

import java.io.File;
import java.util.ArrayList;

import libs.mjn.prettydialog.PrettyDialog;
import libs.mjn.prettydialog.PrettyDialogCallback;

public class Downloads_list_adapter extends RecyclerView.Adapter<Downloads_list_adapter.ViewHolder> {


    private Context context;
    /**
     * Owned by the caller and shared; exit_dialog removes entries from it directly.
     */
    private ArrayList<Downloaded_helper> downloaded_helperArrayList;
    private ItemclickListener itemclickListener;


    public Downloads_list_adapter(Context context, ArrayList<Downloaded_helper> releated_helpers) {

        this.context = context;
        this.downloaded_helperArrayList = releated_helpers;

    }

    @Override
    public Downloads_list_adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.download_vertical_view, parent, false);


        Downloads_list_adapter.ViewHolder viewHolder = new Downloads_list_adapter.ViewHolder(v);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final Downloads_list_adapter.ViewHolder holder, final int position) {


        // Thumbnail comes from the helper's uri, with the app icon as placeholder and 20-pixel
        // rounded corners.
        Glide.with(this.context)
                .asBitmap()
                .load(downloaded_helperArrayList.get(position).getUri())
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

        // Title is the last path segment: lastIndexOf finds the final slash, the first substring
        // keeps it and what follows, and substring(1) drops it, so "dir/clip.mp4" becomes
        // "/clip.mp4" and then "clip.mp4". The path must contain a slash, since -1 from
        // lastIndexOf makes substring throw.
        String title = downloaded_helperArrayList.get(position).getPath().substring(downloaded_helperArrayList.get(position).getPath().lastIndexOf("/")).substring(1);

        Typeface app_fonts5 = Typeface.createFromAsset(this.context.getAssets(), "distrow2.ttf");
        holder.title.setTypeface(app_fonts5);
        holder.title.setText(title);


        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time; deletion calls
                // notifyDataSetChanged, so rows are rebound and their captured positions
                // refreshed.
                String path = downloaded_helperArrayList.get(position).getPath();
                File mediaFile = new File(path);
                // Nothing happens if the file is gone.
                if (mediaFile.exists()) {
                    Intent shareintent = new Intent();
                    // A content URI under the authority package name plus ".provider" lets the
                    // receiving app read the file; getUriForFile needs a provider registered under
                    // that authority.
                    Uri apkURI = FileProvider.getUriForFile(
                            context,
                            context.getPackageName() + ".provider", mediaFile);
                    shareintent.setAction(android.content.Intent.ACTION_SEND);
                    // setPackage limits the share to WhatsApp, so the chooser offers only that
                    // app's targets.
                    shareintent.setPackage("com.whatsapp");
                    shareintent.setType("*/*");
                    // A store link for this package travels as text alongside the file.
                    shareintent.putExtra(android.content.Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName() + "&hl=en");
                    shareintent.putExtra(android.content.Intent.EXTRA_STREAM, apkURI);
                    // Grants the receiver temporary read access to the content URI.
                    shareintent.addFlags(
                            Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(Intent.createChooser(shareintent, "Share video"));

                }
            }
        });

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = downloaded_helperArrayList.get(position).getPath();
                // Path and position go to the confirmation dialog; nothing is deleted until the
                // user confirms.
                exit_dialog(path, position);
            }
        });
    }

    /**
     * Builds a two-button confirmation dialog: Delete removes the file and the list entry, Cancel
     * only closes the dialog.
     */
    public void exit_dialog(final String path, final int position) {

        final PrettyDialog delete_dialog = new PrettyDialog(this.context);
        delete_dialog
                .setTitle(this.context.getResources().getString(R.string.app_name))
                .setMessage("Do You Want Delete This Status ...!")
                .setIcon(R.mipmap.savan_app_icon)
                .addButton(
                        // button title
                        "Delete",
                        // button text color
                        R.color.white_color,
                        // button color
                        R.color.app_color,
                        // click listener
                        new PrettyDialogCallback() {
                            @Override
                            public void onClick() {
                                File file = new File(path);
                                if (file.exists()) {
                                    file.delete();
                                }
                                // The list entry is removed even if the file was already missing,
                                // so stale rows can still be cleared.
                                downloaded_helperArrayList.remove(position);
                                // A full refresh rather than a single-item removal, so every row
                                // rebinds with a position that matches the shortened list.
                                notifyDataSetChanged();
                                delete_dialog.dismiss();
                            }
                        }
                )

                .addButton(
                        // button title
                        "Cancel",
                        // button text color
                        R.color.white_color,
                        // button color
                        R.color.colorPrimaryDark,
                        // click listener
                        new PrettyDialogCallback() {
                            @Override
                            public void onClick() {
                                delete_dialog.dismiss();
                            }
                        }
                )

                .show();



    }



    /**
     * Must be set before rows are tapped, since the holders call it directly.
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

        public ImageView video_image, share, delete;
        public TextView title;

        public ViewHolder(View itemView) {
            super(itemView);

            video_image = (ImageView) itemView.findViewById(R.id.imageView);
            share = (ImageView) itemView.findViewById(R.id.share_with_whatsapp);
            // share and delete get their handlers in onBindViewHolder; the whole row also forwards
            // taps to the listener.
            delete = (ImageView) itemView.findViewById(R.id.delete_status);
            title = (TextView) itemView.findViewById(R.id.title_name);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            itemclickListener.onClick(view, getPosition(), false);
        }

        @Override
        public boolean onLongClick(View view) {
            // Long press forwards with isLongClick true and returns true to consume the event.
            itemclickListener.onClick(view, getPosition(), true);
            return true;
        }
    }
}
