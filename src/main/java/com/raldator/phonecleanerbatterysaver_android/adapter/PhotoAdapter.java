/*
 * Turns a flat list of photoItem rows into two kinds of holder, and keeps one SparseBooleanArray
 * of chosen positions that both the adapter and its host read. A tap on a mark goes through
 * toggleItem or toggleGroup. These change selectArray, recompute the header states with
 * refreshTitles, redraw the whole list and only then call the PhotoSelectionListener. The host
 * swaps the data with setData and resets choices with clearSelection or setAllSelected. Because
 * positions are plain indexes, choices made on an old list apply by index to a new one until
 * clearSelection runs.
 */
package com.raldator.phonecleanerbatterysaver_android.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.raldator.phonecleanerbatterysaver_android.bean.photoItem;
import com.t2c.mma.xg6m7.R;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * The grid of PhotoActivity and FileActivity: a header row for each date group with a choose-group
 * mark, then one cell a file (a thumbnail for pictures and videos, the name for documents) with its
 * own choose mark. The selection is kept by adapter position, headers included; a header counts
 * as chosen when every file of its group is.
 */
public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public ArrayList<photoItem> items;
    public PhotoSelectionListener listener;
    /**
     * Keyed by adapter position; a position missing from the array reads as not chosen.
     */
    public SparseBooleanArray selectArray = new SparseBooleanArray();

    public PhotoAdapter(Context context, ArrayList<photoItem> items, PhotoSelectionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Only swaps the list; nothing is redrawn until the caller notifies the adapter.
     */
    public void setData(ArrayList<photoItem> items) {
        this.items = items;
    }

    public SparseBooleanArray getSelectArray() {
        return selectArray;
    }

    /**
     * Like setData, this leaves the views as they are until the next notify.
     */
    public void clearSelection() {
        selectArray.clear();
    }

    /**
     * Marks every position, headers included, as chosen or not.
     */
    public void setAllSelected(boolean allSelected) {
        for (int i = 0; i < items.size(); i++) {
            selectArray.put(i, allSelected);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 0 is a header row and 1 a file row; onCreateViewHolder picks the layout from this value.
        return items.get(position).isTitle() ? 0 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new TitleHolder(LayoutInflater.from(context).inflate(R.layout.item_photo_title, parent, false));
        }
        return new PhotoHolder(LayoutInflater.from(context).inflate(R.layout.item_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        photoItem item = items.get(position);
        boolean chosen = selectArray.get(position, false);
        int chooseIcon = chosen ? R.mipmap.icon_choose_blue : R.mipmap.icon_choose_white;
        if (holder instanceof TitleHolder) {
            TitleHolder title = (TitleHolder) holder;
            // The header's type picks its label: type 1 reads entry 0 of photo_time_type, type 2
            // reads entry 1, and so on.
            title.tv_group_title.setText(context.getResources().getStringArray(R.array.photo_time_type)[item.getType() - 1]);
            // A group without files has nothing to choose.
            title.iv_group_choose.setVisibility(countFiles(item.getType()) == 0 ? View.GONE : View.VISIBLE);
            title.iv_group_choose.setImageResource(chooseIcon);
            title.iv_group_choose.setOnClickListener(v -> toggleGroup(title.getAdapterPosition()));
            return;
        }
        PhotoHolder photo = (PhotoHolder) holder;
        // The type is guessed from the file name only. A name such as clip.mp4 gives a video type
        // and gets a thumbnail, while a name whose type cannot be guessed gives null and is shown
        // as a document.
        String mime = URLConnection.guessContentTypeFromName(item.getPath());
        if (mime != null && (mime.startsWith("image/") || mime.startsWith("video/"))) {
            // Hidden again because a recycled holder may last have shown a document's name.
            photo.tv_name.setVisibility(View.GONE);
            Glide.with(context).load(item.getPath()).centerCrop().into(photo.iv_photo);
            // The position is read when tapped, not when bound, so the path matches the row even
            // after the list has shifted.
            photo.iv_photo.setOnClickListener(v -> listener.onItemClick(items.get(photo.getAdapterPosition()).getPath()));
        } else {
            // A document has no preview, so a tap on it chooses it.
            Glide.with(context).clear(photo.iv_photo);
            // The Glide clear just above cancels any load still bound to this recycled view, so a
            // late thumbnail cannot replace the file icon.
            photo.iv_photo.setImageResource(R.mipmap.icon_file);
            photo.tv_name.setVisibility(View.VISIBLE);
            photo.tv_name.setText(new File(item.getPath()).getName());
            photo.iv_photo.setOnClickListener(v -> toggleItem(photo.getAdapterPosition()));
        }
        // Set on every bind, since the holder may have shown another row's state.
        photo.iv_choose.setImageResource(chooseIcon);
        photo.iv_choose.setOnClickListener(v -> toggleItem(photo.getAdapterPosition()));
    }

    /**
     * Scans the whole list on each call, so each header bind costs one pass over items.
     */
    public final int countFiles(int type) {
        int count = 0;
        for (photoItem it : items) {
            if (!it.isTitle() && it.getType() == type) count++;
        }
        return count;
    }

    /**
     * The selection is updated before the listener runs, since it reads getSelectArray.
     */
    public final void toggleItem(int position) {
        // A row not yet in selectArray reads false, so the first tap stores true and the second
        // stores false.
        boolean select = !selectArray.get(position, false);
        selectArray.put(position, select);
        // This runs before the redraw, so the group's header turns blue once its last file is
        // chosen and white again when one is dropped.
        refreshTitles();
        notifyDataSetChanged();
        listener.onItemSelected(select, items.get(position));
    }

    public final void toggleGroup(int position) {
        // The new state comes from the header itself: a chosen header unchooses the group, and an
        // unchosen one chooses it.
        boolean select = !selectArray.get(position, false);
        int type = items.get(position).getType();
        for (int i = 0; i < items.size(); i++) {
            // The header shares the group type, so it is set too; rows of other groups keep their
            // state.
            if (items.get(i).getType() == type) selectArray.put(i, select);
        }
        refreshTitles();
        notifyDataSetChanged();
        // The listener receives the header's position as groupNum.
        listener.onGroupSelected(position, type, select);
    }

    /**
     * Sets each header to whether all files of its group are chosen (true for a group with none).
     */
    public final void refreshTitles() {
        // Example: for [header 1, a, b, header 2, c] with a and b chosen, header 1 becomes true
        // and header 2 false. Each header scans the whole list, so the cost grows with the square
        // of the row count.
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).isTitle()) continue;
            boolean all = true;
            for (int j = 0; j < items.size(); j++) {
                if (!items.get(j).isTitle() && items.get(j).getType() == items.get(i).getType()) {
                    all &= selectArray.get(j, false);
                }
            }
            selectArray.put(i, all);
        }
    }

    public static class TitleHolder extends RecyclerView.ViewHolder {
        public TextView tv_group_title;
        public ImageView iv_group_choose;

        /**
         * Child views are looked up once per holder, not on each bind.
         */
        public TitleHolder(View itemView) {
            super(itemView);
            tv_group_title = itemView.findViewById(R.id.tv_group_title);
            iv_group_choose = itemView.findViewById(R.id.iv_group_choose);
        }
    }

    public static class PhotoHolder extends RecyclerView.ViewHolder {
        public ImageView iv_photo;
        public ImageView iv_choose;
        public TextView tv_name;

        public PhotoHolder(View itemView) {
            super(itemView);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            iv_choose = itemView.findViewById(R.id.iv_choose);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * onItemSelected follows a single-file toggle, onGroupSelected a header toggle, and
     * onItemClick a tap on a picture or video thumbnail, passing its path.
     */
    public interface PhotoSelectionListener {
        void onItemSelected(boolean isSelect, photoItem item);

        void onGroupSelected(int groupNum, int type, boolean isSelect);

        void onItemClick(String path);
    }
}
