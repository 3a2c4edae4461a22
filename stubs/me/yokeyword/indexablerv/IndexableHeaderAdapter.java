// Stand-in for me.yokeyword.indexablerv.IndexableHeaderAdapter of the indexablerv library (not served by Maven
// Central): rows shown above the indexed items, under an optional title row.
package me.yokeyword.indexablerv;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class IndexableHeaderAdapter<T> {
    private final String index;
    private final String indexTitle;
    private final List<T> datas;
    IndexableLayout layout;
    private OnItemHeaderClickListener<T> headerClickListener;

    /** A tap on one of this adapter's rows: its place in the whole list and its item. */
    public interface OnItemHeaderClickListener<T> {
        void onItemClick(View v, int currentPosition, T entity);
    }

    public IndexableHeaderAdapter(String index, String indexTitle, List<T> datas) {
        this.index = index;
        this.indexTitle = indexTitle;
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    /** The view type of this adapter's rows. */
    public abstract int getItemViewType();

    /** Creates a row. */
    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    /** Binds a row. */
    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    /** The rows changed. */
    public void notifyDataSetChanged() {
        if (layout != null) {
            layout.refresh();
        }
    }

    public void setOnItemHeaderClickListener(OnItemHeaderClickListener<T> listener) {
        headerClickListener = listener;
    }

    void dispatchHeaderClick(View v, int position, T entity) {
        if (headerClickListener != null) {
            headerClickListener.onItemClick(v, position, entity);
        }
    }

    public String getIndex() {
        return index;
    }

    public String getIndexTitle() {
        return indexTitle;
    }

    public List<T> getItems() {
        return datas;
    }
}
