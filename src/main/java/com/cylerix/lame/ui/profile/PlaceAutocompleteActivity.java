/*
 * Shows a place autocomplete search and returns the chosen place's coordinates to the calling
 * activity. start launches this screen for a result. When a place is picked, its latitude and
 * longitude are put into the result intent as doubles under the two key constants, the result is
 * set to RESULT_OK and the screen closes.
 */
package com.cylerix.lame.ui.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.cylerix.lame.BaseActivity;
import com.cylerix.lame.R;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocompleteFragment;
import com.google.android.gms.location.places.ui.PlaceSelectionListener;

public class PlaceAutocompleteActivity extends BaseActivity {
    /**
     * Extra keys the caller reads from the result intent, each holding a double.
     */
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, PlaceAutocompleteActivity.class), requestCode);
    }

    @Override
    public String activityName() {
        return this.getClass().getSimpleName();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_place_autocomplete);

        // The fragment is declared in the layout under this id, so it exists once setContentView
        // has run.
        PlaceAutocompleteFragment autocompleteFragment = (PlaceAutocompleteFragment)this.getFragmentManager().findFragmentById(R.id.place_autocomplete_fragment);
        autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {
                Log.i("PlaceAutocomplete", "Place: " + place.getName());
                double latitude = place.getLatLng().latitude;
                double longitude = place.getLatLng().longitude;
                Intent intent = new Intent();
                intent.putExtra(LATITUDE, latitude);
                intent.putExtra(LONGITUDE, longitude);
                PlaceAutocompleteActivity.this.setResult(RESULT_OK, intent);
                PlaceAutocompleteActivity.this.finish();
            }

            // Errors are ignored. The screen stays open, and leaving without a pick returns
            // RESULT_CANCELED, the default result.
            @Override
            public void onError(Status status) {
            }
        });
    }
}
