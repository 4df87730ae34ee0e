/*
 * Builds and plays view animations: four vertical slide animations sized from a pixel height, used
 * to hide or show one view while the view below it slides along, and two pairs of colour
 * animations loaded from resources on request. Each colour pair must be loaded with its init
 * method before its duration setter or start methods have any effect; until then those calls do
 * nothing.
 */
package com.lanrivan.user.userinformation.configs;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import com.lanrivan.travelassisant.view.R;

public class MyAnimation {
	/**
	 * Duration in milliseconds shared by all four slide animations.
	 */
	private final int DUR_TIME=600;
	private int height;
	private TranslateAnimation mHiddenAction;
	private TranslateAnimation mHiddenAction2;
	private TranslateAnimation mShowAction;
	private TranslateAnimation mShowAction2;
	
	 
	private Animation animation1,animation2;
	
	private Animation animation3,animation4;
	
	/**
	 * This constructor leaves the four slide animations null, so hide and show need an instance
	 * built with the height constructor.
	 */
	public MyAnimation(){}
	public MyAnimation(int height){
		this.height=height;
		initAnimation();
	}
	/**
	 * All four slides move only on the Y axis, in absolute pixels. With height 300, mHiddenAction
	 * moves the hidden view from 0 to -300 (upward out of place), mHiddenAction2 starts the view
	 * below 300 lower and brings it to 0, and both show animations drop a view in from -300 to 0.
	 */
	private void initAnimation(){
		mHiddenAction = new TranslateAnimation(
				Animation.ABSOLUTE, 0, 
				Animation.ABSOLUTE, 0, 
				Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, 0-height); 
		
		mHiddenAction2 = new TranslateAnimation(
				Animation.ABSOLUTE, 0, 
				Animation.ABSOLUTE, 0, 
				Animation.ABSOLUTE, height,
				Animation.ABSOLUTE, 0); 
		
		mShowAction = new TranslateAnimation(
				Animation.ABSOLUTE, 0, 
				Animation.ABSOLUTE, 0, 
				Animation.ABSOLUTE, 0-height,
				Animation.ABSOLUTE, 0); 
		
		mShowAction2 = new TranslateAnimation(
				Animation.ABSOLUTE, 0, 
				Animation.ABSOLUTE, 0, 
				Animation.ABSOLUTE, 0-height,
				Animation.ABSOLUTE, 0); 

		mHiddenAction.setDuration(DUR_TIME); 
		mHiddenAction2.setDuration(DUR_TIME); 
		mShowAction.setDuration(DUR_TIME); 
		mShowAction2.setDuration(DUR_TIME); 
	}
	
	/**
	 * Does nothing when the view is already off screen. The view is set GONE right after its
	 * animation starts, so the layout closes the gap at once; the below view's slide from +height
	 * to 0 starts it at its old spot and moves it up into that gap.
	 */
	public void hide(View hideView,View belowView){
		
		if(hideView.isShown()){
			hideView.startAnimation(mHiddenAction);
			if(belowView!=null) belowView.startAnimation(mHiddenAction2);
			hideView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Mirrors hide: only acts when the view is not shown, starts both slides from -height, then
	 * makes the view VISIBLE so it animates into its new place.
	 */
	public void show(View showView,View belowView){
		if(!showView.isShown()){
			showView.startAnimation(mShowAction); 
			if(belowView!=null) belowView.startAnimation(mShowAction2);
			showView.setVisibility(View.VISIBLE);
		}
	}
	
	public void initHalfToRedAlpha(Context context){
		animation1=AnimationUtils.loadAnimation(context, R.anim.colors_half_to_red);
		animation2=AnimationUtils.loadAnimation(context, R.anim.colors_red_to_half);
	}
	/**
	 * Only changes the durations when both animations of the pair are loaded; otherwise the call
	 * is ignored.
	 */
	public void setDurHalfToRed(long time){
		if(animation1!=null&&animation2!=null){
			animation1.setDuration(time);
			animation2.setDuration(time);
		}
	}
	public void halfToRedAlpha(View v){
		if(animation1!=null)
			v.startAnimation(animation1);
	}
	public void redToHalfAlpha(View v){
		if(animation2!=null)
			v.startAnimation(animation2);
	}

	
	public void initTranToRedAlpha(Context context){
		animation3=AnimationUtils.loadAnimation(context, R.anim.colors_tran_to_red);
		animation4=AnimationUtils.loadAnimation(context, R.anim.colors_red_to_tran);
	}
	/**
	 * Same rule as setDurHalfToRed, for the second colour pair.
	 */
	public void setDurTranToRed(long time){
		if(animation3!=null&&animation4!=null){
			animation3.setDuration(time);
			animation4.setDuration(time);
		}
	}
	public void tranToRedAlpha(View v){
		if(animation3!=null)
			v.startAnimation(animation3);
	}
	public void redToTranAlpha(View v){
		if(animation4!=null)
			v.startAnimation(animation4);
	}
	
}
