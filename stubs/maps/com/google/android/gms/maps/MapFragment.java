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

    private final GoogleMap.Holder map = new GoogleMap.Holder();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(getActivity());
    }

    /** Calls back on the main thread once the fragment is attached. */
    public void getMapAsync(OnMapReadyCallback callback) {
        map.getMapAsync(getActivity(), callback);
    }
}
