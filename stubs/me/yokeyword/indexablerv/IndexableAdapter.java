// Stand-in for me.yokeyword.indexablerv.IndexableAdapter of the indexablerv library (not served by Maven Central):
// the items of an indexed list. setDatas keeps the list it is given and groups it by the first letter of its
// items' pinyin (pinyin4j), A to Z and then "#"; notifyDataSetChanged groups that list again as it now is, and
// the IndexableLayout shows each group under a title row.
package me.yokeyword.indexablerv;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

public abstract class IndexableAdapter<T> {
    public interface IndexCallback<T> {
        void onFinished(List<EntityWrapper<T>> datas);
    }

    /** A tap on a content row: its place in the list given to setDatas and in the grouped list. */
    public interface OnItemContentClickListener<T> {
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }

    private OnItemContentClickListener<T> contentClickListener;
    private final List<EntityWrapper<T>> items = new ArrayList<>();
    private List<T> datas = new ArrayList<>();
    IndexableLayout layout;

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    public void setDatas(List<T> datas) {
        setDatas(datas, null);
    }

    /**
     * Groups on the calling thread before the callback runs, while the library does this work on a
     * background thread.
     */
    public void setDatas(List<T> datas, IndexCallback<T> callback) {
        this.datas = datas == null ? new ArrayList<T>() : datas;
        regroup();
        if (callback != null) {
            callback.onFinished(items);
        }
    }

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        contentClickListener = listener;
    }

    void dispatchContentClick(View v, T entity) {
        if (contentClickListener == null) {
            return;
        }
        int original = -1;
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i) == entity) {
                original = i;
                break;
            }
        }
        int current = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getData() == entity) {
                current = i;
                break;
            }
        }
        contentClickListener.onItemClick(v, original, current, entity);
    }

    public List<EntityWrapper<T>> getItems() {
        return items;
    }

    public void notifyDataSetChanged() {
        regroup();
    }

    void regroup() {
        int mode = layout == null ? IndexableLayout.MODE_FAST : layout.getCompareMode();
        TreeMap<String, List<EntityWrapper<T>>> groups = new TreeMap<>((a, b) -> {
            if (a.equals(b)) return 0;
            if (a.equals("#")) return 1;
            if (b.equals("#")) return -1;
            return a.compareTo(b);
        });
        for (T data : new ArrayList<>(datas)) {
            String text = data instanceof IndexableEntity ? ((IndexableEntity) data).getFieldIndexBy() : String.valueOf(data);
            String pinyin = toPinyin(text == null ? "" : text);
            if (data instanceof IndexableEntity) {
                ((IndexableEntity) data).setFieldPinyinIndexBy(pinyin);
            }
            char first = pinyin.isEmpty() ? '#' : pinyin.charAt(0);
            String index = first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
            List<EntityWrapper<T>> group = groups.get(index);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(index, group);
            }
            group.add(new EntityWrapper<>(index, pinyin, data));
        }
        items.clear();
        for (List<EntityWrapper<T>> group : groups.values()) {
            if (mode != IndexableLayout.MODE_NONE) {
                Collections.sort(group, (a, b) -> a.getPinyin().compareTo(b.getPinyin()));
            }
            items.addAll(group);
        }
        if (layout != null) {
            layout.refresh();
        }
    }

    static String toPinyin(String text) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        for (char c : text.trim().toCharArray()) {
            String[] pinyins = null;
            try {
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination ignored) {
                // the format above is a valid combination
            }
            if (pinyins != null && pinyins.length > 0) {
                sb.append(pinyins[0]);
            } else {
                sb.append(String.valueOf(c).toUpperCase(Locale.ROOT));
            }
        }
        return sb.toString();
    }
}
