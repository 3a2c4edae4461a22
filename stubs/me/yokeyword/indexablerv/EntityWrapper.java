// Stand-in for me.yokeyword.indexablerv.EntityWrapper of the indexablerv library (not served by Maven Central):
// one item of an indexed list with its index letter and pinyin.
package me.yokeyword.indexablerv;

public class EntityWrapper<T> {
    private final String index;
    private final String pinyin;
    private final T data;

    EntityWrapper(String index, String pinyin, T data) {
        this.index = index;
        this.pinyin = pinyin;
        this.data = data;
    }

    public String getIndex() {
        return index;
    }

    public String getIndexTitle() {
        return index;
    }

    public String getPinyin() {
        return pinyin;
    }

    /** The text the item is indexed by (its IndexableEntity field), or null. */
    public String getIndexByField() {
        return data instanceof IndexableEntity ? ((IndexableEntity) data).getFieldIndexBy() : null;
    }

    public T getData() {
        return data;
    }
}
