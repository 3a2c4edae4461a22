// Stand-in for com.ypx.imagepicker.views.base.PickerItemView of the ypx ImagePicker library (not served by Maven
// Central): one cell of the picker's grid.
package com.ypx.imagepicker.views.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.presenter.IPickerPresenter;

public abstract class PickerItemView extends PBaseLayout {
    private int position;
    private RecyclerView.Adapter<?> adapter;

    public PickerItemView(Context context) {
        super(context);
    }

    public PickerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PickerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract View getCheckBoxView();

    /** Shows the item. */
    public abstract void initItem(ImageItem item, IPickerPresenter presenter, BaseSelectConfig config);

    /** The camera cell. */
    public abstract View getCameraView(BaseSelectConfig config, IPickerPresenter presenter);

    /** Shows an item that may be picked, checked or not. */
    public abstract void enableItem(ImageItem item, boolean isChecked, int selectIndex);

    /** Shows an item that may not be picked. */
    public abstract void disableItem(ImageItem item, int disableCode);

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
    }

    public RecyclerView.Adapter<?> getAdapter() {
        return adapter;
    }
}
