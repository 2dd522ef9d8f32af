/*
 * Describes one category entry from a server response that Gson turns into an object, with the
 * JSON keys given by @SerializedName. The annotated fields come from the response; the unannotated
 * fields further down hold values the app fills in itself, such as offline paths and pack frame
 * data. Each accessor simply reads or replaces one field.
 */
package com.elrodex.romantic.love.photoframe.mvvm.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class HeaderResponse {

    /**
     * Static, so one flag is shared by every instance and by all code that uses the class; Gson
     * leaves static fields out of both reading and writing by default. It starts false until some
     * caller sets it.
     */
    public static Boolean hashMapReadyStatus = false;

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * pages and apiHit are boxed Integers, so they stay null when the JSON lacks the key, and
     * unboxing them without a null check throws NullPointerException.
     */
    @Expose
    @SerializedName("pages")
    private Integer pages;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("key")
    private String key;

    @Expose
    @SerializedName("api_hit")
    private Integer apiHit;

    @Expose
    @SerializedName("categ_type")
    private String categType;

    @Expose
    @SerializedName("access")
    private String access;

    @Expose
    @SerializedName("cover")
    private String cover;

    @Expose
    @SerializedName("tag_title")
    private String tagTitle;

    @Expose
    @SerializedName("event")
    private String event;

    private String packFrame, packFrameSecond, orientation, maskCount;
    private String offlineThumbPath, offlinePackPath;
    /**
     * Starts false rather than null, so getOfflinePackStatus returns a usable value before any
     * setter runs, though a caller can still set it to null.
     */
    private Boolean offlinePackStatus = false;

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

    public Integer getPages() {
        return pages;
    }

    public void setPages(Integer pages) {
        this.pages = pages;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getApiHit() {
        return apiHit;
    }

    public void setApiHit(Integer apiHit) {
        this.apiHit = apiHit;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCategType() {
        return categType;
    }

    public void setCategType(String categType) {
        this.categType = categType;
    }

    public String getAccess() {
        return access;
    }

    public void setAccess(String access) {
        this.access = access;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTagTitle() {
        return tagTitle;
    }

    public void setTagTitle(String tagTitle) {
        this.tagTitle = tagTitle;
    }

    public String getPackFrame() {
        return packFrame;
    }

    public void setPackFrame(String packFrame) {
        this.packFrame = packFrame;
    }

    public String getPackFrameSecond() {
        return packFrameSecond;
    }

    public void setPackFrameSecond(String packFrameSecond) {
        this.packFrameSecond = packFrameSecond;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getMaskCount() {
        return maskCount;
    }

    public void setMaskCount(String maskCount) {
        this.maskCount = maskCount;
    }

    public String getOfflineThumbPath() {
        return offlineThumbPath;
    }

    public void setOfflineThumbPath(String offlineThumbPath) {
        this.offlineThumbPath = offlineThumbPath;
    }

    public String getOfflinePackPath() {
        return offlinePackPath;
    }

    public void setOfflinePackPath(String offlinePackPath) {
        this.offlinePackPath = offlinePackPath;
    }

    public Boolean getOfflinePackStatus() {
        return offlinePackStatus;
    }

    public void setOfflinePackStatus(Boolean offlinePackStatus) {
        this.offlinePackStatus = offlinePackStatus;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

}
