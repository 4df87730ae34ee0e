/*
 * Builds its page purely from the layout resource, inflated unattached to the container, with no
 * view lookups, data or listeners added.
 */
package com.lanrivan.travelassisant.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanrivan.travelassisant.view.R;

public class PagerFragment6 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pager_fragment6, container, false);
    }
}
