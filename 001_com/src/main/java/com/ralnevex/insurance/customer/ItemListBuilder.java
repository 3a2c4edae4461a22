/*
 * Builder for ItemList that starts from the default instance and replaces the item at a given
 * position, returning itself so calls can be chained.
 */
package com.ralnevex.insurance.customer;

public final class ItemListBuilder extends GeneratedBuilder implements RenderOptions {
    public ItemListBuilder() {
        super(ItemList.getDefaultInstance());
    }

    public final ItemListBuilder setItem(int index, ListItem item) {
        copyOnWrite();
        ItemList.setItem((ItemList) this.instance, index, item);
        return this;
    }

    public ItemListBuilder(BuilderMarker marker) {
        super(ItemList.getDefaultInstance());
    }
}
