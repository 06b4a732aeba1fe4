// Stand-in for Google Places' PlaceAutocompleteFragment (the Places service is not reachable here):
// a text field with no lookup. On its editor action, text that reads "name, latitude, longitude"
// gives onPlaceSelected with that place; anything else gives onError.
package com.google.android.gms.location.places.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public class PlaceAutocompleteFragment extends Fragment {

    private static final int ERROR = 13;

    private PlaceSelectionListener listener;

    public PlaceAutocompleteFragment() {
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EditText editText = new EditText(inflater.getContext());
        editText.setHint("Search");
        editText.setSingleLine(true);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                select(v.getText().toString());
                return true;
            }
        });
        return editText;
    }

    private void select(String text) {
        if (listener == null) {
            return;
        }
        Place place = parse(text);
        if (place != null) {
            listener.onPlaceSelected(place);
        } else {
            listener.onError(new Status(ERROR, "Expected \"name, latitude, longitude\""));
        }
    }

    /**
     * Splits at the last two commas, so a name may itself hold commas: "Pasar Seni, Block A, 3.14,
     * 101.69" gives the name "Pasar Seni, Block A". A blank name, NaN, a latitude beyond ±90 or a
     * longitude beyond ±180 gives null.
     */
    private static Place parse(String text) {
        int last = text.lastIndexOf(',');
        int middle = last > 0 ? text.lastIndexOf(',', last - 1) : -1;
        if (middle <= 0) {
            return null;
        }
        String name = text.substring(0, middle).trim();
        try {
            double latitude = Double.parseDouble(text.substring(middle + 1, last).trim());
            double longitude = Double.parseDouble(text.substring(last + 1).trim());
            if (name.isEmpty() || !(Math.abs(latitude) <= 90) || !(Math.abs(longitude) <= 180)) {
                return null;
            }
            return new Place(name, new LatLng(latitude, longitude));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
