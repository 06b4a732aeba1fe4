// Stand-in for Google Maps' BitmapDescriptorFactory (play-services-maps is not served at a support-library version).
package com.google.android.gms.maps.model;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor defaultMarker() {
        return new BitmapDescriptor();
    }
}
