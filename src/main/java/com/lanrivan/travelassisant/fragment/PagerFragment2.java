/*
 * Inflates one pager page and makes its RelativeLayout area open the tourist detail screen when
 * tapped.
 */
package com.lanrivan.travelassisant.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanrivan.travelassisant.view.R;
import com.lanrivan.travelassisant.view.TouristDetailActivity;

public class PagerFragment2 extends Fragment {
    private RelativeLayout rel;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_pager_fragment2, container, false);
        // The view is inflated again on each onCreateView, so the listener is attached anew to the
        // fresh layout each time.
        rel = (RelativeLayout) view.findViewById(R.id.fragment_classify_rel);
        rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击跳转到详情页
                startActivity(new Intent(getActivity(), TouristDetailActivity.class));
            }
        });
        return view;
    }

}
