/*
 * RecyclerView adapter for an image-picker grid. When isShowCamera() is true, adapter position 0
 * is a camera header and every image sits one position later. Each holder sizes its cell from the
 * screen width and column count, then fills it with a view from the factory in viewFactory.
 * Binding marks selection from selectedItems, computes a select state that can disable the cell,
 * and sends taps to the SelectListener. The itemClicked flag records which kind of tap came last.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ypx.imagepicker.R;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.presenter.IPickerPresenter;
import com.ypx.imagepicker.views.base.PickerItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选图页适配器
 */
public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ItemViewHolder> {
    public List<ImageItem> items;
    /**
     * Membership is checked with indexOf, so it depends on ImageItem equality; the index found is
     * also passed to enableItem.
     */
    public ArrayList<ImageItem> selectedItems;
    public BaseSelectConfig selectConfig;
    public IPickerPresenter presenter;
    public PickerCallback viewFactory;
    /**
     * Set to true by a header tap through onItemSelected and to false by an item or checkbox tap;
     * isItemClicked reads it.
     */
    public boolean itemClicked = false;
    /**
     * May be null; taps are then only tracked and never forwarded.
     */
    public SelectListener listener;

    public ImageGridAdapter(ArrayList<ImageItem> selectedItems, List<ImageItem> items, BaseSelectConfig selectConfig,
                            IPickerPresenter presenter, PickerCallback viewFactory) {
        this.items = items;
        this.selectedItems = selectedItems;
        this.selectConfig = selectConfig;
        this.presenter = presenter;
        this.viewFactory = viewFactory;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 is the camera header, so the holder is built as a header view.
        return new ItemViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.picker_item_root, parent, false),
                viewType == 0, selectConfig, presenter, viewFactory);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        int viewTye = getItemViewType(position);
        final ImageItem item = getItem(position);
        // With isShowCamera() true, position 0 yields no item, so it always takes the header branch below.
        if (viewTye != 0 && item != null) {
            final PickerItemView pickerView = holder.pickerView;
            // Gives the view its index into items: adapter position 3 with the camera shown
            // becomes 2.
            pickerView.setPosition(selectConfig.isShowCamera() ? position - 1 : position);
            pickerView.setAdapter(this);
            pickerView.initItem(item, presenter, selectConfig);
            // -1 when the item is not selected, which makes checkEnable false.
            int checkPosition = selectedItems.indexOf(item);
            boolean checkEnable = checkPosition >= 0;
            // Computed once per bind and captured by both click listeners, so they report the
            // state as of the last bind until the row is bound again.
            final int selectState = PickerUtils2.validateSelection(item, selectConfig, selectedItems, checkEnable);
            // The item view may have no checkbox, in which case only the whole-cell tap is wired.
            if (pickerView.getCheckBoxView() != null) {
                pickerView.getCheckBoxView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (listener != null) {
                            itemClicked = false;
                            listener.onItemCheck(item, selectState);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            pickerView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        itemClicked = false;
                        // Passes the adapter position, not the items index given to setPosition.
                        listener.onItemClick(item, position, selectState);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            pickerView.enableItem(item, checkPosition >= 0, checkPosition);
            if (selectState != 0) {
                // Any nonzero state disables the cell after enableItem has drawn its selection.
                pickerView.disableItem(item, selectState);
            }
        } else {
            // Also reached when a non-header position yields a null item from the list.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // A null item with position -1 tells the listener that the header was tapped.
                    onItemSelected(null, -1);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Sets itemClicked to true before the callback, and always reports select state 0.
     */
    public void onItemSelected(ImageItem item, int position) {
        if (listener != null) {
            itemClicked = true;
            listener.onItemClick(item, position, 0);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change whenever rows shift.
        return (long) position;
    }

    @Override
    public int getItemViewType(int position) {
        return selectConfig.isShowCamera() && position == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header when isShowCamera() is true: 10 items give 11 rows.
        return selectConfig.isShowCamera() ? items.size() + 1 : items.size();
    }

    /**
     * Returns null only for the header position; any other out-of-range position makes List.get
     * throw.
     */
    public final ImageItem getItem(int position) {
        if (selectConfig.isShowCamera()) {
            if (position == 0) {
                return null;
            }
            return items.get(position - 1);
        } else {
            return items.get(position);
        }
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    public interface SelectListener {

        void onItemCheck(ImageItem item, int selectState);

        void onItemClick(ImageItem item, int itemPosition, int selectState);
    }

    public boolean isItemClicked() {
        return itemClicked;
    }

    public void setItems(List<ImageItem> items) {
        // A null or empty list keeps the current items, but the grid is still refreshed.
        if (items != null && items.size() > 0) {
            this.items = items;
        }
        notifyDataSetChanged();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public Context context;
        public PickerItemView pickerView;

        public ItemViewHolder(View itemView, boolean isHeaderView, BaseSelectConfig selectConfig, IPickerPresenter presenter, PickerCallback viewFactory) {
            super(itemView);
            this.context = itemView.getContext();
            // The root container that gets sized and then holds the cell's content.
            ViewGroup fl = itemView.findViewById(R.id.mRoot);
            // Cell side in pixels, using integer division. For example, (1080px screen - 6px for
            // 2dp at density 3) / 4 = 268. A getColumnCount() of 0 throws ArithmeticException.
            int ratio = (getScreenWidth() - dpToPx(2)) / selectConfig.getColumnCount();
            LayoutUtils.setRatio(fl, ratio, 1F);
            // Each holder creates its own item view; for a header, that view only supplies the
            // camera view that is added.
            pickerView = viewFactory.getItemFactory().createItemView(context);
            // Clears any children the inflated layout already had before the content is added.
            fl.removeAllViews();
            // MATCH_PARENT on both axes. A 1dp margin on every side leaves a 2dp gap between
            // neighbouring cells.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.bottomMargin = dpToPx(1);
            params.topMargin = dpToPx(1);
            params.rightMargin = dpToPx(1);
            params.leftMargin = dpToPx(1);
            if (isHeaderView) {
                View view = pickerView.getCameraView(selectConfig, presenter);
                fl.addView(view, params);
            } else {
                fl.addView(pickerView, params);
            }
        }

        /**
         * Uses the default display's full pixel width, not the width of the RecyclerView.
         */
        public int getScreenWidth() {
            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            manager.getDefaultDisplay().getMetrics(outMetrics);
            return outMetrics.widthPixels;
        }

        /**
         * The int cast truncates: 2dp at density 2.75 is 5.5, which gives 5.
         */
        public int dpToPx(int dpSize) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpSize, context.getResources().getDisplayMetrics());
        }
    }
}
