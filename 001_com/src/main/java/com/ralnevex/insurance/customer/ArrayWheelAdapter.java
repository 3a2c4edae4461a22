/*
 * Shows an array as one centered, single-line TextView per row of a wheel. getItem builds or
 * reuses a row and styles it with the current color and pixel size. Both setters store the new
 * style and notify every observer registered on the shared DataSetObservable, so the wheel
 * rebuilds its rows. A null array counts as zero items.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnevex.widget.datewheel.WheelViewAdapter;

/**
 * A wheel adapter that shows each item of an array as one line of text.
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

    private final Context context;
    private final T[] items;
    private final DataSetObservable observable = new DataSetObservable();
    private int textColor = Color.parseColor("#323232");
    private int textSizePx;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
        // The default 18sp is turned into pixels with the display metrics and cut to an int: with
        // a scaled density of 3.0 it becomes 54 px.
        this.textSizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics());
    }

    /** Text size in pixels. */
    public void setTextSize(int textSizePx) {
        this.textSizePx = textSizePx;
        observable.notifyChanged();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        observable.notifyChanged();
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    public CharSequence getItemText(int index) {
        // An index outside 0..count-1 yields null, so the row shows no text; a null element yields
        // an empty string.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        T item = items[index];
        return item == null ? "" : item.toString();
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // A recycled view keeps its old color and size, so each style is set again below.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(textColor);
        // The size is already in pixels; giving it as sp would scale it a second time.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        view.setSingleLine();
        view.setText(getItemText(index));
        return view;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
