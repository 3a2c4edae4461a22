package com.ralnevex.insurance.customer;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the user's health-news favourites (the collection list reply). Each item points at
 * a news article; the edit screen marks items as selected before deleting them.
 */
public class ResponseType1 {
    @SerializedName("list")
    private List<Item> list;

    @SerializedName("hasNextPage")
    private boolean hasNextPage;

    public List<Item> getList() {
        return list;
    }

    public boolean hasNextPage() {
        return hasNextPage;
    }

    public static class Item {
        /** The favourite's id (collectId), the one sent to delete it. */
        @SerializedName("id")
        private long id;

        @SerializedName("infoId")
        private long infoId;

        @SerializedName("locationUrl")
        private String locationUrl;

        @SerializedName("imageUrl")
        private String imageUrl;

        @SerializedName("title")
        private String title;

        @SerializedName("supportNum")
        private int supportNum;

        /** Selection on the edit screen; not part of the reply. */
        private transient boolean selected;

        public long getId() {
            return id;
        }

        public long getCollectId() {
            return id;
        }

        public long getInfoId() {
            return infoId;
        }

        public String getLocationUrl() {
            return locationUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getImageUrlField() {
            return imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public int getSupportNum() {
            return supportNum;
        }

        public boolean isSelected() {
            return selected;
        }

        public boolean isChecked() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
