/*
 * Holds one pack entry parsed from JSON by the SerializedName names, and also travels between
 * Android components as a Parcelable. writeToParcel writes the sixteen fields in declaration
 * order: writeValue for the three Integer fields and writeString for the thirteen strings. The
 * Parcel constructor reads them back in that same order, so adding, removing or reordering a field
 * must change both together. equals, hashCode and toString cover all sixteen fields in that order
 * as well.
 */
package frame.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Objects;

public final class FramePackResponse implements Parcelable {
    /**
     * Android looks up this public static field named CREATOR when unparceling; the null argument
     * only selects the public creator constructor.
     */
    public static final FramePackResponseCreator CREATOR = new FramePackResponseCreator(null);
    /**
     * The three Integer fields are boxed, so an absent JSON value or a null written to the parcel
     * stays null rather than becoming 0.
     */
    @SerializedName("id")
    private Integer id;
    @SerializedName("title")
    private String title;
    @SerializedName("event")
    private String event;
    @SerializedName("cat_id")
    private Integer catId;
    @SerializedName("cover")
    private String cover;
    @SerializedName("file")
    private String file;
    @SerializedName("mask1")
    private String mask1;
    @SerializedName("mask2")
    private String mask2;
    @SerializedName("variant")
    private String variant;
    @SerializedName("orientation")
    private String orientation;
    @SerializedName("img_picker")
    private String imgPicker;
    @SerializedName("editor")
    private String editor;
    @SerializedName("tag_title")
    private String tagTitle;
    @SerializedName("tag_img")
    private String tagImg;
    @SerializedName("state")
    private String state;
    @SerializedName("maskcount")
    private Integer maskcount;

    public FramePackResponse() {
        // 65535 is sixteen set bits, one per argument from 1 for id through 32768 for maskcount,
        // so every field starts null.
        this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 65535, null);
    }

    /**
     * Java evaluates arguments left to right, so the reads happen in parameter order, matching
     * writeToParcel. The Integer positions use readInteger because they were written with
     * writeValue, which records a type tag that writeString does not.
     */
    public FramePackResponse(Parcel parcel) {
        this(readInteger(parcel), parcel.readString(), parcel.readString(), readInteger(parcel), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), readInteger(parcel));
    }

    public FramePackResponse(Integer id, String title, String event, Integer catId, String cover, String file, String mask1, String mask2, String variant, String orientation, String imgPicker, String editor, String tagTitle, String tagImg, String state, Integer maskcount) {
        this.id = id;
        this.title = title;
        this.event = event;
        this.catId = catId;
        this.cover = cover;
        this.file = file;
        this.mask1 = mask1;
        this.mask2 = mask2;
        this.variant = variant;
        this.orientation = orientation;
        this.imgPicker = imgPicker;
        this.editor = editor;
        this.tagTitle = tagTitle;
        this.tagImg = tagImg;
        this.state = state;
        this.maskcount = maskcount;
    }

    // Each set bit in the mask replaces the matching argument with null.
    public FramePackResponse(Integer id, String title, String event, Integer catId, String cover, String file, String mask1, String mask2, String variant, String orientation, String imgPicker, String editor, String tagTitle, String tagImg, String state, Integer maskcount, int mask, DefaultConstructorMarker marker) {
        // For example, mask 8 + 32768 = 32776 nulls only catId and maskcount and keeps the other
        // fourteen arguments.
        this((mask & 1) != 0 ? null : id, (mask & 2) != 0 ? null : title, (mask & 4) != 0 ? null : event, (mask & 8) != 0 ? null : catId, (mask & 16) != 0 ? null : cover, (mask & 32) != 0 ? null : file, (mask & 64) != 0 ? null : mask1, (mask & 128) != 0 ? null : mask2, (mask & 256) != 0 ? null : variant, (mask & 512) != 0 ? null : orientation, (mask & 1024) != 0 ? null : imgPicker, (mask & 2048) != 0 ? null : editor, (mask & 4096) != 0 ? null : tagTitle, (mask & 8192) != 0 ? null : tagImg, (mask & 16384) != 0 ? null : state, (mask & 32768) != 0 ? null : maskcount);
    }

    // Reads a value written with writeValue and keeps it only if it is an Integer.
    private static Integer readInteger(Parcel parcel) {
        Object value = parcel.readValue(Integer.TYPE.getClassLoader());
        return value instanceof Integer ? (Integer) value : null;
    }

    public final Integer getCatId() {
        return this.catId;
    }

    public final String getCover() {
        return this.cover;
    }

    public final String getEditor() {
        return this.editor;
    }

    public final String getEvent() {
        return this.event;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final String getFile() {
        return this.file;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FramePackResponse)) {
            return false;
        }
        FramePackResponse framePackResponse = (FramePackResponse) obj;
        return Objects.equals(this.id, framePackResponse.id) && Objects.equals(this.title, framePackResponse.title) && Objects.equals(this.event, framePackResponse.event) && Objects.equals(this.catId, framePackResponse.catId) && Objects.equals(this.cover, framePackResponse.cover) && Objects.equals(this.file, framePackResponse.file) && Objects.equals(this.mask1, framePackResponse.mask1) && Objects.equals(this.mask2, framePackResponse.mask2) && Objects.equals(this.variant, framePackResponse.variant) && Objects.equals(this.orientation, framePackResponse.orientation) && Objects.equals(this.imgPicker, framePackResponse.imgPicker) && Objects.equals(this.editor, framePackResponse.editor) && Objects.equals(this.tagTitle, framePackResponse.tagTitle) && Objects.equals(this.tagImg, framePackResponse.tagImg) && Objects.equals(this.state, framePackResponse.state) && Objects.equals(this.maskcount, framePackResponse.maskcount);
    }

    public final Integer getId() {
        return this.id;
    }

    public final String getImgPicker() {
        return this.imgPicker;
    }

    public final String getMask1() {
        return this.mask1;
    }

    @Override
    public int hashCode() {
        Integer id = this.id;
        int idHash = (id != null ? id.hashCode() : 0) * 31;
        String title = this.title;
        int titleHash = (idHash + (title != null ? title.hashCode() : 0)) * 31;
        String event = this.event;
        int eventHash = (titleHash + (event != null ? event.hashCode() : 0)) * 31;
        Integer catId = this.catId;
        int catIdHash = (eventHash + (catId != null ? catId.hashCode() : 0)) * 31;
        String cover = this.cover;
        int coverHash = (catIdHash + (cover != null ? cover.hashCode() : 0)) * 31;
        String file = this.file;
        int fileHash = (coverHash + (file != null ? file.hashCode() : 0)) * 31;
        String mask1 = this.mask1;
        int mask1Hash = (fileHash + (mask1 != null ? mask1.hashCode() : 0)) * 31;
        String mask2 = this.mask2;
        int mask2Hash = (mask1Hash + (mask2 != null ? mask2.hashCode() : 0)) * 31;
        String variant = this.variant;
        int variantHash = (mask2Hash + (variant != null ? variant.hashCode() : 0)) * 31;
        String orientation = this.orientation;
        int orientationHash = (variantHash + (orientation != null ? orientation.hashCode() : 0)) * 31;
        String imgPicker = this.imgPicker;
        int imgPickerHash = (orientationHash + (imgPicker != null ? imgPicker.hashCode() : 0)) * 31;
        String editor = this.editor;
        int editorHash = (imgPickerHash + (editor != null ? editor.hashCode() : 0)) * 31;
        String tagTitle = this.tagTitle;
        int tagTitleHash = (editorHash + (tagTitle != null ? tagTitle.hashCode() : 0)) * 31;
        String tagImg = this.tagImg;
        int tagImgHash = (tagTitleHash + (tagImg != null ? tagImg.hashCode() : 0)) * 31;
        String state = this.state;
        int stateHash = (tagImgHash + (state != null ? state.hashCode() : 0)) * 31;
        Integer maskcount = this.maskcount;
        return stateHash + (maskcount != null ? maskcount.hashCode() : 0);
    }

    public final String getMask2() {
        return this.mask2;
    }

    public final Integer getMaskcount() {
        return this.maskcount;
    }

    public final String getOrientation() {
        return this.orientation;
    }

    public final String getState() {
        return this.state;
    }

    public final String getTagImg() {
        return this.tagImg;
    }

    public final String getTagTitle() {
        return this.tagTitle;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getVariant() {
        return this.variant;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("FramePackResponse(id=");
        builder.append(this.id);
        builder.append(", title=");
        builder.append(this.title);
        builder.append(", event=");
        builder.append(this.event);
        builder.append(", catId=");
        builder.append(this.catId);
        builder.append(", cover=");
        builder.append(this.cover);
        builder.append(", file=");
        builder.append(this.file);
        builder.append(", mask1=");
        builder.append(this.mask1);
        builder.append(", mask2=");
        builder.append(this.mask2);
        builder.append(", variant=");
        builder.append(this.variant);
        builder.append(", orientation=");
        builder.append(this.orientation);
        builder.append(", imgPicker=");
        builder.append(this.imgPicker);
        builder.append(", editor=");
        builder.append(this.editor);
        builder.append(", tagTitle=");
        builder.append(this.tagTitle);
        builder.append(", tagImg=");
        builder.append(this.tagImg);
        builder.append(", state=");
        builder.append(this.state);
        builder.append(", maskcount=");
        builder.append(this.maskcount);
        builder.append(')');
        return builder.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeValue(this.id);
        parcel.writeString(this.title);
        parcel.writeString(this.event);
        parcel.writeValue(this.catId);
        parcel.writeString(this.cover);
        parcel.writeString(this.file);
        parcel.writeString(this.mask1);
        parcel.writeString(this.mask2);
        parcel.writeString(this.variant);
        parcel.writeString(this.orientation);
        parcel.writeString(this.imgPicker);
        parcel.writeString(this.editor);
        parcel.writeString(this.tagTitle);
        parcel.writeString(this.tagImg);
        parcel.writeString(this.state);
        parcel.writeValue(this.maskcount);
    }

    /**
     * The only public constructor takes the marker. createFromParcel delegates to the Parcel
     * constructor, and newArray returns an array of the requested size filled with nulls.
     */
    public static final class FramePackResponseCreator implements Parcelable.Creator<FramePackResponse> {
        private FramePackResponseCreator() {
        }

        public FramePackResponseCreator(DefaultConstructorMarker marker) {
            this();
        }

        @Override
        public FramePackResponse createFromParcel(Parcel parcel) {
            return new FramePackResponse(parcel);
        }

        @Override
        public FramePackResponse[] newArray(int size) {
            return new FramePackResponse[size];
        }
    }
}
