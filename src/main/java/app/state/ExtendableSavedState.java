/*
 * Carries a map of string keys to Bundles alongside the parent's saved state, so both can be
 * written to a Parcel and rebuilt later. writeToParcel first lets the superclass write its part,
 * then writes the entry count, the keys as a string array and the bundles as a typed array. The
 * private constructor reads the same pieces in the same order and refills the map. The public
 * constructor starts with an empty map, and because the map is a public field, entries can be
 * added before the state is written.
 */
package app.state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import collection.SmallArrayMap;
import view.SavedStateBase;

/**
 * Saved state that carries named {@link Bundle}s along with the parent's saved state.
 */
public class ExtendableSavedState extends SavedStateBase {
    public static final Parcelable.Creator<ExtendableSavedState> CREATOR =
            new ParcelableCreator();

    public final SmallArrayMap<String, Bundle> states;

    /**
     * Must read in exactly the order writeToParcel writes: super state, count, keys, bundles. For
     * N = 2, both arrays have length 2, and entry i pairs keys[i] with states[i].
     */
    private ExtendableSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);

        int N = in.readInt();
        String[] keys = new String[N];
        in.readStringArray(keys);

        Bundle[] states  = new Bundle[N];
        in.readTypedArray(states, Bundle.CREATOR);

        // The map is sized to N up front, since the entry count is known before any put.
        this.states = new SmallArrayMap<>(N);

        for (int i = 0; i < N; i++) {
            this.states.put(keys[i], states[i]);
        }
    }

    public ExtendableSavedState(Parcelable superSate) {
        super(superSate);

        states = new SmallArrayMap<>();
    }

    @Override
    public String toString() {
        return "ExtendableSavedState{"
                + Integer.toHexString(System.identityHashCode(this))
                + " states=" + states + "}";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);

        // The count is written first because the reader needs it to size both arrays before
        // reading them.
        int N = states.size();
        out.writeInt(N);

        // Keys and bundles are written as two parallel arrays of the same length.
        String[] keys = new String[N];
        Bundle[] states = new Bundle[N];

        for (int i = 0; i < N; i++) {
            keys[i] = this.states.keyAt(i);
            states[i] = this.states.valueAt(i);
        }
        out.writeStringArray(keys);
        out.writeTypedArray(states, 0);
    }

    /**
     * Supplies both creation paths; the one without a loader passes null as the loader to the
     * constructor.
     */
    private static class ParcelableCreator implements Parcelable.ClassLoaderCreator<ExtendableSavedState> {
        @Override
        public ExtendableSavedState createFromParcel(Parcel in) {
            return new ExtendableSavedState(in, null);
        }

        @Override
        public ExtendableSavedState createFromParcel(Parcel parcel, ClassLoader loader) {
            return new ExtendableSavedState(parcel, loader);
        }

        @Override
        public ExtendableSavedState[] newArray(int size) {
            return new ExtendableSavedState[size];
        }
    }
}
