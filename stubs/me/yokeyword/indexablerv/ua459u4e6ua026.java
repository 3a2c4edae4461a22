// Stand-in for the indexablerv library's IndexableAdapter under the shrunk name the code imports (not served by
// Maven Central): the same adapter; subclasses implement IndexableAdapter's four row members.
package me.yokeyword.indexablerv;

public abstract class ua459u4e6ua026<T> extends IndexableAdapter<T> {
}
