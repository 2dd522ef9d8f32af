/*
 * Carries one font entry between components as a Parcelable. writeToParcel writes the six string
 * fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order. The accessors only hold values; imageTITLE and eventName have setters but no
 * getters.
 */
package com.module.shop.Model;

import android.os.Parcel;
import android.os.Parcelable;

/** One font of the shop: its asset (or URL), title, analytics name, unlock key and the tab it shows in. */
public class DataSet implements Parcelable {
    private String fontAssetPath;
    private String imageURL;
    private String imageTITLE;
    private String eventName;
    private String titleKey;
    private String tabTitle;

    public DataSet() {
    }

    /**
     * Reads must keep writeToParcel's order exactly; because all six fields are strings, swapping
     * two lines would silently put each value into the other field.
     */
    protected DataSet(Parcel in) {
        fontAssetPath = in.readString();
        imageURL = in.readString();
        imageTITLE = in.readString();
        eventName = in.readString();
        titleKey = in.readString();
        tabTitle = in.readString();
    }

    public static final Creator<DataSet> CREATOR = new Creator<DataSet>() {
        @Override
        public DataSet createFromParcel(Parcel in) {
            return new DataSet(in);
        }

        @Override
        public DataSet[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new DataSet[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null field is written as null and read back as null, so unset fields survive the round
        // trip.
        dest.writeString(fontAssetPath);
        dest.writeString(imageURL);
        dest.writeString(imageTITLE);
        dest.writeString(eventName);
        dest.writeString(titleKey);
        dest.writeString(tabTitle);
    }

    @Override
    public int describeContents() {
        // 0 because none of the fields is a file descriptor.
        return 0;
    }

    public String getFontAssetPath() {
        return fontAssetPath;
    }

    public void setFontAssetPath(String fontAssetPath) {
        this.fontAssetPath = fontAssetPath;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setImageTITLE(String imageTITLE) {
        this.imageTITLE = imageTITLE;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getTitleKey() {
        return titleKey;
    }

    public void setTitleKey(String titleKey) {
        this.titleKey = titleKey;
    }

    public String getTabTitle() {
        return tabTitle;
    }

    public void setTabTitle(String tabTitle) {
        this.tabTitle = tabTitle;
    }
}
