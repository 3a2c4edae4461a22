// Stand-in for ws.dyt.adapter.viewholder.BaseViewHolder of the ws.dyt adapter library (not served by Maven Central):
// a holder that finds its views by id.
package ws.dyt.adapter.viewholder;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View contentView;

    public BaseViewHolder(View itemView, View contentView) {
        super(itemView);
        this.contentView = contentView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = contentView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }

    public BaseViewHolder setText(int id, CharSequence text) {
        TextView view = getView(id);
        if (view != null) {
            view.setText(text);
        }
        return this;
    }
}
