// Stand-in for Google Maps' UiSettings (play-services-maps is not served at a support-library version):
// there are no map controls to switch.
package com.google.android.gms.maps;

public class UiSettings {

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setMapToolbarEnabled(boolean enabled) {
    }
}
