// Stand-in for Google Maps' BitmapDescriptor (play-services-maps is not served at a support-library version).
package com.google.android.gms.maps.model;

public class BitmapDescriptor {
}
