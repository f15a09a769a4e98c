/*
 * Parcelable that carries no data. writeToParcel writes nothing and CREATOR returns a fresh empty
 * instance, so an AudioItem round-trips through a Parcel unchanged. The private constructor leaves
 * CREATOR as the only source of instances.
 */
package com.ixlerel.dev655014.app1104585;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {
    private AudioItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<AudioItem> CREATOR = new Creator<AudioItem>() {

        @Override
        public AudioItem createFromParcel(Parcel source) {
            return new AudioItem();
        }

        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }

    };
}
