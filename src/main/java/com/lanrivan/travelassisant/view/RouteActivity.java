/*
 * Acts as a menu screen of six tappable rows, each of which has a matching icon drawn at 80%
 * opacity. A tap is routed by view id to start the matching screen, and this screen stays beneath
 * it in the back stack.
 */
package com.lanrivan.travelassisant.view;

import android.app.Activity;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class RouteActivity extends Activity implements OnClickListener {
	
	/**
	 * These row containers are the only views registered with this click listener; onClick tells
	 * them apart by their ids.
	 */
	private RelativeLayout date_rel,traffic_rel,tourist_rel,hotel_rel,food_rel,shop_rel;
	private ImageView iv1,iv2,iv3,iv4,iv5,iv6;
	private int width,height;
	private float density;
	SoundPool soundPool;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since window features cannot be requested after content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_route);
		
		// The order matters: setListeners uses the row fields that initViews assigns.
		initViews();
		setListeners();
	}

	private void initViews() {
		date_rel = (RelativeLayout) findViewById(R.id.activity_route_date_rel);
		traffic_rel = (RelativeLayout) findViewById(R.id.activity_route_traffic_rel);
		tourist_rel = (RelativeLayout) findViewById(R.id.activity_route_tourist_rel);
		hotel_rel = (RelativeLayout) findViewById(R.id.activity_route_hotel_rel);
		food_rel = (RelativeLayout) findViewById(R.id.activity_route_food_rel);
		shop_rel = (RelativeLayout) findViewById(R.id.activity_route_shop_rel);
		
		iv1 = (ImageView) findViewById(R.id.imageView1);
		iv2 = (ImageView) findViewById(R.id.imageView2);
		iv3 = (ImageView) findViewById(R.id.imageView3);
		iv4 = (ImageView) findViewById(R.id.imageView4);
		iv5 = (ImageView) findViewById(R.id.imageView5);
		iv6 = (ImageView) findViewById(R.id.imageView6);
		
		// setAlpha takes a value from 0 (transparent) to 1 (opaque); 0.8f leaves each icon
		// slightly see-through.
		iv1.setAlpha(0.8f);
		iv2.setAlpha(0.8f);
		iv3.setAlpha(0.8f);
		iv4.setAlpha(0.8f);
		iv5.setAlpha(0.8f);
		iv6.setAlpha(0.8f);
	}
	private void setListeners() {
		date_rel.setOnClickListener(this);
		traffic_rel.setOnClickListener(this);
		tourist_rel.setOnClickListener(this);
		hotel_rel.setOnClickListener(this);
		food_rel.setOnClickListener(this);
		shop_rel.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Only the six rows reach this method. A row id without a matching case falls to default
		// and does nothing.
		switch (v.getId()) {
		case R.id.activity_route_date_rel:
			// Each case starts a new activity on top of this one, so pressing back returns to this
			// menu.
			startActivity(new Intent(RouteActivity.this,DateActivity.class));
			break;
		case R.id.activity_route_tourist_rel:
			startActivity(new Intent(RouteActivity.this,TouristTotalActivity.class));
			break;
		case R.id.activity_route_hotel_rel:
			startActivity(new Intent(RouteActivity.this,HotelActivity.class));
			break;
		case R.id.activity_route_food_rel:
			startActivity(new Intent(RouteActivity.this,FoodActivity.class));
			break;
		case R.id.activity_route_shop_rel:
			startActivity(new Intent(RouteActivity.this,ShopActivity.class));
			break;
		default:
			break;
		}
	}
}
