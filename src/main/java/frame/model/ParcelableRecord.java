/*
 * Holds a nullable Long id and two strings and moves them through a Parcel. writeToParcel writes
 * id with writeValue and then the two strings. The Parcel constructor reads them back in that
 * order, with readLong turning the tagged value back into a Long or null. No equals or hashCode is
 * declared, so instances compare by identity.
 */
package frame.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ParcelableRecord implements Parcelable {
    public static final ParcelableRecordCreator CREATOR = new ParcelableRecordCreator(null);
    private Long id;
    private String text;
    private String extra;

    public ParcelableRecord() {
        // 7 sets bits 1, 2 and 4, so id, text and extra all start null.
        this(null, null, null, 7, null);
    }

    public ParcelableRecord(Parcel parcel) {
        // Arguments are evaluated left to right, so id is read before text, and text before extra,
        // matching writeToParcel.
        this(readLong(parcel), parcel.readString(), parcel.readString());
    }

    public ParcelableRecord(Long id, String text, String extra) {
        this.id = id;
        this.text = text;
        this.extra = extra;
    }

    // Each set bit in the mask replaces the matching argument with null.
    public ParcelableRecord(Long id, String text, String extra, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : id, (mask & 2) != 0 ? null : text, (mask & 4) != 0 ? null : extra);
    }

    // Reads a value written with writeValue and keeps it only if it is a Long.
    private static Long readLong(Parcel parcel) {
        Object value = parcel.readValue(Long.TYPE.getClassLoader());
        return value instanceof Long ? (Long) value : null;
    }

    public final Long getId() {
        return this.id;
    }

    public final String getText() {
        return this.text;
    }

    public final String getExtra() {
        return this.extra;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeValue(this.id);
        parcel.writeString(this.text);
        parcel.writeString(this.extra);
    }

    /**
     * createFromParcel delegates to the Parcel constructor; newArray returns a null-filled array
     * of the requested size.
     */
    public static final class ParcelableRecordCreator implements Parcelable.Creator<ParcelableRecord> {
        private ParcelableRecordCreator() {
        }

        public ParcelableRecordCreator(DefaultConstructorMarker marker) {
            this();
        }

        @Override
        public ParcelableRecord createFromParcel(Parcel parcel) {
            return new ParcelableRecord(parcel);
        }

        @Override
        public ParcelableRecord[] newArray(int size) {
            return new ParcelableRecord[size];
        }
    }
}
