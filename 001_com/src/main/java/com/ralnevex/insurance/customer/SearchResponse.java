/*
 * Turns a search reply JSON object into a SearchData tree that can be parcelled between Android
 * components. The constructor runs parse, which fills searchData from the optional Replace,
 * MeasureWordQuery and AskSearchEntity objects and the SearchKey string. parseBrowsers and
 * parseInfoList handle the repeated browser and info arrays. Each nested class writes its fields
 * to a Parcel and reads them back in the same order, so both sides must change together.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchResponse extends BaseCommand {
    public SearchData searchData;

    /**
     * parse sets parsed to true itself and then returns true, so the field ends up true for any
     * input, even null.
     */
    public SearchResponse(Context context, JSONObject jsonObject) {
        parsed = parse(context, jsonObject);
    }

    /**
     * Builds one InfoItem per JSON object in the array. It returns null rather than an empty list
     * when the array is null or empty, so callers must allow a null list. Missing keys take the
     * opt defaults: an empty string for text and 0 for numbers.
     */
    public final List<InfoItem> parseInfoList(JSONArray jsonArray) {
        List<InfoItem> infoList = null;
        if (jsonArray != null && jsonArray.length() > 0) {
            infoList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject infoObject = jsonArray.optJSONObject(i);
                // optJSONObject gives null for entries that are not objects, so those are dropped
                // and the list can be shorter than the array. For example, an array holding only
                // "a" and 3 yields an empty, non-null list.
                if (infoObject != null) {
                    InfoItem infoItem = new InfoItem();
                    infoItem.title = infoObject.optString("title");
                    infoItem.infoId = infoObject.optLong("infoId");
                    infoItem.likeNum = infoObject.optString("likeNum");
                    infoItem.locationUrl = infoObject.optString("locationUrl");
                    infoItem.image = infoObject.optString("image");
                    infoItem.answerId = infoObject.optLong("answerId");
                    infoItem.doctorId = infoObject.optLong("doctorId");
                    infoItem.listenNum = infoObject.optInt("listenNum");
                    infoItem.videoUrl = infoObject.optString("videoUrl");
                    infoItem.headerImgUrl = infoObject.optString("headerImgUrl");
                    infoItem.doctorName = infoObject.optString("doctorName");
                    infoItem.desc = infoObject.optString("desc");
                    infoItem.litimg = infoObject.optString("litimg");
                    infoItem.tagId = infoObject.optLong("tagId");
                    infoItem.hospital = infoObject.optString("hospital");
                    infoList.add(infoItem);
                }

            }
        }
        return infoList;
    }

    /**
     * Follows the same pattern as parseInfoList: a missing or empty array gives null and
     * non-object entries are skipped. choose is false when the key is absent.
     */
    public final List<RecommendResultArgs.BrowserItem> parseBrowsers(JSONArray jsonArray) {
        List<RecommendResultArgs.BrowserItem> items = null;
        if (jsonArray != null && jsonArray.length() > 0) {
            items = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject != null) {
                    RecommendResultArgs.BrowserItem browserItem = new RecommendResultArgs.BrowserItem();
                    browserItem.img = jsonObject.optString("img");
                    browserItem.choose = jsonObject.optBoolean("choose");
                    browserItem.name = jsonObject.optString("name");
                    browserItem.url = jsonObject.optString("url");
                    items.add(browserItem);
                }
            }
        }
        return items;
    }

    /**
     * Always starts from a fresh SearchData, so a second call drops earlier results. With a null
     * object the result is an empty SearchData whose fields are all null.
     */
    public boolean parse(Context context, JSONObject jsonObject) {
        searchData = new SearchData();
        if (jsonObject != null) {
            JSONObject replaceJsonObject = jsonObject.optJSONObject("Replace");
            if (replaceJsonObject != null) {
                RecommendResultArgs.ReplaceInfo replace = new RecommendResultArgs.ReplaceInfo();
                replace.setAppName(replaceJsonObject.optString("App Name"));
                // Embed is true only when optIntValue yields exactly 1. A value of 0 or 2 both
                // give false.
                replace.setEmbed(JsonUtils.optIntValue(replaceJsonObject, "Embed", 0) == 1);
                replace.setContent(replaceJsonObject.optString("Content"));
                replace.setUrl(replaceJsonObject.optString("URL"));
                replace.setBrowsers(parseBrowsers(replaceJsonObject.optJSONArray("Browsers")));
                searchData.replace = replace;
            }
            JSONObject measureWordJson = jsonObject.optJSONObject("MeasureWordQuery");
            if (measureWordJson != null) {
                JSONArray wordArray = measureWordJson.optJSONArray("wordList");
                // measureWords stays null unless wordList has at least one element. Non-object
                // entries are skipped, as in parseInfoList.
                if (wordArray != null && wordArray.length() > 0) {
                    List<WordItem> words = new ArrayList<>();
                    for (int i = 0; i < wordArray.length(); i++) {
                        JSONObject item = wordArray.optJSONObject(i);
                        if (item != null) {
                            WordItem wordItem = new WordItem();
                            wordItem.type = item.optString("type");
                            wordItem.content = item.optString("content");
                            words.add(wordItem);
                        }
                    }
                    searchData.measureWords = words;
                }
            }

            JSONObject askSearchJson = jsonObject.optJSONObject("AskSearchEntity");
            if (askSearchJson != null) {
                AskSearch askSearch = new AskSearch();

                JSONArray askList = askSearchJson.optJSONArray("askList");
                if (askList != null && askList.length() > 0) {
                    List<String> ask = new ArrayList<>();
                    for (int i = 0; i < askList.length(); i++) {
                        // Unlike the object lists, every entry is kept here: optString turns a
                        // number such as 5 into the text "5".
                        ask.add(askList.optString(i));
                    }
                    askSearch.askList = ask;
                }
                // A missing key gives false.
                askSearch.evaluateType = askSearchJson.optBoolean("evaluateType", false);
                // Both lists go through the same InfoItem parser, so either one is null when its
                // array is missing or empty.
                askSearch.infoList = parseInfoList(askSearchJson.optJSONArray("infoList"));
                askSearch.expertAnswerList = parseInfoList(askSearchJson.optJSONArray("expertAnswerList"));

                searchData.askSearch = askSearch;
            }

            // Read even when none of the nested objects exist. A missing key gives an empty
            // string, while a null input object leaves searchKey null.
            searchData.searchKey = jsonObject.optString("SearchKey");

        }
        parsed = true;
        return true;
    }

    public SearchData getSearchData() {
        return searchData;
    }

    /**
     * Parsed result, and any of its fields may be null. It is parcelled as replace, measureWords,
     * askSearch and then searchKey, and the Parcel constructor must read them back in that order.
     */
    public static class SearchData implements Parcelable {
        public RecommendResultArgs.ReplaceInfo replace;
        public List<WordItem> measureWords;
        public AskSearch askSearch;

        public String searchKey;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeParcelable stores the class name before the object, which is why the reader
            // passes a class loader for replace and askSearch.
            dest.writeParcelable(this.replace, flags);
            // writeTypedList records a null list as length -1, and createTypedArrayList turns that
            // back into null, so a null measureWords stays null after the round trip.
            dest.writeTypedList(this.measureWords);
            dest.writeParcelable(this.askSearch, flags);
            dest.writeString(this.searchKey);
        }

        public SearchData() {
        }

        public SearchData(Parcel in) {
            this.replace = in.readParcelable(RecommendResultArgs.ReplaceInfo.class.getClassLoader());
            this.measureWords = in.createTypedArrayList(WordItem.CREATOR);
            this.askSearch = in.readParcelable(AskSearch.class.getClassLoader());
            this.searchKey = in.readString();
        }

        /**
         * Parcelable requires this so Android can rebuild SearchData objects and arrays of them
         * from a Parcel.
         */
        public static final Creator<SearchData> CREATOR = new Creator<SearchData>() {
            @Override
            public SearchData createFromParcel(Parcel source) {
                return new SearchData(source);
            }

            @Override
            public SearchData[] newArray(int size) {
                return new SearchData[size];
            }
        };
    }

    /**
     * One word entry, parcelled as two strings: type first, then content.
     */
    public static class WordItem implements Parcelable {
        public String type;
        public String content;


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.type);
            dest.writeString(this.content);
        }

        public WordItem() {
        }

        public WordItem(Parcel in) {
            this.type = in.readString();
            this.content = in.readString();
        }

        public static final Creator<WordItem> CREATOR = new Creator<WordItem>() {
            @Override
            public WordItem createFromParcel(Parcel source) {
                return new WordItem(source);
            }

            @Override
            public WordItem[] newArray(int size) {
                return new WordItem[size];
            }
        };
    }

    /**
     * Question-side search data. evaluateType is written last, as 1 for true, after the three
     * lists. The Parcel constructor reads it last and treats only 1 as true, so the parcel order
     * differs from the declaration order but matches between the two methods.
     */
    public static class AskSearch implements Parcelable {
        public List<String> askList;
        public boolean evaluateType;
        public List<InfoItem> infoList;
        public List<InfoItem> expertAnswerList;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringList(this.askList);
            dest.writeTypedList(this.infoList);
            dest.writeTypedList(this.expertAnswerList);
            dest.writeInt(this.evaluateType ? 1 : 0);
        }

        public AskSearch() {
        }

        public AskSearch(Parcel in) {
            this.askList = in.createStringArrayList();
            this.infoList = in.createTypedArrayList(InfoItem.CREATOR);
            this.expertAnswerList = in.createTypedArrayList(InfoItem.CREATOR);
            this.evaluateType = in.readInt() == 1;
        }

        public static final Creator<AskSearch> CREATOR = new Creator<AskSearch>() {
            @Override
            public AskSearch createFromParcel(Parcel source) {
                return new AskSearch(source);
            }

            @Override
            public AskSearch[] newArray(int size) {
                return new AskSearch[size];
            }
        };
    }


    /**
     * One content item in search results. Its fifteen fields mix strings, longs and an int, and
     * the Parcel constructor reads them in exactly the order writeToParcel writes them. A new
     * field must go at the same position in both methods, and in parseInfoList if it comes from
     * JSON.
     */
    public static class InfoItem implements Parcelable {
        //内容标题
        public String title;
        public long infoId;
        /**
         * Kept as text while listenNum is an int, matching the optString and optInt calls in
         * parseInfoList.
         */
        public String likeNum;
        public String locationUrl;
        public String image;

        public long answerId;
        public long doctorId;
        public int listenNum;
        public String videoUrl;
        public String headerImgUrl;
        public String doctorName;
        public String desc;
        public String litimg;

        public long tagId;

        //医院
        public String hospital;


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeLong(this.infoId);
            dest.writeString(this.likeNum);
            dest.writeString(this.locationUrl);
            dest.writeString(this.image);
            dest.writeLong(this.answerId);
            dest.writeLong(this.doctorId);
            dest.writeInt(this.listenNum);
            dest.writeString(this.videoUrl);
            dest.writeString(this.headerImgUrl);
            dest.writeString(this.doctorName);
            dest.writeString(this.desc);
            dest.writeString(this.litimg);
            dest.writeLong(this.tagId);
            dest.writeString(this.hospital);
        }

        public InfoItem() {
        }

        public InfoItem(Parcel in) {
            this.title = in.readString();
            this.infoId = in.readLong();
            this.likeNum = in.readString();
            this.locationUrl = in.readString();
            this.image = in.readString();
            this.answerId = in.readLong();
            this.doctorId = in.readLong();
            this.listenNum = in.readInt();
            this.videoUrl = in.readString();
            this.headerImgUrl = in.readString();
            this.doctorName = in.readString();
            this.desc = in.readString();
            this.litimg = in.readString();
            this.tagId = in.readLong();
            this.hospital = in.readString();
        }

        public static final Creator<InfoItem> CREATOR = new Creator<InfoItem>() {
            @Override
            public InfoItem createFromParcel(Parcel source) {
                return new InfoItem(source);
            }

            @Override
            public InfoItem[] newArray(int size) {
                return new InfoItem[size];
            }
        };
    }
}
