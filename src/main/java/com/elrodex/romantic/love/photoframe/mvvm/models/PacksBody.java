/*
 * Holds the parameters of a pack request together with pack data passed between screens. categId,
 * access, type, index and limit are the Gson-mapped fields; the rest carry paths, lock state and
 * parallel lists of pack values. writeToParcel and the Parcel constructor form one fixed sequence
 * that must stay in step field for field. A presence byte is written before each nullable Integer,
 * and each Boolean is packed into a single byte that can also express null.
 */
package com.elrodex.romantic.love.photoframe.mvvm.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import constants.AppConstants;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class PacksBody implements Parcelable {

    /**
     * Boxed so it can be absent; in the Parcel form a null is marked by a 0 byte and no int is
     * written.
     */
    @Expose
    @SerializedName("categId")
    private Integer categId;

    /**
     * Defaults are "1" for access, "frame" for type, "Portrait" for orientation and
     * AppConstants.NO_MASK for maskCount. They apply only to the no-argument
     * constructor, because the Parcel constructor overwrites every field.
     */
    @Expose
    @SerializedName("access")
    private String access = "1";

    @Expose
    @SerializedName("type")
    private String type = "frame";

    /**
     * index and limit have no defaults, so a body built with the no-argument constructor sends
     * neither to the server unless they are set, as Gson omits null fields by default.
     */
    @Expose
    @SerializedName("index")
    private Integer index;

    @Expose
    @SerializedName("limit")
    private Integer limit;

    /**
     * Nine arrays, written and read after all scalar fields in this declared order; arrays written
     * as null come back as null.
     */
    private String[] packIDList, thumbPathList, headerNameList, headerPathList, packPathList,
            packFrameList, packFrameSecondList, onlySubCategoriesKeysHmapList, fbEventList;

    private String offlineThumbPath, offlinePackFilePath;
    private String packFrame, packFrameSecond, offlinePackPath;
    private Boolean offlinePackStatus = false;
    private String orientation = "Portrait", maskCount = AppConstants.NO_MASK;


    /**
     * The Booleans begin as false, not null, yet the Parcel format can still carry null for them.
     */
    private Boolean isPackLocked = false;
    /**
     * Primitive int, so it defaults to 0 and is always written as a plain int with no presence
     * byte.
     */
    private int lockKeyPosition;
    private Boolean startActivityForResult = false;
    private String categoryName, event, id;

    /**
     * The Boolean fields start false and lockKeyPosition starts at 0; fields with no initializer
     * start null.
     */
    public PacksBody() {
    }


    protected PacksBody(Parcel in) {
        // A 0 byte means categId was null and no int follows; any other byte means the next int is
        // the value.
        if (in.readByte() == 0) {
            categId = null;
        } else {
            categId = in.readInt();
        }
        access = in.readString();
        type = in.readString();
        if (in.readByte() == 0) {
            index = null;
        } else {
            index = in.readInt();
        }
        if (in.readByte() == 0) {
            limit = null;
        } else {
            limit = in.readInt();
        }
        offlineThumbPath = in.readString();
        offlinePackFilePath = in.readString();
        packFrame = in.readString();
        packFrameSecond = in.readString();
        offlinePackPath = in.readString();
        // Decodes the one-byte Boolean: 0 gives null, 1 gives true and any other value gives
        // false; for example false is written as 2, read as 2, fails the == 1 test and comes back
        // false.
        byte tmpOfflinePackStatus = in.readByte();
        offlinePackStatus = tmpOfflinePackStatus == 0 ? null : tmpOfflinePackStatus == 1;
        orientation = in.readString();
        maskCount = in.readString();
        byte tmpIsPackLocked = in.readByte();
        isPackLocked = tmpIsPackLocked == 0 ? null : tmpIsPackLocked == 1;
        // Read with no presence byte, matching the plain writeInt in writeToParcel.
        lockKeyPosition = in.readInt();
        categoryName = in.readString();
        event = in.readString();
        id = in.readString();

        // createStringArray returns null for an array that was written as null.
        packIDList = in.createStringArray();
        thumbPathList = in.createStringArray();
        headerNameList = in.createStringArray();
        headerPathList = in.createStringArray();
        packPathList = in.createStringArray();
        packFrameList = in.createStringArray();
        packFrameSecondList = in.createStringArray();
        onlySubCategoriesKeysHmapList = in.createStringArray();
        fbEventList = in.createStringArray();

        // Must be read after all nine arrays, because writeToParcel writes it last.
        byte tmpStartActivityForResult = in.readByte();
        startActivityForResult = tmpStartActivityForResult == 0 ? null : tmpStartActivityForResult == 1;
    }

    public static final Creator<PacksBody> CREATOR = new Creator<PacksBody>() {
        @Override
        public PacksBody createFromParcel(Parcel in) {
            return new PacksBody(in);
        }

        @Override
        public PacksBody[] newArray(int size) {
            // Used when the platform builds arrays of this type; every slot starts null.
            return new PacksBody[size];
        }
    };

    public String getAccess() {
        return access;
    }

    public void setAccess(String access) {
        this.access = access;
    }
    
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public Integer getLimit() {
        return limit;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public String getOfflineThumbPath() {
        return offlineThumbPath;
    }

    public void setOfflineThumbPath(String offlineThumbPath) {
        this.offlineThumbPath = offlineThumbPath;
    }

    public String getOfflinePackFilePath() {
        return offlinePackFilePath;
    }

    public void setOfflinePackFilePath(String offlinePackFilePath) {
        this.offlinePackFilePath = offlinePackFilePath;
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


    /**
     * Can return null after unparceling a null lock state, so unboxing the result directly can
     * throw.
     */
    public Boolean getPackLocked() {
        return isPackLocked;
    }

    public void setPackLocked(Boolean packLocked) {
        isPackLocked = packLocked;
    }

    public int getLockKeyPosition() {
        return lockKeyPosition;
    }

    public void setLockKeyPosition(int lockKeyPosition) {
        this.lockKeyPosition = lockKeyPosition;
    }

    public Boolean getStartActivityForResult() {
        return startActivityForResult;
    }

    public void setStartActivityForResult(Boolean startActivityForResult) {
        this.startActivityForResult = startActivityForResult;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String[] getOnlySubCategoriesKeysHmapList() {
        return onlySubCategoriesKeysHmapList;
    }

    public void setOnlySubCategoriesKeysHmapList(String[] onlySubCategoriesKeysHmapList) {
        this.onlySubCategoriesKeysHmapList = onlySubCategoriesKeysHmapList;
    }

    /**
     * Returns the stored array itself, not a copy, so edits to its elements show up in this
     * object; the same holds for every array getter.
     */
    public String[] getPackIDList() {
        return packIDList;
    }

    public void setPackIDList(String[] packIDList) {
        this.packIDList = packIDList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public Integer getCategId() {
        return categId;
    }

    public void setCategId(Integer categId) {
        this.categId = categId;
    }

    public String[] getFbEventList() {
        return fbEventList;
    }

    public void setFbEventList(String[] fbEventList) {
        this.fbEventList = fbEventList;
    }

    @Override
    public int describeContents() {
        // Zero means none of the parceled contents is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // categId null writes just the byte 0, while categId 5 writes 1 and then the int 5; index
        // and limit follow the same scheme.
        if (categId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(categId);
        }
        dest.writeString(access);
        dest.writeString(type);
        if (index == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(index);
        }
        if (limit == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(limit);
        }
        dest.writeString(offlineThumbPath);
        dest.writeString(offlinePackFilePath);
        dest.writeString(packFrame);
        dest.writeString(packFrameSecond);
        dest.writeString(offlinePackPath);
        // Encodes null as 0, true as 1 and false as 2; the reader checks only for 0 and 1.
        dest.writeByte((byte) (offlinePackStatus == null ? 0 : offlinePackStatus ? 1 : 2));
        dest.writeString(orientation);
        dest.writeString(maskCount);
        dest.writeByte((byte) (isPackLocked == null ? 0 : isPackLocked ? 1 : 2));
        // Plain int, always present, so the reader takes it without a flag byte.
        dest.writeInt(lockKeyPosition);
        dest.writeString(categoryName);
        dest.writeString(event);
        dest.writeString(id);

        // Array order here must match the createStringArray calls in the Parcel constructor one
        // for one.
        dest.writeStringArray(packIDList);
        dest.writeStringArray(thumbPathList);
        dest.writeStringArray(headerNameList);
        dest.writeStringArray(headerPathList);
        dest.writeStringArray(packPathList);
        dest.writeStringArray(packFrameList);
        dest.writeStringArray(packFrameSecondList);
        dest.writeStringArray(onlySubCategoriesKeysHmapList);
        dest.writeStringArray(fbEventList);
        // This byte closes the stream, so a new field placed after it must also be read after
        // startActivityForResult in the constructor.
        dest.writeByte((byte) (startActivityForResult == null ? 0 : startActivityForResult ? 1 : 2));
    }
}
