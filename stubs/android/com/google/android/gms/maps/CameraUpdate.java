// Stand-in for Google Maps' CameraUpdate (play-services-maps is not served at a support-library version).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class CameraUpdate {

    private final LatLng target;
    private final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    /** Test hook: where the camera was sent. */
    public LatLng getTarget() {
        return target;
    }

    /** Test hook: the zoom it was sent with. */
    public float getZoom() {
        return zoom;
    }
}
