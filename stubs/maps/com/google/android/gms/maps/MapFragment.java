/*
 * Stand-in for Google Maps (see GoogleMap): a framework fragment holding one map. Its view is an
 * empty frame, so other fragments can be placed in it.
 */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MapFragment extends Fragment {

    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(getActivity());
    }

    /** Calls back on the main thread once the fragment is attached. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (map == null) {
                    map = new GoogleMap(getActivity());
                }
                callback.onMapReady(map);
            }
        });
    }
}
