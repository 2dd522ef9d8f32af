/*
 * Holds a set of string values and string arrays so they can be passed between Android components
 * inside a Parcel. The Parcel constructor reads values back in exactly the order writeToParcel
 * writes them, so both methods must change together whenever a field is added, removed or
 * reordered. Beyond that it is a plain holder: each getter returns the stored reference and each
 * setter replaces it, with no checks or copying.
 */
package com.elrodex.romantic.love.photoframe.mvvm.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class ApiDataLoadExtras implements Parcelable {
    /**
     * All scalar values, including maskCount, are kept as strings, and any of them may be null
     * because writeString and readString carry null through.
     */
    private String orientation, categType, type, access, id, name, cover, maskCount;
    /**
     * No check ties these arrays together; an array written as null is read back as null, and an
     * empty one comes back empty.
     */
    private String[] packIDList, thumbPathList, headerNameList, headerPathList, packPathList, packFrameList, packFrameSecondList;

    /**
     * Leaves every field null until the setters fill them.
     */
    public ApiDataLoadExtras() {
    }

    protected ApiDataLoadExtras(Parcel in) {
        orientation = in.readString();
        categType = in.readString();
        type = in.readString();
        access = in.readString();
        id = in.readString();
        name = in.readString();
        cover = in.readString();
        maskCount = in.readString();
        // The arrays follow the eight strings in the same order writeToParcel uses; reading one
        // out of place would shift every later value into the wrong field.
        packIDList = in.createStringArray();
        thumbPathList = in.createStringArray();
        headerNameList = in.createStringArray();
        headerPathList = in.createStringArray();
        packPathList = in.createStringArray();
        packFrameList = in.createStringArray();
        packFrameSecondList = in.createStringArray();
    }

    public static final Creator<ApiDataLoadExtras> CREATOR = new Creator<ApiDataLoadExtras>() {
        @Override
        public ApiDataLoadExtras createFromParcel(Parcel in) {
            return new ApiDataLoadExtras(in);
        }

        @Override
        public ApiDataLoadExtras[] newArray(int size) {
            // Used when the platform needs an array of this type; every slot starts null.
            return new ApiDataLoadExtras[size];
        }
    };

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getCategType() {
        return categType;
    }

    public void setCategType(String categType) {
        this.categType = categType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAccess() {
        return access;
    }

    public void setAccess(String access) {
        this.access = access;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getMaskCount() {
        return maskCount;
    }

    public void setMaskCount(String maskCount) {
        this.maskCount = maskCount;
    }

    /**
     * Array getters hand back the stored array itself, so changing its elements changes this
     * object too.
     */
    public String[] getPackIDList() {
        return packIDList;
    }

    public void setPackIDList(String[] packIDList) {
        this.packIDList = packIDList;
    }

    public String[] getThumbPathList() {
        return thumbPathList;
    }

    public void setThumbPathList(String[] thumbPathList) {
        this.thumbPathList = thumbPathList;
    }

    public String[] getHeaderNameList() {
        return headerNameList;
    }

    public void setHeaderNameList(String[] headerNameList) {
        this.headerNameList = headerNameList;
    }

    public String[] getHeaderPathList() {
        return headerPathList;
    }

    public void setHeaderPathList(String[] headerPathList) {
        this.headerPathList = headerPathList;
    }

    public String[] getPackPathList() {
        return packPathList;
    }

    public void setPackPathList(String[] packPathList) {
        this.packPathList = packPathList;
    }

    public String[] getPackFrameList() {
        return packFrameList;
    }

    public void setPackFrameList(String[] packFrameList) {
        this.packFrameList = packFrameList;
    }

    public String[] getPackFrameSecondList() {
        return packFrameSecondList;
    }

    public void setPackFrameSecondList(String[] packFrameSecondList) {
        this.packFrameSecondList = packFrameSecondList;
    }

    @Override
    public int describeContents() {
        // Zero means none of the parceled contents is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orientation);
        dest.writeString(categType);
        dest.writeString(type);
        dest.writeString(access);
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(cover);
        dest.writeString(maskCount);
        dest.writeStringArray(packIDList);
        dest.writeStringArray(thumbPathList);
        dest.writeStringArray(headerNameList);
        dest.writeStringArray(headerPathList);
        dest.writeStringArray(packPathList);
        dest.writeStringArray(packFrameList);
        dest.writeStringArray(packFrameSecondList);
    }
}
