/*
 * A safe-parcelable holder of three strings that the location client sends to the service.
 * writeToParcel writes them under field ids 1, 2 and 5, and CREATOR reads them back by those same
 * ids.
 */
package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Three strings sent with a settings request, as ThreeStringsCreator reads them: first under id 5,
 * second under 1, third under 2.
 */
public final class LocationExtras extends AbstractSafeParcelable {
    public static final Parcelable.Creator<LocationExtras> CREATOR = new ThreeStringsCreator();
    public final String first, second, third;

    public LocationExtras(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The ids, not the write order, decide which field is which. A null string is left out of
        // the parcel rather than written.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, second, false);
        SafeParcelWriter.writeString(parcel, 2, third, false);
        SafeParcelWriter.writeString(parcel, 5, first, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
