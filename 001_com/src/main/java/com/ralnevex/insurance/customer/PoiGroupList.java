/*
 * Turns a JSON array of point-of-interest groups into PoiGroup objects holding Poi entries, and
 * carries the whole result across Android Parcels. parse walks the array once, fills each field
 * through JsonUtils with null or zero defaults, and converts the four coordinate fields from
 * millionths of a degree with toDegrees. The three Parcelable types nest: the list writes its
 * groups, each group writes its Pois, and each Parcel constructor reads back in the same order its
 * writeToParcel used.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PoiGroupList extends BaseModel implements Parcelable {

    /**
     * Parsing appends to this list and never clears it, so calling parse twice keeps both
     * results.
     */
    public ArrayList<PoiGroup> groups = new ArrayList<>();

    /**
     * Returns true once every element is read. If an element is not a JSON object, getJSONObject
     * throws, parse returns false at once, and the groups added for earlier elements stay in the
     * list while the failing one is dropped.
     */
    @Override
    public boolean parse(Context context, JSONArray jsonArray, ParseCallback listener) {
        // 解析json
        for(int i = 0; i < jsonArray.length(); ++i) {
            PoiGroup group = new PoiGroup();

            try {
                JSONObject json = jsonArray.getJSONObject(i);
                group.title = JsonUtils.optStringValue(json, "data_title", null);
                group.sortType = JsonUtils.optStringValue(json, "sort_type", null);
                JSONArray list = json.optJSONArray("data_list");
                // An absent or empty data_list leaves pois null rather than an empty list, so
                // callers of getPois must check for null.
                if(list != null && list.length() > 0) {
                    group.pois = new ArrayList<>();
                    for(int j = 0; j < list.length(); j++) {
                        JSONObject obj = list.optJSONObject(j);
                        Poi poi = new Poi();
                        poi.address = JsonUtils.optStringValue(obj, "address", null);
                        // Missing coordinates fall back to 0L and so become 0.0 degrees, which
                        // cannot be told apart from a real zero.
                        poi.longitude = toDegrees(JsonUtils.optLongValue(obj, "longitude", 0L));
                        poi.latitude = toDegrees(JsonUtils.optLongValue(obj, "latitude", 0L));
                        poi.poiId = JsonUtils.optStringValue(obj, "poi_id", null);
                        poi.poiTitle = JsonUtils.optStringValue(obj, "poi_title", null);
                        poi.poiSnippet = JsonUtils.optStringValue(obj, "poi_snippet", null);
                        poi.poiLongitude = toDegrees(JsonUtils.optLongValue(obj, "poi_longitude", 0L));
                        poi.poiLatitude = toDegrees(JsonUtils.optLongValue(obj, "poi_latitude", 0L));
                        poi.poiType = JsonUtils.optStringValue(obj, "poi_type", null);
                        poi.poiTelephone = JsonUtils.optStringValue(obj, "poi_telephone", null);
                        poi.distance = JsonUtils.optStringValue(obj, "poi_distance", null);
                        poi.avgRating = JsonUtils.optIntValue(obj, "poi_avg_rating", 0);
                        poi.avgPrice = JsonUtils.optStringValue(obj, "poi_avg_price", null);
                        poi.source = JsonUtils.optIntValue(obj, "source", 0);
                        poi.url = JsonUtils.optStringValue(obj, "poi_url", null);
                        poi.couponUrl = JsonUtils.optStringValue(obj, "coupon_url", null);
                        poi.picUrl = JsonUtils.optStringValue(obj, "pic_url", null);
                        poi.embed = JsonUtils.optIntValue(obj, "Embed", 0);
                        poi.dianpingIndex = JsonUtils.optStringValue(obj, "dianping_index", null);
                        poi.regions = JsonUtils.optStringValue(obj, "regions", null);

                        // getPois returns the list assigned just above, so each Poi lands in the
                        // current group.
                        group.getPois().add(poi);

                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
            // A group is added only after its try block finishes, so a failure never leaves a
            // half-filled group in the list.
            groups.add(group);
        }
        return true;
    }

    // 创建对象
    public PoiGroupList() {}

    /**
     * Android uses this creator to rebuild the list from a Parcel; newArray returns an array of
     * the requested size with every slot null.
     */
    public static final Creator<PoiGroupList> CREATOR = new Creator<PoiGroupList>() {
        @Override
        public PoiGroupList createFromParcel(Parcel parcel) {
            return new PoiGroupList(parcel);
        }
        @Override
        public PoiGroupList[] newArray(int size) {
            return new PoiGroupList[size];
        }
    };
    @Override
    public int describeContents() {
        // 0 states that the parcel holds no file descriptors or other special objects.
        return 0;
    }
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // writeTypedList writes a count followed by each group's own writeToParcel output; a null
        // list is written as -1 and comes back as null.
        parcel.writeTypedList(groups);
    }

    /**
     * Must read exactly what writeToParcel wrote; createTypedArrayList builds each PoiGroup
     * through PoiGroup.CREATOR.
     */
    public PoiGroupList(Parcel parcel) {
        groups = parcel.createTypedArrayList(PoiGroup.CREATOR);
    }

    /**
     * 将以百万分之一度为单位的值转换为度
     */
    public final double toDegrees(long value) {
        // Dividing by 1000000.0 rather than 1000000 keeps the fraction: 116397128 gives
        // 116.397128, while integer division would give 116.
        return value/1000000.0;
    }


    /**
     * One titled group of Poi entries with its sort type, as read from one element of the parsed
     * array.
     */
    public static class PoiGroup implements Parcelable {
        public String sortType;
        public String title;
        /**
         * Null when the source group had no data_list entries, and null again after a Parcel round
         * trip of a null list.
         */
        public List<Poi> pois;

        public List<Poi> getPois() {
            return pois;
        }

        public String getTitle() {
            return title;
        }

        public PoiGroup() {

        }

        public static final Parcelable.Creator<PoiGroup> CREATOR = new Creator<PoiGroup>() {

            @Override
            public PoiGroup[] newArray(int size) {
                return new PoiGroup[size];
            }

            @Override
            public PoiGroup createFromParcel(Parcel source) {
                return new PoiGroup(source);
            }
        };

        public String getSortType() {
            return sortType;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order here, title, sortType, then pois, must match the Parcel constructor below,
            // since Parcel values carry no names.
            dest.writeString(title);
            dest.writeString(sortType);
            dest.writeTypedList(pois);
        }

        public PoiGroup(Parcel source) {
            this.title = source.readString();
            this.sortType = source.readString();
            this.pois = source.createTypedArrayList(Poi.CREATOR);
        }
    }

    /**
     * One place entry. Coordinates are already in degrees after parse, while distance and avgPrice
     * stay as the strings the JSON gave.
     */
    public static class Poi implements Parcelable {

        public String address;
        /**
         * Both coordinate pairs, longitude/latitude and poiLongitude/poiLatitude, are filled from
         * separate JSON keys and never derived from each other.
         */
        public double longitude;
        public double latitude;
        public String poiId;
        public String poiTitle;
        public String poiSnippet;
        public double poiLongitude;
        public double poiLatitude;
        public String poiType;
        public String poiTelephone;
        /**
         * Kept as text; parse does no unit conversion on it.
         */
        public String distance;
        public int avgRating;// 平均打分
        public String avgPrice;// 平均价格
        public int source;// 标识
        public String url;// poi详情链接
        public String couponUrl;// 团购链接
        public String picUrl;// poi相关图片
        /**
         * Read from the capitalised key "Embed", unlike the other lowercase keys.
         */
        public int embed;
        public String dianpingIndex;// 大众点评索引
        public String regions;

        public Poi() {

        }

        public String getRegions() {
            return regions;
        }

        public String getDianpingIndex() {
            return dianpingIndex;
        }

        public String getPoiTitle() {
            return poiTitle;
        }

        public String getPoiSnippet() {
            return poiSnippet;
        }

        public double getPoiLongitude() {
            return poiLongitude;
        }

        public double getPoiLatitude() {
            return poiLatitude;
        }

        public String getDistance() {
            return distance;
        }

        public int getAvgRating() {
            return avgRating;
        }

        public int getSource() {
            return source;
        }

        public String getUrl() {
            return url;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public int getEmbed() {
            return embed;
        }

        public static final Parcelable.Creator<Poi> CREATOR = new Creator<Poi>() {

            @Override
            public Poi[] newArray(int size) {
                return new Poi[size];
            }

            @Override
            public Poi createFromParcel(Parcel source) {
                return new Poi(source);
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes twenty values in a fixed order that the Parcel constructor below reads back
            // by position, so adding, removing or moving a field means changing both methods
            // identically, or every later value is read as the wrong type or field.
            dest.writeString(address);
            dest.writeDouble(longitude);
            dest.writeDouble(latitude);
            dest.writeString(poiId);
            dest.writeString(poiTitle);
            dest.writeString(poiSnippet);
            dest.writeDouble(poiLongitude);
            dest.writeDouble(poiLatitude);
            dest.writeString(poiType);
            dest.writeString(poiTelephone);
            dest.writeString(distance);
            dest.writeInt(avgRating);
            dest.writeString(avgPrice);
            dest.writeInt(source);
            dest.writeString(url);
            dest.writeString(couponUrl);
            dest.writeString(picUrl);
            dest.writeInt(embed);
            dest.writeString(dianpingIndex);
            dest.writeString(regions);
        }
        /**
         * Mirrors writeToParcel line for line; the this. prefix matters for the source field,
         * which shares its name with the Parcel parameter.
         */
        public Poi(Parcel source) {
            this.address = source.readString();
            this.longitude = source.readDouble();
            this.latitude = source.readDouble();
            this.poiId = source.readString();
            this.poiTitle = source.readString();
            this.poiSnippet = source.readString();
            this.poiLongitude = source.readDouble();
            this.poiLatitude = source.readDouble();
            this.poiType = source.readString();
            this.poiTelephone = source.readString();
            this.distance = source.readString();
            this.avgRating = source.readInt();
            this.avgPrice = source.readString();
            this.source = source.readInt();
            this.url = source.readString();
            this.couponUrl = source.readString();
            this.picUrl = source.readString();
            this.embed = source.readInt();
            this.dianpingIndex = source.readString();
            this.regions = source.readString();
        }

    }
}
