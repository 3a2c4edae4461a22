/*
 * Turns a JSON array of hotel sections into Section objects collected in sections, each with a
 * title, a sort type and an optional list of Hotel entries. parse walks the outer array and hands
 * each non-empty data_list to parseHotels, which appends into a list it is given. Section and
 * Hotel are Parcelable, writing and reading their fields in one fixed order so they can be
 * flattened into and rebuilt from a Parcel.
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

public class HotelSectionParser extends BaseModel
{
    /**
     * Filled by parse and never cleared here, so calling parse twice appends the second array's
     * sections after the first.
     */
    public ArrayList<Section> sections = new ArrayList<>();
    
    /**
     * Appends one Hotel per array element and throws nothing: a JSONException only prints a stack
     * trace, leaving fields set before it and the rest at their defaults (null strings, embedType
     * 0).
     */
    public final void parseHotels(List<Hotel> list, JSONArray array)
    {
        for (int i = 0; i < array.length(); i++)
        {
            Hotel hotel = new Hotel();
            try
            {
                JSONObject jsonObject = array.getJSONObject(i);
                // Missing keys fall back to the defaults passed here, null for strings and 0 for
                // Embed; lookups are case sensitive, so only the capitalised "Embed" key is read.
                hotel.hotelName = JsonUtils.optStringValue(jsonObject, "hotel_name", null);
                hotel.imageUrl = JsonUtils.optStringValue(jsonObject, "hotel_image", null);
                hotel.address = JsonUtils.optStringValue(jsonObject, "hotel_address", null);
                hotel.ctripRating = JsonUtils.optStringValue(jsonObject, "ctrip_rating", null);
                hotel.userRating = JsonUtils.optStringValue(jsonObject, "user_rating", null);
                hotel.floorPrice = JsonUtils.optStringValue(jsonObject, "floor_price", null);
                hotel.maxPrice = JsonUtils.optStringValue(jsonObject, "max_price", null);
                hotel.description = JsonUtils.optStringValue(jsonObject, "description", null);
                hotel.descriptionUrl = JsonUtils.optStringValue(jsonObject, "description_url", null);
                hotel.distance = JsonUtils.optStringValue(jsonObject, "distance", null);
                hotel.embedType = JsonUtils.optIntValue(jsonObject, "Embed", 0);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            // The hotel is added even if reading its entry failed.
            list.add(hotel);
        }
    }
    
    /**
     * Returns true once every element is parsed; on the first JSONException it returns false at
     * once, keeping the sections added before it and dropping the failing one.
     */
    @Override
    public boolean parse(Context context, JSONArray array, ParseCallback listener)
    {
        int i = 0;
        while (i < array.length())
        {
            Section section = new Section();
            try
            {
                JSONObject jsonObject = array.getJSONObject(i);
                Section.setTitle(section, JsonUtils.optStringValue(jsonObject, "data_title", null));
                Section.setSortType(section, JsonUtils.optStringValue(jsonObject, "sort_type", null));
                // optJSONArray gives null for a missing or non-array value, and an empty array is
                // skipped as well, so such a section keeps hotels null rather than an empty list.
                JSONArray hotelArray = jsonObject.optJSONArray("data_list");
                if ((hotelArray != null) && (hotelArray.length() > 0))
                {
                    // The list is attached before it is filled, and parseHotels appends into it
                    // through the reference getHotels returns.
                    Section.setHotels(section, new ArrayList<>());
                    parseHotels(Section.getHotels(section), hotelArray);
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                return false;
            }
            sections.add(section);
            i += 1;
        }
        return true;
    }
    
    public static class Hotel
            implements Parcelable
    {
        /**
         * Rebuilds Hotel objects from a Parcel by calling the Parcel constructor.
         */
        public static final Parcelable.Creator<Hotel> CREATOR = new Parcelable.Creator<Hotel>()
        {
            @Override
            public HotelSectionParser.Hotel createFromParcel(Parcel parcel)
            {
                return new HotelSectionParser.Hotel(parcel);
            }
            
            @Override
            public HotelSectionParser.Hotel[] newArray(int size)
            {
                return new HotelSectionParser.Hotel[size];
            }
        };
        public String address;
        public String ctripRating;
        public String description;
        public String descriptionUrl;
        public String distance;
        public int embedType;
        public String floorPrice;
        public String hotelName;
        public String imageUrl;
        public String maxPrice;
        public String userRating;

        public Hotel()
        {
        }

        @Override
        public int describeContents()
        {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags)
        {
            // Writes ten strings then one int; the Parcel constructor must read them in exactly
            // this order, or every later field is shifted.
            parcel.writeString(this.hotelName);
            parcel.writeString(this.imageUrl);
            parcel.writeString(this.address);
            parcel.writeString(this.ctripRating);
            parcel.writeString(this.userRating);
            parcel.writeString(this.floorPrice);
            parcel.writeString(this.maxPrice);
            parcel.writeString(this.description);
            parcel.writeString(this.descriptionUrl);
            parcel.writeString(this.distance);
            parcel.writeInt(this.embedType);
        }

        /**
         * Reads fields in the order writeToParcel wrote them; a new field must go at the same
         * position in both.
         */
        public Hotel(Parcel parcel)
        {
            this.hotelName = parcel.readString();
            this.imageUrl = parcel.readString();
            this.address = parcel.readString();
            this.ctripRating = parcel.readString();
            this.userRating = parcel.readString();
            this.floorPrice = parcel.readString();
            this.maxPrice = parcel.readString();
            this.description = parcel.readString();
            this.descriptionUrl = parcel.readString();
            this.distance = parcel.readString();
            this.embedType = parcel.readInt();
        }
    }
    
    public static class Section
            implements Parcelable
    {
        public static final Parcelable.Creator<Section> CREATOR = new Parcelable.Creator<Section>()
        {
            @Override
            public HotelSectionParser.Section createFromParcel(Parcel parcel)
            {
                return new HotelSectionParser.Section(parcel);
            }
            
            @Override
            public HotelSectionParser.Section[] newArray(int size)
            {
                return new HotelSectionParser.Section[size];
            }
        };
        /**
         * Null when the JSON entry had no data_list or an empty one.
         */
        public List<HotelSectionParser.Hotel> hotels;
        public String sortType;
        public String title;

        public Section()
        {
        }

        @Override
        public int describeContents()
        {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags)
        {
            parcel.writeString(this.title);
            parcel.writeString(this.sortType);
            // writeTypedList records a null list distinctly and createTypedArrayList in the Parcel
            // constructor returns null for it, so a section without hotels stays null after a
            // round trip.
            parcel.writeTypedList(this.hotels);
        }

        public Section(Parcel parcel)
        {
            this.title = parcel.readString();
            this.sortType = parcel.readString();
            this.hotels = parcel.createTypedArrayList(HotelSectionParser.Hotel.CREATOR);
        }

        /**
         * Each static setter returns the value it stores, so the call can be used inside an
         * expression; parse writes a section's fields only through these setters.
         */
        public static List setHotels(Section section, List list)
        {
            section.hotels = list;
            return list;
        }

        public static String setSortType(Section section, String sortType)
        {
            section.sortType = sortType;
            return sortType;
        }

        /**
         * Raw List form of the same field getHotelList returns typed; it hands back the stored
         * list itself, so adding to it changes the section.
         */
        public static List getHotels(Section section)
        {
            return section.hotels;
        }

        public static String setTitle(Section section, String title)
        {
            section.title = title;
            return title;
        }

        public List<HotelSectionParser.Hotel> getHotelList()
        {
            return this.hotels;
        }

        public String getTitle()
        {
            return this.title;
        }

        public String getSortType()
        {
            return this.sortType;
        }
    }
}
