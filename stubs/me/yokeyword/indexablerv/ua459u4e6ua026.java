// Stand-in for the indexablerv library's IndexableAdapter under the shrunk name the code imports (not served by
// Maven Central): the same adapter with its four members under their shrunk names.
package me.yokeyword.indexablerv;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ua459u4e6ua026<T> extends IndexableAdapter<T> {
    /** Creates a content row (shrunk name). */
    public abstract RecyclerView.ViewHolder ʻיᴵ(ViewGroup parent);

    /** Creates a title row (shrunk name). */
    public abstract RecyclerView.ViewHolder ᵔᵎⁱʿ(ViewGroup parent);

    /** Binds a content row (shrunk name). */
    public abstract void ˆـʻי(RecyclerView.ViewHolder holder, T entity);

    /** Binds a title row (shrunk name). */
    public abstract void ˏⁱـ(RecyclerView.ViewHolder holder, String indexTitle);

    @Override
    public final RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        return ᵔᵎⁱʿ(parent);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        return ʻיᴵ(parent);
    }

    @Override
    public final void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        ˏⁱـ(holder, indexTitle);
    }

    @Override
    public final void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity) {
        ˆـʻי(holder, entity);
    }
}
