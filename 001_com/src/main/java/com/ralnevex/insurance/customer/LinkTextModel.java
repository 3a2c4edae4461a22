/*
 * Plain data holder for a title and a list of link spans. Each span records a start and end
 * position, a LinkType, and either display text or a url with a label.
 */
package com.ralnevex.insurance.customer;

import com.ralnevex.expandabletextview.type.LinkType;

import java.util.List;

//用于设置特殊文本
public class LinkTextModel {
    //标题
    public String title;
    //link列表
    public List<LinkItem> items;

    public void setItems(List<LinkItem> items) {
        this.items = items;
    }

    public List<LinkItem> getItems() {
        return this.items;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public String getTitle() {
        return title;
    }

    /**
     * Each item is filled by one of two constructors. The first sets text, and the second sets url
     * and label. Whatever the chosen constructor does not set stays null.
     */
    public static class LinkItem {
        public String text;
        //link在字符串中的起始位置和结束位置
        public int start;
        public int end;
        public LinkType type;
        public String url;
        public String label;

        public LinkItem(int start, int end, String text, LinkType type) {
            this.start = start;
            this.end = end;
            this.text = text;
            this.type = type;
        }

        public LinkItem(int start, int end, String url, String label, LinkType type) {
            this.start = start;
            this.end = end;
            this.url = url;
            this.label = label;
            this.type = type;
        }

        /**
         * Only text, start, type and end have getters; url and label are read through the public
         * fields.
         */
        public String getText() {
            return text;
        }

        public int getStart() {
            return this.start;
        }

        public LinkType getType() {
            return type;
        }

        public int getEnd() {
            return end;
        }
    }
}
