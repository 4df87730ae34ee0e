/*
 * Feeds a view pager one ImageFragment per picture in the list; each fragment gets the whole list,
 * the spot name and its own picture path. Each time the pager asks for the count, the size is also
 * posted to the handler as message 1.
 */
package com.lanrivan.activities.activity.ui;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanrivan.activities.activity.bean.PictureBean;

import java.util.List;

public class ActivitiesDetailViewAdapter extends FragmentPagerAdapter {
    private String spotname;
    private final List<PictureBean> pictureList;
    private Handler handler;

    public ActivitiesDetailViewAdapter(FragmentManager fm, List<PictureBean> pictureList, String spotname, Handler handler) {
        super(fm);
        this.pictureList = pictureList;
        this.spotname = spotname;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        int picSize = pictureList.size();
        // The pager may ask for the count many times, so the handler receives a message 1 carrying
        // the size on every call, not once.
        handler.obtainMessage(1,picSize).sendToTarget();
        return picSize;
    }

    @Override
    public Fragment getItem(int position) {
        // A fragment is built only when FragmentPagerAdapter has none stored for this position.
        Fragment frg = new ImageFragment(pictureList, spotname);
        String filepath = pictureList.get(position).getPicPath();
        ((ImageFragment) frg).setGuideItemimage(filepath);
        return frg;
    }

}
