/*
 * Holds one JSON object's header fields, which Gson fills by the names in the SerializedName
 * annotations, and exposes them through getters only. equals, hashCode and toString each walk all
 * twelve fields in declaration order. Two instances are therefore equal exactly when every field
 * matches, with two nulls counting as a match. The no-argument constructor routes through the mask
 * constructor so that every field starts null.
 */
package frame.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Objects;

/**
 * Value object whose fields map to the JSON names in the SerializedName annotations; all fields may be
 * null.
 */
public final class FrameHeaderResponse {
    /**
     * id is a boxed Integer, so a missing or null JSON value leaves it null instead of 0.
     */
    @SerializedName("id")
    private Integer id;
    @SerializedName("title")
    private String title;
    @SerializedName("event")
    private String event;
    @SerializedName("cover")
    private String cover;
    @SerializedName("key")
    private String key;
    @SerializedName("parent")
    private String parent;
    @SerializedName("access")
    private String access;
    @SerializedName("actionbar")
    private String actionbar;
    @SerializedName("orientation")
    private String orientation;
    @SerializedName("tag_title")
    private String tagTitle;
    @SerializedName("tag_img")
    private String tagImg;
    @SerializedName("state")
    private String state;

    public FrameHeaderResponse() {
        // 4095 is binary 111111111111, twelve set bits, one per argument from 1 for id up to 2048
        // for state, so every field becomes null whatever is passed.
        this(null, null, null, null, null, null, null, null, null, null, null, null, 4095, null);
    }

    /**
     * Stores each argument as given with no checks, so any field may be null.
     */
    public FrameHeaderResponse(Integer id, String title, String event, String cover, String key, String parent, String access, String actionbar, String orientation, String tagTitle, String tagImg, String state) {
        this.id = id;
        this.title = title;
        this.event = event;
        this.cover = cover;
        this.key = key;
        this.parent = parent;
        this.access = access;
        this.actionbar = actionbar;
        this.orientation = orientation;
        this.tagTitle = tagTitle;
        this.tagImg = tagImg;
        this.state = state;
    }

    // Each set bit in the mask replaces the matching argument with null.
    public FrameHeaderResponse(Integer id, String title, String event, String cover, String key, String parent, String access, String actionbar, String orientation, String tagTitle, String tagImg, String state, int mask, DefaultConstructorMarker marker) {
        // For mask 3 (bits 1 and 2), id and title become null while event through state keep the
        // passed values; for mask 0, this is the same as calling the plain constructor.
        this((mask & 1) != 0 ? null : id, (mask & 2) != 0 ? null : title, (mask & 4) != 0 ? null : event, (mask & 8) != 0 ? null : cover, (mask & 16) != 0 ? null : key, (mask & 32) != 0 ? null : parent, (mask & 64) != 0 ? null : access, (mask & 128) != 0 ? null : actionbar, (mask & 256) != 0 ? null : orientation, (mask & 512) != 0 ? null : tagTitle, (mask & 1024) != 0 ? null : tagImg, (mask & 2048) != 0 ? null : state);
    }

    /**
     * No setters are declared, so after construction fields change only by reflection, as Gson
     * does when it writes the private fields directly.
     */
    public final String getAccess() {
        return this.access;
    }

    public final String getActionbar() {
        return this.actionbar;
    }

    public final String getCover() {
        return this.cover;
    }

    public final String getEvent() {
        return this.event;
    }

    public final Integer getId() {
        return this.id;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FrameHeaderResponse)) {
            return false;
        }
        FrameHeaderResponse frameHeaderResponse = (FrameHeaderResponse) obj;
        return Objects.equals(this.id, frameHeaderResponse.id) && Objects.equals(this.title, frameHeaderResponse.title) && Objects.equals(this.event, frameHeaderResponse.event) && Objects.equals(this.cover, frameHeaderResponse.cover) && Objects.equals(this.key, frameHeaderResponse.key) && Objects.equals(this.parent, frameHeaderResponse.parent) && Objects.equals(this.access, frameHeaderResponse.access) && Objects.equals(this.actionbar, frameHeaderResponse.actionbar) && Objects.equals(this.orientation, frameHeaderResponse.orientation) && Objects.equals(this.tagTitle, frameHeaderResponse.tagTitle) && Objects.equals(this.tagImg, frameHeaderResponse.tagImg) && Objects.equals(this.state, frameHeaderResponse.state);
    }

    public final String getKey() {
        return this.key;
    }

    public final String getOrientation() {
        return this.orientation;
    }

    public final String getParent() {
        return this.parent;
    }

    @Override
    public int hashCode() {
        Integer id = this.id;
        int idHash = (id != null ? id.hashCode() : 0) * 31;
        String title = this.title;
        int titleHash = (idHash + (title != null ? title.hashCode() : 0)) * 31;
        String event = this.event;
        int eventHash = (titleHash + (event != null ? event.hashCode() : 0)) * 31;
        String cover = this.cover;
        int coverHash = (eventHash + (cover != null ? cover.hashCode() : 0)) * 31;
        String key = this.key;
        int keyHash = (coverHash + (key != null ? key.hashCode() : 0)) * 31;
        String parent = this.parent;
        int parentHash = (keyHash + (parent != null ? parent.hashCode() : 0)) * 31;
        String access = this.access;
        int accessHash = (parentHash + (access != null ? access.hashCode() : 0)) * 31;
        String actionbar = this.actionbar;
        int actionbarHash = (accessHash + (actionbar != null ? actionbar.hashCode() : 0)) * 31;
        String orientation = this.orientation;
        int orientationHash = (actionbarHash + (orientation != null ? orientation.hashCode() : 0)) * 31;
        String tagTitle = this.tagTitle;
        int tagTitleHash = (orientationHash + (tagTitle != null ? tagTitle.hashCode() : 0)) * 31;
        String tagImg = this.tagImg;
        int tagImgHash = (tagTitleHash + (tagImg != null ? tagImg.hashCode() : 0)) * 31;
        String state = this.state;
        return tagImgHash + (state != null ? state.hashCode() : 0);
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

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("FrameHeaderResponse(id=");
        builder.append(this.id);
        builder.append(", title=");
        builder.append(this.title);
        builder.append(", event=");
        builder.append(this.event);
        builder.append(", cover=");
        builder.append(this.cover);
        builder.append(", key=");
        builder.append(this.key);
        builder.append(", parent=");
        builder.append(this.parent);
        builder.append(", access=");
        builder.append(this.access);
        builder.append(", actionbar=");
        builder.append(this.actionbar);
        builder.append(", orientation=");
        builder.append(this.orientation);
        builder.append(", tagTitle=");
        builder.append(this.tagTitle);
        builder.append(", tagImg=");
        builder.append(this.tagImg);
        builder.append(", state=");
        builder.append(this.state);
        builder.append(')');
        return builder.toString();
    }
}
