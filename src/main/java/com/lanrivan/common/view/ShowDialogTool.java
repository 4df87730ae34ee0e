/*
 * Static holder for two app-wide loading indicators: a ProgressDialog with a text message, and a
 * full-screen custom dialog with a spinning image. Both live in static fields, so at most one of
 * each is referenced at a time across activities. closeProgressDialog dismisses whichever is open,
 * and isShowing reports only on the custom dialog.
 */
package com.lanrivan.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanrivan.travelassisant.view.R;

public class ShowDialogTool {
	private static Dialog loadingDialog;
	private static ProgressDialog progressDialog;
	private  static boolean isShowing = false;
	public static void showProgressDialog2(Activity activity, String msg) {
		// Only the first call builds and shows the dialog; while one exists, later calls are
		// ignored and their message is dropped.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(activity, R.style.customer_progress_dialog);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage(msg);
			progressDialog.show();
		}
	}

	public static void closeProgressDialog(Activity activity) {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Clearing the reference lets the next showProgressDialog2 build a fresh dialog for
			// the current activity.
			progressDialog = null;
		}
		// The loading dialog is dismissed but its reference is kept, so isShowing turns false.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * 是否有loadingDialog正在显示
	 */
	public static boolean isShowing() {
		return loadingDialog != null && loadingDialog.isShowing(); 
	}

	public static void showProgressDialog(Activity activity, String msg) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		View v = inflater.inflate(R.layout.loading_progress, null);
		ImageView loading_iv = (ImageView) v.findViewById(R.id.loading_iv);
		Animation operatingAnim = AnimationUtils.loadAnimation(activity, R.anim.rotate);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		// The rotation starts on the inflated image before the dialog exists. The linear
		// interpolator keeps the spin at a constant speed instead of easing at each turn.
		loading_iv.startAnimation(operatingAnim);
		// Each call builds a new dialog and replaces the reference. An earlier one still showing
		// is dismissed first.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			try {
				loadingDialog.dismiss();
			} catch (IllegalArgumentException e) {
				// its activity was destroyed (e.g. rotated) and took the window with it
			}
		}
		loadingDialog = new Dialog(activity, R.style.loading_dialog);
		// Cancelable, so the back key can close the loading dialog without closeProgressDialog
		// being called.
		loadingDialog.setCancelable(true);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		loadingDialog.setContentView(v, params);
		loadingDialog.show();
	}

}
