// Stand-in for Google Maps' SupportMapFragment (play-services-maps is not served at a support-library
// version): instead of a map it shows each marker's title and position in a TextView; a tap on it
// clicks the first marker.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private TextView textView;

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    /** Answers at once when the view exists, otherwise once it is created. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (textView != null) {
            callback.onMapReady(map);
        } else {
            pending.add(callback);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        textView = new TextView(inflater.getContext());
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (map.getOnMarkerClickListener() != null && !map.getMarkers().isEmpty()) {
                    // The listener's return value is ignored in this stub, unlike Google Maps,
                    // where returning false also moves the camera to the marker and opens its info
                    // window.
                    map.getOnMarkerClickListener().onMarkerClick(map.getMarkers().get(0));
                }
            }
        });
        map.onChange = new Runnable() {
            @Override
            public void run() {
                render();
            }
        };
        render();
        return textView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<OnMapReadyCallback> callbacks = new ArrayList<>(pending);
        pending.clear();
        for (OnMapReadyCallback callback : callbacks) {
            callback.onMapReady(map);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        map.onChange = null;
        textView = null;
    }

    private void render() {
        StringBuilder text = new StringBuilder();
        for (Marker marker : map.getMarkers()) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(marker.getTitle());
            if (marker.getPosition() != null) {
                text.append(" (").append(marker.getPosition().latitude)
                        .append(", ").append(marker.getPosition().longitude).append(')');
            }
        }
        textView.setText(text);
    }
}
