/*
 * Shows a pull-to-refresh list with no adapter set. It inflates the pull list layout, closes the
 * footer refresh as soon as it starts without loading anything, and makes the refresh view fill
 * its parent. onResume and onPause report the same fragment name to the UMeng helper, marking when
 * the fragment is visible.
 */
package com.lanrivan.activities.interaction;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.lanrivan.common.umeng.UMeng;
import com.lanrivan.travelassisant.view.R;

import framework.view.PullToRefreshView;

public class MyActivitiesFragment extends Fragment {

    private ListView listview;
    private PullToRefreshView pullToRefreshView;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_pull_list, null);
        listview = (ListView) view.findViewById(R.id.listview);
        pullToRefreshView = (PullToRefreshView) view.findViewById(R.id.pullToRefreshView);
        pullToRefreshView.setIsUpLoad(false);
        pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // The footer pull finishes at once; no data is requested.
                pullToRefreshView.onFooterRefreshComplete();
            }
        });
        // The refresh view's layout params are replaced with match-parent frame params each time
        // the view is created.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        pullToRefreshView.setLayoutParams(params);
        return view;
    }

    /**
     * Fragment恢复显示
     */
    @Override
    public void onResume() {
        super.onResume();
        // The name passed here matches the one passed in onPause.
        UMeng.fragmentOnResume("MyActivitiesFragment");
    }

    /**
     * Fragment暂停加载
     */
    @Override
    public void onPause() {
        super.onPause();
        UMeng.fragmentOnPause("MyActivitiesFragment");
    }

}
