/*
 * Reads the download folder on external storage once, in onCreate, wraps each regular file in a
 * Downloaded_helper, and gives that single list to two RecyclerViews: a horizontal row and a
 * vertical list. Both adapters share one click listener, which turns a position into the file's
 * path and name and starts Player_activity with them. Deletes happen in the list adapter, and an
 * observer on it tells the row adapter to redraw, so both views keep showing the same items. Files
 * added after creation appear only when the activity is created again.
 */
package com.dalbetec.status.download;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalbetec.status.download.adapters.Download_adapter;
import com.dalbetec.status.download.adapters.Downloads_list_adapter;
import com.dalbetec.status.download.adapters.ItemclickListener;
import com.dalbetec.status.download.helpers.Downloaded_helper;
import com.dalbetec.status.download.storage.Constants;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the statuses saved in Constants.Download_folder: a row of round thumbnails above the list
 * with share and delete. Both show the same items.
 */
public class Downloads_activity extends AppCompatActivity {

    /**
     * One instance shared by both adapters, so a removal made through either is seen by the other;
     * positions in both views index this list.
     */
    private ArrayList<Downloaded_helper> downloaded_helpers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloads);

        // listFiles returns null when the folder is missing, is not a directory or cannot be read,
        // and the list then stays empty; the order of the returned files is unspecified.
        File[] files = new File(Environment.getExternalStorageDirectory(), Constants.Download_folder).listFiles();
        if (files != null) {
            for (File file : files) {
                // Subdirectories are skipped, so only regular files become items.
                if (file.isFile()) {
                    downloaded_helpers.add(new Downloaded_helper(Uri.fromFile(file), file.getAbsolutePath()));
                }
            }
        }

        // Shared by row and list, so both adapters must report positions that index
        // downloaded_helpers directly.
        ItemclickListener play = new ItemclickListener() {
            @Override
            public void onClick(View view, int position, boolean isLongClick) {
                // The stored path is absolute, so getPath gives it back unchanged and getName
                // gives its last segment: for a path ending in /first.mp4 the title is first.mp4.
                File file = new File(downloaded_helpers.get(position).getPath());
                Intent intent = new Intent(Downloads_activity.this, Player_activity.class);
                // Player_activity also reads an "id" extra; none is put here, so it receives null.
                intent.putExtra("video_url", file.getPath());
                intent.putExtra("title", file.getName());
                startActivity(intent);
            }
        };

        RecyclerView row = (RecyclerView) findViewById(R.id.downloads_row);
        row.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Declared final so the anonymous observer below can reach it.
        final Download_adapter row_adapter = new Download_adapter(this, downloaded_helpers);
        row_adapter.setItemclickListener(play);
        row.setAdapter(row_adapter);

        RecyclerView list = (RecyclerView) findViewById(R.id.downloads_list);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        Downloads_list_adapter list_adapter = new Downloads_list_adapter(this, downloaded_helpers);
        list_adapter.setItemclickListener(play);
        list.setAdapter(list_adapter);
        // a delete in the list removes the item from the shared list: the row follows it
        list_adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Only onChanged is overridden, so the row redraws only when the list adapter
                // calls notifyDataSetChanged; ranged notifications such as notifyItemRemoved reach
                // AdapterDataObserver's empty defaults instead.
                row_adapter.notifyDataSetChanged();
            }
        });
    }
}
