/*
 * Holds one pack record that Gson reads from JSON, each @SerializedName key filling its field, and
 * passes it between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * form a pair that writes and reads the same fields in the same fixed order, so CREATOR can
 * rebuild an equal object on the other side. The getters and setters only read and replace fields
 * and never validate or convert values.
 */
package com.elrodex.romantic.love.photoframe.mvvm.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class PacksResponse implements Parcelable {
    /**
     * Parcel and Bundle reads use this public static CREATOR field to rebuild instances:
     * createFromParcel hands the stream to the protected constructor, and newArray only allocates
     * an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<PacksResponse> CREATOR = new Parcelable.Creator<PacksResponse>() {
        @Override
        public PacksResponse createFromParcel(Parcel source) {
            return new PacksResponse(source);
        }

        @Override
        public PacksResponse[] newArray(int size) {
            return new PacksResponse[size];
        }
    };
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("pack_title")
    private String packTitle;
    @Expose
    @SerializedName("event")
    private String event;
    @Expose
    @SerializedName("pack_category")
    private String packCategory;
    @Expose
    @SerializedName("pack_type")
    private String packType;


    @Expose
    @SerializedName("pack_cover")
    private String packCover;
    @Expose
    @SerializedName("pack_file")
    private String packFile;
    @Expose
    @SerializedName("pack_frame")
    private String packFrame;
    @Expose
    @SerializedName("pack_frame_second")
    private String packFrameSecond;
    @Expose
    @SerializedName("pack_access")
    private String packAccess;
    @Expose
    @SerializedName("pack_index")
    private String packIndex;
    @Expose
    @SerializedName("pack_hits")
    private String packHits;
    @Expose
    @SerializedName("app_id")
    private String appId;
    @Expose
    @SerializedName("pack_added_on")
    private String packAddedOn;
    @Expose
    @SerializedName("pack_status")
    private String packStatus;
    /**
     * apiHit and pages are boxed Integer so an absent JSON value can stay null, and the Parcel
     * code writes a presence byte ahead of each so that null survives a round trip.
     */
    @Expose
    @SerializedName("api_hit")
    private Integer apiHit;
    @Expose
    @SerializedName("pages")
    private Integer pages;
    @Expose
    @SerializedName("tag_icon")
    private String tagIcon;
    /**
     * The JSON key "tag_title" fills this field. It defaults to "Free", and because Gson builds
     * the object through the public no-arg constructor, that default remains when the JSON has no
     * such key.
     */
    @Expose
    @SerializedName("tag_title")
    private String tag = "Free";
    /**
     * orientation and maskCount carry no Gson annotations, so they are meant to be set through
     * their setters rather than matched to a JSON key by annotation; they still travel through the
     * Parcel, at the end of the stream.
     */
    private String orientation;

    private String maskCount;

    /**
     * Gson needs this no-arg constructor to run field initializers such as the tag default;
     * without one, Gson allocates the object without running them.
     */
    public PacksResponse() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: the fifteen strings from id to
     * packStatus, then apiHit and pages, then tag, tagIcon, orientation and maskCount. Any change
     * to one side must be mirrored on the other, or every later read picks up the wrong value.
     */
    protected PacksResponse(Parcel in) {
        this.id = in.readString();
        this.packTitle = in.readString();
        this.event = in.readString();
        this.packCategory = in.readString();
        this.packType = in.readString();

        this.packCover = in.readString();
        this.packFile = in.readString();
        this.packFrame = in.readString();
        this.packFrameSecond = in.readString();
        this.packAccess = in.readString();
        this.packIndex = in.readString();
        this.packHits = in.readString();
        this.appId = in.readString();
        this.packAddedOn = in.readString();
        this.packStatus = in.readString();
        // A zero presence byte means the writer saw null and wrote no int after it, so nothing
        // more is read for this field; any other byte is followed by the int value.
        if (in.readByte() == 0) {
            this.apiHit = null;
        } else {
            this.apiHit = in.readInt();
        }
        if (in.readByte() == 0) {
            this.pages = null;
        } else {
            this.pages = in.readInt();
        }
        // tag is read straight from the stream, so a null written here replaces the "Free" default
        // instead of falling back to it.
        this.tag = in.readString();
        this.tagIcon = in.readString();
        this.orientation = in.readString();
        this.maskCount = in.readString();
    }

    public Integer getApiHit() {
        return apiHit;
    }

    public void setApiHit(Integer apiHit) {
        this.apiHit = apiHit;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMaskCount() {
        return maskCount;
    }

    public void setMaskCount(String maskCount) {
        this.maskCount = maskCount;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }


    public String getPackAccess() {
        return packAccess;
    }

    public void setPackAccess(String packAccess) {
        this.packAccess = packAccess;
    }

    public String getPackAddedOn() {
        return packAddedOn;
    }

    public void setPackAddedOn(String packAddedOn) {
        this.packAddedOn = packAddedOn;
    }

    public String getPackCategory() {
        return packCategory;
    }

    public void setPackCategory(String packCategory) {
        this.packCategory = packCategory;
    }

    public String getPackCover() {
        return packCover;
    }

    public void setPackCover(String packCover) {
        this.packCover = packCover;
    }

    public String getPackFile() {
        return packFile;
    }

    public void setPackFile(String packFile) {
        this.packFile = packFile;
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

    public String getPackHits() {
        return packHits;
    }

    public void setPackHits(String packHits) {
        this.packHits = packHits;
    }

    public String getPackIndex() {
        return packIndex;
    }

    public void setPackIndex(String packIndex) {
        this.packIndex = packIndex;
    }

    public String getPackStatus() {
        return packStatus;
    }

    public void setPackStatus(String packStatus) {
        this.packStatus = packStatus;
    }

    public String getPackTitle() {
        return packTitle;
    }

    public void setPackTitle(String packTitle) {
        this.packTitle = packTitle;
    }

    public String getPackType() {
        return packType;
    }

    public void setPackType(String packType) {
        this.packType = packType;
    }

    public Integer getPages() {
        return pages;
    }

    public void setPages(Integer pages) {
        this.pages = pages;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTagIcon() {
        return tagIcon;
    }

    public void setTagIcon(String tagIcon) {
        this.tagIcon = tagIcon;
    }

    /**
     * Returns 0 because no field holds a file descriptor, so no special content flags apply.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored; every field is written the same way whatever the write context.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.packTitle);
        dest.writeString(this.event);
        dest.writeString(this.packCategory);
        dest.writeString(this.packType);

        dest.writeString(this.packCover);
        dest.writeString(this.packFile);
        dest.writeString(this.packFrame);
        dest.writeString(this.packFrameSecond);
        dest.writeString(this.packAccess);
        dest.writeString(this.packIndex);
        dest.writeString(this.packHits);
        dest.writeString(this.appId);
        dest.writeString(this.packAddedOn);
        dest.writeString(this.packStatus);
        // Example: apiHit null and pages 12 write byte 0 for apiHit, then byte 1 and int 12 for
        // pages, and the constructor reads these back as null and 12.
        if (this.apiHit == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.apiHit);
        }
        if (this.pages == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.pages);
        }
        dest.writeString(this.tag);
        dest.writeString(this.tagIcon);
        dest.writeString(this.orientation);
        dest.writeString(this.maskCount);
    }
}
