/*
 * Flattens a list of video sets into RecyclerView rows, one per watch URL, each holding the set's
 * title and that URL with the watch prefix stripped. The constructor and setViewApdater both
 * refill the same row list, which onBindViewHolder reads by position; RowHolder keeps the two
 * TextViews so binding needs no view lookups.
 */
package com.elnonix.gametv.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnonix.gametv.R;
import com.elnonix.gametv.model.VideoSet;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per video of each set: the set's title and the bare YouTube id in R.id.id_video.
 */
public class CountryNamesAdapter extends RecyclerView.Adapter<CountryNamesAdapter.RowHolder> {
    private static final String WATCH_URL = "https://www.youtube.com/watch?v=";

    private final Context context;
    /**
     * Each entry is {set title, video id}, read as index 0 and 1 when a row is bound.
     */
    private final List<String[]> rows = new ArrayList<String[]>();

    public CountryNamesAdapter(Context context, int headerDisplay, List<VideoSet> sets) {
        this.context = context;
        setViewApdater(sets);
    }

    public void setViewApdater(List<VideoSet> sets) {
        rows.clear();
        // A null list leaves no rows, and a set's title is repeated on every row of that set.
        if (sets != null) {
            for (VideoSet set : sets) {
                for (String url : set.list) {
                    rows.add(new String[]{set.title, url.replace(WATCH_URL, "")});
                }
            }
        }
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(context).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        holder.title.setText(rows.get(position)[0]);
        holder.id.setText(rows.get(position)[1]);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView id;

        RowHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.txt_title);
            id = (TextView) view.findViewById(R.id.id_video);
        }
    }
}
