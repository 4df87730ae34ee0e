/*
 * Receives rating changes from a RatingBar and ignores them, because the callback body is empty.
 */
package com.lanrivan.sence;

import android.widget.RatingBar;

/**
 * @description 旅游详情评分监听器
 */
public class SenceDetailRatingBarChangeListener implements RatingBar.OnRatingBarChangeListener {

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating,
                                boolean fromUser) {
    }

}
