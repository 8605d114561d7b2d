/*
 * Carries the two ints and two longs of a location request across a parcel as a safe-parcelable.
 * writeToParcel stores them under ids 1 to 4 in constructor order, and CREATOR must read them with
 * the same ids.
 */
package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Two counts and two times of a location request, as LocationOptionsCreator reads them.
 */
public final class LocationOptions extends AbstractSafeParcelable {
    public static final Parcelable.Creator<LocationOptions> CREATOR = new LocationOptionsCreator();
    public final int firstInt, secondInt;
    public final long firstLong, secondLong;

    public LocationOptions(int firstInt, int secondInt, long firstLong, long secondLong) {
        this.firstInt = firstInt;
        this.secondInt = secondInt;
        this.firstLong = firstLong;
        this.secondLong = secondLong;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // beginObjectHeader reserves the object's size slot and finishObjectHeader fills it in, so
        // every field write has to sit between the two.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, firstInt);
        SafeParcelWriter.writeInt(parcel, 2, secondInt);
        SafeParcelWriter.writeLong(parcel, 3, firstLong);
        SafeParcelWriter.writeLong(parcel, 4, secondLong);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
