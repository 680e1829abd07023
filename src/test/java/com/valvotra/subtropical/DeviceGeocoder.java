package com.valvotra.subtropical;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Stand-in for the phone's geocoder, a device service: every position is at one address in Kothrud, Pune. */
@Implements(Geocoder.class)
public class DeviceGeocoder {
    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        // Every lookup gives this one address at the asked position. maxResults is ignored.
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, "Karve Road, Kothrud, Pune");
        address.setPostalCode("411038");
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        // The returned list is unmodifiable.
        return Collections.singletonList(address);
    }
}
