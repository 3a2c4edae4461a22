// Stand-in for me.yokeyword.indexablerv.IndexableLayout of the indexablerv library (not served by Maven Central):
// a RecyclerView that shows the header adapters' rows, then each index group of the IndexableAdapter under a title
// row. The side letter bar and its overlay are not drawn.
package me.yokeyword.indexablerv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library, no index title stays pinned at the top while the list scrolls.
 */
public class IndexableLayout extends FrameLayout {
    public static final int MODE_FAST = 0;
    public static final int MODE_ALL_LETTERS = 1;
    public static final int MODE_NONE = 2;

    private static final int TYPE_TITLE = Integer.MAX_VALUE;
    private static final int TYPE_CONTENT = Integer.MAX_VALUE - 1;

    private final RecyclerView recyclerView;
    private final List<IndexableHeaderAdapter<?>> headers = new ArrayList<>();
    private final RowAdapter rowAdapter = new RowAdapter();
    private IndexableAdapter<?> adapter;
    private int compareMode = MODE_FAST;

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(rowAdapter);
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setCompareMode(int mode) {
        compareMode = mode;
        if (adapter != null) {
            adapter.regroup();
        }
    }

    public int getCompareMode() {
        return compareMode;
    }

    public void setOverlayStyle_Center() {
        // no side letter bar, so no overlay to style
    }

    public <T> void setAdapter(IndexableAdapter<T> adapter) {
        if (this.adapter != null) {
            this.adapter.layout = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.layout = this;
            adapter.regroup();
        }
        refresh();
    }

    public <T> void addHeaderAdapter(IndexableHeaderAdapter<T> header) {
        if (header != null && !headers.contains(header)) {
            header.layout = this;
            headers.add(header);
            refresh();
        }
    }

    public <T> void removeHeaderAdapter(IndexableHeaderAdapter<T> header) {
        if (header != null && headers.remove(header)) {
            header.layout = null;
            refresh();
        }
    }

    void refresh() {
        rowAdapter.rebuild();
    }

    private static final class Row {
        final int type;
        final IndexableHeaderAdapter<?> header;
        final Object data;
        final String title;

        Row(int type, IndexableHeaderAdapter<?> header, Object data, String title) {
            this.type = type;
            this.header = header;
            this.data = data;
            this.title = title;
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private final class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<Row> rows = new ArrayList<>();

        void rebuild() {
            rows.clear();
            for (IndexableHeaderAdapter<?> header : headers) {
                if (header.getIndexTitle() != null && adapter != null) {
                    rows.add(new Row(TYPE_TITLE, null, null, header.getIndexTitle()));
                }
                for (Object data : header.getItems()) {
                    rows.add(new Row(header.getItemViewType(), header, data, null));
                }
            }
            if (adapter != null) {
                String lastIndex = null;
                for (EntityWrapper<?> item : adapter.getItems()) {
                    if (!item.getIndex().equals(lastIndex)) {
                        lastIndex = item.getIndex();
                        rows.add(new Row(TYPE_TITLE, null, null, lastIndex));
                    }
                    rows.add(new Row(TYPE_CONTENT, null, item.getData(), null));
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            return rows.get(position).type;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_TITLE) {
                return adapter.onCreateTitleViewHolder(parent);
            }
            if (viewType == TYPE_CONTENT) {
                return adapter.onCreateContentViewHolder(parent);
            }
            for (IndexableHeaderAdapter<?> header : headers) {
                if (header.getItemViewType() == viewType) {
                    return header.onCreateContentViewHolder(parent);
                }
            }
            throw new IllegalStateException("no adapter for view type " + viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Row row = rows.get(position);
            if (row.type == TYPE_TITLE) {
                adapter.onBindTitleViewHolder(holder, row.title);
            } else if (row.type == TYPE_CONTENT) {
                ((IndexableAdapter) adapter).onBindContentViewHolder(holder, row.data);
                holder.itemView.setOnClickListener(v -> ((IndexableAdapter) adapter).dispatchContentClick(v, row.data));
            } else {
                ((IndexableHeaderAdapter) row.header).onBindContentViewHolder(holder, row.data);
                holder.itemView.setOnClickListener(v -> ((IndexableHeaderAdapter) row.header).dispatchHeaderClick(v, holder.getAdapterPosition(), row.data));
            }
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
