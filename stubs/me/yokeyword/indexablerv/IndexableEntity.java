// Stand-in for me.yokeyword.indexablerv.IndexableEntity of the indexablerv library (not served by Maven Central):
// an item that names the text it is indexed by and takes its pinyin.
package me.yokeyword.indexablerv;

public interface IndexableEntity {
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);
}
