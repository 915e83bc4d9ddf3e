/*
 * Stand-in for Google Maps (see GoogleMap): a support-library fragment holding one map.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {

    private final GoogleMap.Holder map = new GoogleMap.Holder();

    public static SupportMapFragment newInstance(GoogleMapOptions options) {
        return new SupportMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(getActivity());
    }

    /** Calls back on the main thread once the fragment is attached. */
    public void getMapAsync(OnMapReadyCallback callback) {
        map.getMapAsync(getActivity(), callback);
    }
}
