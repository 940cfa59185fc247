/*
 * Lists the media files chosen by the "from" preference in a four-column grid, grouped into four
 * date-based sections. The user can select files one at a time, by section or all at once, and
 * after confirming, the selected files are deleted from disk. initData runs loadItems,
 * createAdapterListener, setupRecyclerView and setupClickListeners in that order. The listener
 * callbacks keep selectedItems in step with the adapter's select array, and refreshDeleteButton
 * recomputes the delete label from selectedItems. On leaving, the remaining paths go into
 * PathCache and a result code chosen from the same preference is set.
 */
package com.raldator.phonecleanerbatterysaver_android;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.raldator.phonecleanerbatterysaver_android.adapter.PhotoAdapter;
import com.raldator.phonecleanerbatterysaver_android.base.BaseActivity;
import com.raldator.phonecleanerbatterysaver_android.bean.photoItem;
import com.raldator.phonecleanerbatterysaver_android.qq.QQActivity;
import com.raldator.phonecleanerbatterysaver_android.video.VideoActivity;
import com.raldator.phonecleanerbatterysaver_android.weixin.WeixinActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.t2c.mma.xg6m7.R;

import app.util.AppUtils;
import app.util.PathCache;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class PhotoActivity extends BaseActivity {
    /**
     * Sets the wording in the delete dialog: loadItems sets it to 1 for the two photo sources and
     * leaves it at 0 for the video sources.
     */
    public int fromType = 0;
    /**
     * Paths of the files to list, taken in loadItems from a list held by the source screen. It
     * stays empty when the preference matches none of the known sources.
     */
    public ArrayList<String> sourcePaths = new ArrayList<>();
    /**
     * Rows bound to the adapter by position: header rows (isTitle true, empty path) mixed with
     * file rows, in group order 1, 2, 3, 4.
     */
    public ArrayList<photoItem> displayItems = new ArrayList<>();
    /**
     * Created in setupRecyclerView, so the listener callbacks and refreshDeleteButton depend on
     * that call having run. Entries are matched by path, and an item whose path is already present
     * is not added again.
     */
    public ArrayList<photoItem> selectedItems;
    public boolean allSelected;
    public PhotoAdapter adapter;
    public PhotoAdapter.PhotoSelectionListener adapterListener;
    /**
     * Staging lists for groups 2 to 4, each starting with its own header. loadItems appends them
     * to displayItems after group 1.
     */
    public ArrayList<photoItem> group2Items = new ArrayList<>();
    public ArrayList<photoItem> group3Items = new ArrayList<>();
    public ArrayList<photoItem> group4Items = new ArrayList<>();
    /**
     * Rebuilt on each deleteSelected call with the rows that stay in the list.
     */
    public ArrayList<photoItem> remainingItems = new ArrayList<>();
    @BindView(R.id.recyclerview)
    public RecyclerView recyclerview;
    @BindView(R.id.tv_photo_delete)
    public TextView tv_photo_delete;
    @BindView(R.id.tv_choose_all)
    public TextView tv_choose_all;
    @BindView(R.id.rtl_toast)
    public RelativeLayout rtl_toast;
    @BindView(R.id.tv_photo_title)
    public TextView tv_photo_title;

    @Override
    public void initData(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        setBarForWhite();
        allSelected = false;
        loadItems();
        createAdapterListener();
        setupRecyclerView();
        setupClickListeners();
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_photo;
    }

    /**
     * Picks the source list and title from the "from" preference, then builds displayItems as
     * header 1, group 1 files, header 2, group 2 files, and so on. All four headers are added even
     * when a group has no files.
     */
    public final void loadItems() {
        if (PreferenceUtil.getString("from", "").equals("weixin_video")) { //微信 - 视频
            sourcePaths = WeixinActivity.videoPaths;
            tv_photo_title.setText(getString(R.string.weixin_video));
        } else if (PreferenceUtil.getString("from", "").equals("weixin_photo")) { //微信 - 照片
            fromType = 1;
            sourcePaths = WeixinActivity.photoPaths;
            tv_photo_title.setText(getString(R.string.weixin_photo));
        } else if (PreferenceUtil.getString("from", "").equals("qq_photo")) { //QQ - 照片
            fromType = 1;
            sourcePaths = QQActivity.photoPaths;
            tv_photo_title.setText(getString(R.string.qq_save_photo));
        } else if (PreferenceUtil.getString("from", "").equals("qq_video")) { //QQ - 视频
            sourcePaths = QQActivity.videoPaths;
            tv_photo_title.setText(getString(R.string.qq_video));
        } else if (PreferenceUtil.getString("from", "").equals("video_file")) { //短视频 - 视频
            sourcePaths = VideoActivity.videoFiles;
            tv_photo_title.setText(getString(R.string.short_video_file));
        }
        photoItem item1 = new photoItem();
        item1.setPath("");
        item1.setType(1);
        item1.setTitle(true);
        displayItems.add(item1);

        photoItem item2 = new photoItem();
        item2.setPath("");
        item2.setType(2);
        item2.setTitle(true);
        group2Items.add(item2);

        photoItem item3 = new photoItem();
        item3.setPath("");
        item3.setType(3);
        item3.setTitle(true);
        group3Items.add(item3);

        photoItem item4 = new photoItem();
        item4.setPath("");
        item4.setType(4);
        item4.setTitle(true);
        group4Items.add(item4);

        // Each file's last-modified time is formatted as a yyyy-MM-dd string and passed to
        // AppUtils.getTimeType. A file whose type is not 1 to 4 matches no case and is left out of
        // the list. A missing file has lastModified 0 and is grouped by that date.
        if (sourcePaths != null && sourcePaths.size() != 0) {
            // Group each file by the type derived from its last modified date
            for (String realPath : sourcePaths) {
                File file = new File(realPath);
                photoItem item = new photoItem();
                long time = file.lastModified();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String timeString = sdf.format(time);
                int type = AppUtils.getTimeType(timeString);

                item.setTitle(false);
                item.setPath(realPath);
                item.setType(type);

                switch (type) {
                    case 1:
                        displayItems.add(item);
                        break;
                    case 2:
                        group2Items.add(item);
                        break;
                    case 3:
                        group3Items.add(item);
                        break;
                    case 4:
                        group4Items.add(item);
                        break;
                }
            }
        }
        // Group 1 rows went straight into displayItems, so only groups 2 to 4 are appended here,
        // each with its header in front of its files.
        for (int i = 0; i < group2Items.size(); i++) {
            displayItems.add(group2Items.get(i));
        }
        for (int i = 0; i < group3Items.size(); i++) {
            displayItems.add(group3Items.get(i));
        }
        for (int i = 0; i < group4Items.size(); i++) {
            displayItems.add(group4Items.get(i));
        }
    }

    /**
     * Builds the callbacks the adapter uses to report selection changes and taps. They keep
     * selectedItems and the choose-all button in step with the adapter's own select array.
     */
    public final void createAdapterListener() {
        adapterListener = new PhotoAdapter.PhotoSelectionListener() {
            @Override
            public void onItemSelected(boolean isSelect, photoItem item) {
                // On select, the item is added unless a selected item with the same path is
                // already there. Choose-all turns on only if every position in the adapter's
                // select array is set, header rows included.
                if (isSelect) {
                    boolean isSelectedItem = false;
                    if (selectedItems != null && selectedItems.size() != 0) {
                        for (photoItem photoItem : selectedItems) {
                            if (photoItem.getPath().equals(item.getPath())) {
                                isSelectedItem = true;
                                break;
                            }
                        }
                    }
                    if (!isSelectedItem) {
                        selectedItems.add(item);
                    }
                    boolean isSelectedAllItem = true;
                    for (int i = 0; i < displayItems.size(); i++) {
                        isSelectedAllItem = isSelectedAllItem & adapter.getSelectArray().get(i, false);
                    }
                    if (isSelectedAllItem) {
                        PhotoActivity.this.allSelected = true;
                        PhotoActivity.this.tv_choose_all.setTextColor(getResources().getColor(R.color.color_0eb590_100));
                        PhotoActivity.this.tv_choose_all.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon_choose_blue), null, null);
                    }
                } else {
                    // On deselect, only the first entry with a matching path is removed.
                    // Choose-all is switched off because at least one row is now unselected.
                    int tempIndex = -1;
                    if (selectedItems != null && selectedItems.size() != 0) {
                        for (int i = 0; i < selectedItems.size(); i++) {
                            if (selectedItems.get(i).getPath().equals(item.getPath())) {
                                tempIndex = i;
                                break;//找到一个就不再循环
                            }
                        }
                    }
                    // tempIndex stays -1 when no selected item has the path, so the list is left
                    // unchanged.
                    if (tempIndex != -1) {
                        selectedItems.remove(tempIndex);
                    }
                    allSelected = false;
                    tv_choose_all.setTextColor(getResources().getColor(R.color.color_939f9c_100));
                    tv_choose_all.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon_choose_white), null, null);
                }
                refreshDeleteButton();
            }

            @Override
            public void onGroupSelected(int groupNum, int type, boolean isSelect) {
                if (isSelect) {
                    for (int i = 0; i < displayItems.size(); i++) {
                        if (displayItems.get(i).getType() == type) {
                            if (!displayItems.get(i).isTitle()) {
                                boolean isSelectedItem = false;
                                if (selectedItems != null && selectedItems.size() != 0) {
                                    for (photoItem photoItem : selectedItems) {
                                        if (photoItem.getPath().equals(displayItems.get(i).getPath())) {
                                            isSelectedItem = true;
                                            break;
                                        }
                                    }
                                }
                                if (!isSelectedItem) {
                                    selectedItems.add(displayItems.get(i));
                                }
                            }
                            boolean isSelectedAllItem = true;
                            for (int m = 0; m < displayItems.size(); m++) {
                                isSelectedAllItem = isSelectedAllItem & adapter.getSelectArray().get(m, false);
                            }
                            if (isSelectedAllItem) {
                                PhotoActivity.this.allSelected = true;
                                PhotoActivity.this.tv_choose_all.setTextColor(getResources().getColor(R.color.color_0eb590_100));
                                PhotoActivity.this.tv_choose_all.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon_choose_blue), null, null);
                            }
                        }
                    }
                } else {
                    // Removes each file row of the section from selectedItems by path and turns
                    // choose-all off.
                    for (int i = 0; i < displayItems.size(); i++) {
                        if (displayItems.get(i).getType() == type) {
                            if (!displayItems.get(i).isTitle()) {
                                int tempIndex = -1;
                                if (selectedItems != null && selectedItems.size() != 0) {
                                    for (int n = 0; n < selectedItems.size(); n++) {
                                        if (selectedItems.get(n).getPath().equals(displayItems.get(i).getPath())) {
                                            tempIndex = n;
                                            break;
                                        }
                                    }
                                }
                                if (tempIndex != -1) {
                                    selectedItems.remove(tempIndex);
                                }
                            }
                            allSelected = false;
                            tv_choose_all.setTextColor(getResources().getColor(R.color.color_939f9c_100));
                            tv_choose_all.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon_choose_white), null, null);
                        }
                    }
                }
                refreshDeleteButton();
            }

            @Override
            public void onItemClick(String path) {
                Intent intent = new Intent(PhotoActivity.this, PhotoTempActivity.class);
                intent.putExtra("path", path);
                startActivity(intent);
            }
        };
    }

    public final void setupRecyclerView() {
        // Builds a fresh empty selection, then a vertical four-column grid over displayItems with
        // adapterListener attached.
        selectedItems = new ArrayList<>();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerview.setLayoutManager(gridLayoutManager);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new PhotoAdapter(this, displayItems, adapterListener);
        recyclerview.setAdapter(adapter);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Title rows take the full width of the grid
                int groupSpanSize = 1;
                // Span sizes count against the 4 columns given to GridLayoutManager, so a header
                // fills a row by itself and files sit four to a row.
                if (displayItems.get(position).isTitle()) {
                    groupSpanSize = 4;
                }
                return groupSpanSize;
            }
        });
    }

    /**
     * Treats size as bytes and divides by 1000 first, so the thresholds are in KB. For example,
     * 2,500,000 bytes becomes 2500, which is over 1000, giving "2.50MB". 500 bytes gives "0.50KB".
     * 3,000,000,000 bytes becomes 3,000,000, which is over 1,000,000, giving "3.00GB".
     */
    public static String formatSize(float size) {
        DecimalFormat format = new DecimalFormat("0.00");
        size = size / 1000;
        if (size > 1000 * 1000) {
            return format.format(size / (1000 * 1000)) + "GB";
        } else if (size > 1000) {
            return format.format(size / 1000) + "MB";
        } else
            return format.format(size) + "KB";
    }

    public final void setupClickListeners() {
        // Wires the back, delete and choose-all views to one handler. isRapidClick drops repeated
        // taps before any action runs.
        setClickListeners(new int[]{R.id.iv_back, R.id.tv_photo_delete,R.id.tv_choose_all}, new OnViewClickListener() {
            @Override
            public void onClick(View v) {
                if (isRapidClick()) return;
                switch (v.getId()) {
                    case R.id.tv_photo_delete:
                        showDeleteDialog();
                        break;
                    case R.id.iv_back:
                        // The result is set before finish so the calling screen receives it.
                        setResultCode();
                        finish();
                        break;
                    case R.id.tv_choose_all:
                        toggleSelectAll();
                        break;
                }
            }
        });
    }


    /**
     * Walks the adapter's select array by position. Selected non-header rows are deleted from disk
     * and dropped from the list, and every other row, or a file that could not be deleted, is
     * kept.
     */
    public final void deleteSelected() {
        remainingItems = new ArrayList<>();
        SparseBooleanArray array = adapter.getSelectArray();
        for (int i = 0; i < displayItems.size(); i++) {
            if (array.get(i, false) && !displayItems.get(i).isTitle()) {
                File file = new File(displayItems.get(i).getPath());
                // A selected row whose file no longer exists is dropped from the list as if it
                // were deleted. Only a delete that fails keeps the row.
                if (file.exists() && !file.delete())
                    remainingItems.add(displayItems.get(i));
            } else
                remainingItems.add(displayItems.get(i));
        }
        // Header rows always go to remainingItems, so it holds at least the four headers and this
        // branch runs on every call.
        if (remainingItems.size() != 0 && remainingItems != null) {
            // displayItems is replaced rather than edited, so the span lookup, which reads this
            // field, sees the same rows as the adapter after setData.
            displayItems = new ArrayList<>();
            for (int j = 0; j < remainingItems.size(); j++) {
                displayItems.add(remainingItems.get(j));
            }
            // The selection is cleared before the new list is set, so old positions do not carry
            // over onto shifted rows; nothing stays selected, so choose-all starts from none.
            adapter.clearSelection();
            selectedItems.clear();
            allSelected = false;
            adapter.setData(displayItems);
            adapter.notifyDataSetChanged();
            refreshDeleteButton();
            tv_choose_all.setTextColor(getResources().getColor(R.color.color_939f9c_100));
            tv_choose_all.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon_choose_white), null, null);
        }
        // After the list update, a confirmation banner is shown and then hidden one second later
        // through a Handler created on the calling UI thread.
        refreshDeleteButton();
        rtl_toast.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rtl_toast.setVisibility(View.GONE);
            }
        }, 1000);
    }

    @Override
    public void onBackPressed() {
        // Stores the remaining paths and the result code before the default back handling finishes
        // the activity.
        setResultCode();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returns the paths of all file rows in their current order, skipping headers.
     */
    public final ArrayList<String> collectPaths() {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < displayItems.size(); i++) {
            if (!displayItems.get(i).isTitle()) {

                paths.add(displayItems.get(i).getPath());
            }
        }
        return paths;
    }

    public void setResultCode() {
        // The result Intent carries no extras; the paths reach the caller through PathCache. The
        // code is RESULT_FIRST_USER plus 3 for the weixin sources, plus 2 for the qq sources and
        // plus 5 for video_file. For any other "from" value no result is set.
        Intent result = new Intent();
        PathCache.setPaths(collectPaths());
        if (PreferenceUtil.getString("from", "").equals("weixin_video") || PreferenceUtil.getString("from", "").equals("weixin_photo")) {//微信
            setResult(RESULT_FIRST_USER + 3, result);
        } else if (PreferenceUtil.getString("from", "").equals("qq_photo") || PreferenceUtil.getString("from", "").equals("qq_video")) {//QQ
            setResult(RESULT_FIRST_USER + 2, result);
        } else if (PreferenceUtil.getString("from", "").equals("video_file")) {//短视频
            setResult(RESULT_FIRST_USER + 5, result);
        }
    }


    public final void toggleSelectAll() {
        // Flips allSelected and rebuilds selectedItems from scratch: every file row when turning
        // on, empty when turning off. The adapter is updated last, after the button styling and
        // the delete label.
        allSelected = !allSelected;
        selectedItems = new ArrayList<>();
        if (allSelected) {
            for (int n = 0; n < displayItems.size(); n++) {
                if (!displayItems.get(n).isTitle())
                    selectedItems.add(displayItems.get(n));
            }
            tv_choose_all.setTextColor(getResources().getColor(R.color.color_0eb590_100));
            tv_choose_all.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon_choose_blue), null, null);
        } else {
            tv_choose_all.setTextColor(getResources().getColor(R.color.color_939f9c_100));
            tv_choose_all.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon_choose_white), null, null);
        }
        refreshDeleteButton();
        adapter.setAllSelected(allSelected);
    }

    public final void refreshDeleteButton() {
        // Sums the on-disk lengths of the selected files, skipping any that no longer exist, and
        // shows the formatted total on the highlighted background. If nothing is selected or the
        // total is 0 bytes, the plain label and background are used.
        Drawable highlightDrawable;
        if (selectedItems != null && selectedItems.size() != 0) {
            float total = 0;
            for (photoItem it : selectedItems) {
                File f = new File(it.getPath());
                if (!f.exists()) continue;
                total += f.length();
            }
            if (total != 0) {
                tv_photo_delete.setText(getString(R.string.delete_number, formatSize(total)));
                highlightDrawable = getResources().getDrawable(R.drawable.background_qq_delete_blue);
            } else {
                tv_photo_delete.setText(getString(R.string.delete));
                highlightDrawable = getResources().getDrawable(R.drawable.background_qq_delete);
            }
        } else {
            tv_photo_delete.setText(getString(R.string.delete));
            highlightDrawable = getResources().getDrawable(R.drawable.background_qq_delete);
        }
        tv_photo_delete.setBackground(highlightDrawable);
    }

    public void showDeleteDialog() {
        // Returns without a dialog when no file is selected. Otherwise it shows a modal confirm
        // dialog that tapping outside cannot close. Confirming runs deleteSelected and then
        // dismisses the dialog.
        if (selectedItems.size() == 0 || selectedItems == null) return;
        final AnyLayer dialog = AnyLayer.with(this);
        dialog.contentView(R.layout.dialog_delete_confirm);
        dialog.cancelableOnTouchOutside(false);
        dialog.backgroundColorInt(getResources().getColor(R.color.color_000000_60));
        // The binder fills in the selected count and its wording when the dialog content is bound.
        dialog.bindData(new LayerManager.IDataBinder() {
            @Override
            public void bind(AnyLayer dialog) {
                TextView textView = PhotoActivity.this.findViewById(R.id.tv_number_type);
                // The count is worded as photos when fromType is 1, files when 2 (FileActivity)
                // and videos otherwise.
                textView.setText(getString(R.string.confirm_delete_photo, fromType == 1 ? selectedItems.size() + "张照片" :
                        fromType == 2 ? selectedItems.size() + "个文件" : selectedItems.size() + "个视频"));
            }
        });
        dialog.onClick(R.id.btn_dialog_cancel_cancel, (layer, v) -> layer.dismiss());
        dialog.onClick(R.id.btn_dialog_cancel_sure, (layer, v) -> {
            deleteSelected();//做删除操作
            layer.dismiss();
        });
        dialog.show();
    }

}
