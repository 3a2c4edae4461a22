// Stand-in for ws.dyt.adapter.adapter.SuperAdapter of the ws.dyt adapter library (not served by Maven Central): a
// list adapter whose rows are inflated from getItemViewLayout and may carry swipe menus.
package ws.dyt.adapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ws.dyt.adapter.adapter.swipe.MenuItem;
import ws.dyt.adapter.adapter.swipe.SwipeLayout;
import ws.dyt.adapter.viewholder.BaseViewHolder;

public abstract class SuperAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    public interface OnItemMenuClickListener {
        void onMenuItemClick(SwipeLayout layout, View leftView, View rightView, int adapterPosition, int menuPosition);
    }

    protected final Context mContext;
    protected final List<T> mData;
    private OnItemClickListener onItemClickListener;
    private OnItemMenuClickListener onItemMenuClickListener;

    public SuperAdapter(Context context, List<T> data) {
        mContext = context;
        mData = data == null ? new ArrayList<T>() : data;
    }

    public abstract int getItemViewLayout(int position);

    public abstract void convert(BaseViewHolder holder, int position);

    public List<MenuItem> onCreateMultiMenuItem(int viewType) {
        return null;
    }

    public boolean isCloseOtherItemsWhenThisWillOpen() {
        return false;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getItemViewLayout(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int layoutId) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View content = inflater.inflate(layoutId, parent, false);
        List<MenuItem> menus = onCreateMultiMenuItem(layoutId);
        if (menus == null || menus.isEmpty()) {
            return new BaseViewHolder(content, content);
        }
        final SwipeLayout swipe = new SwipeLayout(parent.getContext(), content);
        swipe.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        final BaseViewHolder holder = new BaseViewHolder(swipe, content);
        for (final MenuItem menu : menus) {
            ViewGroup edge = menu.edge == MenuItem.EDGE_LEFT ? swipe.getLeftMenu() : swipe.getRightMenu();
            View menuView = inflater.inflate(menu.layoutId, edge, false);
            edge.addView(menuView);
            menuView.setOnClickListener(v -> {
                int adapterPosition = holder.getAdapterPosition();
                if (onItemMenuClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    onItemMenuClickListener.onMenuItemClick(swipe, swipe.getLeftMenu(), swipe.getRightMenu(),
                            adapterPosition, menu.position);
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        if (holder.itemView instanceof SwipeLayout) {
            SwipeLayout swipe = (SwipeLayout) holder.itemView;
            swipe.scrollTo(0, 0);
            swipe.setCloseOthers(isCloseOtherItemsWhenThisWillOpen());
        }
        View content = holder.itemView instanceof SwipeLayout ? ((SwipeLayout) holder.itemView).getContent() : holder.itemView;
        content.setOnClickListener(v -> {
            int adapterPosition = holder.getAdapterPosition();
            if (onItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(v, adapterPosition);
            }
        });
        convert(holder, position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemMenuClickListener(OnItemMenuClickListener listener) {
        onItemMenuClickListener = listener;
    }

    public void remove(int position) {
        if (position >= 0 && position < mData.size()) {
            mData.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void release() {
        onItemClickListener = null;
        onItemMenuClickListener = null;
    }
}
