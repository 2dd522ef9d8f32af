/*
 * Holds an id and four strings, read through getters and, except for name, changed through
 * setters. name can be given only through a constructor. equals, hashCode and toString all walk
 * the same five fields in declaration order, so two instances are equal when all five match, with
 * matching nulls counting as equal.
 */
package frame.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Objects;

/**
 * Mutable value object; only id has a SerializedName mapping, and the setters change fields used by
 * equals and hashCode.
 */
public final class MonetizationModel {

    @SerializedName("id")
    private Integer id;
    private String name;
    private String title;
    private String parent;
    private String tagTitle;

    public MonetizationModel() {
        // 31 is binary 11111, one bit per field from id (1) to tagTitle (16), so all five fields
        // start null.
        this(null, null, null, null, null, 31, null);
    }

    /**
     * Stores the arguments as given; any of them may be null.
     */
    public MonetizationModel(Integer id, String name, String title, String parent, String tagTitle) {
        this.id = id;
        this.name = name;
        this.title = title;
        this.parent = parent;
        this.tagTitle = tagTitle;
    }

    // Each set bit in the mask replaces the matching argument with null.
    public MonetizationModel(Integer id, String name, String title, String parent, String tagTitle, int mask, DefaultConstructorMarker marker) {
        // For example, mask 6 (bits 2 and 4) nulls name and title and keeps id, parent and
        // tagTitle.
        this((mask & 1) != 0 ? null : id, (mask & 2) != 0 ? null : name, (mask & 4) != 0 ? null : title, (mask & 8) != 0 ? null : parent, (mask & 16) != 0 ? null : tagTitle);
    }

    public final Integer getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final String getParent() {
        return this.parent;
    }

    public final String getTagTitle() {
        return this.tagTitle;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MonetizationModel)) {
            return false;
        }
        MonetizationModel monetizationModel = (MonetizationModel) obj;
        return Objects.equals(this.id, monetizationModel.id) && Objects.equals(this.name, monetizationModel.name) && Objects.equals(this.title, monetizationModel.title) && Objects.equals(this.parent, monetizationModel.parent) && Objects.equals(this.tagTitle, monetizationModel.tagTitle);
    }

    public final void setId(Integer id) {
        this.id = id;
    }

    public final void setParent(String parent) {
        this.parent = parent;
    }

    public final void setTagTitle(String tagTitle) {
        this.tagTitle = tagTitle;
    }

    @Override
    public int hashCode() {
        Integer id = this.id;
        int idHash = (id != null ? id.hashCode() : 0) * 31;
        String name = this.name;
        int nameHash = (idHash + (name != null ? name.hashCode() : 0)) * 31;
        String title = this.title;
        int titleHash = (nameHash + (title != null ? title.hashCode() : 0)) * 31;
        String parent = this.parent;
        int parentHash = (titleHash + (parent != null ? parent.hashCode() : 0)) * 31;
        String tagTitle = this.tagTitle;
        return parentHash + (tagTitle != null ? tagTitle.hashCode() : 0);
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("MonetizationModel(id=");
        builder.append(this.id);
        builder.append(", name=");
        builder.append(this.name);
        builder.append(", title=");
        builder.append(this.title);
        builder.append(", parent=");
        builder.append(this.parent);
        builder.append(", tagTitle=");
        builder.append(this.tagTitle);
        builder.append(')');
        return builder.toString();
    }
}
