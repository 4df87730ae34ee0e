/*
 * Card widget showing one ViewSpot's picture, name, place and price; fillData stores the spot so
 * getData returns it, and getData returns null before the first fillData call.
 */
package com.lanrivan.user.recommend.cardview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanrivan.activities.find.bean.ViewSpot;
import com.lanrivan.travelassisant.view.R;
import com.nostra13.universalimageloader.core.ImageLoader;

@SuppressLint("ClickableViewAccessibility")
public class CardItemView extends FrameLayout {
	
	private View shadeView ;
	private RoundImageView imageView;
	private TextView name_tv , loc_tv , price_tv;
	private ViewSpot item;
	
	public CardItemView(Context context) {
		this(context,null);
	}

	public CardItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CardItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Inflating into this attaches the layout's children, so the findViewById lookups below
		// can find them.
		inflate(context, R.layout.item_recomend_card, this);
		imageView = (RoundImageView) findViewById(R.id.card_image_view); 
		shadeView = findViewById(R.id.shade);
		name_tv = (TextView) findViewById(R.id.name_tv);
		loc_tv = (TextView) findViewById(R.id.loc_tv);
		price_tv = (TextView) findViewById(R.id.price_tv);
	}
	
	
	public void fillData(ViewSpot item){
		this.item = item;
		ImageLoader.getInstance().displayImage(item.getPicPath(), imageView);
		name_tv.setText(item.getObjectName());
		// String concatenation turns a null city or county into the text null rather than failing.
		loc_tv.setText(String.valueOf(item.getCity()) + item.getCounty());
		// getObjectType must not be null because equals is called on it; type 1 shows no price at
		// all.
		if(item.getObjectType().equals("1")){
			price_tv.setText("");
		}else{
			// Only a price of exactly 0.0f shows the free label; for example 12.5f is shown as
			// ¥12.5.
			if(item.getPrice() == 0.0f){
				price_tv.setText("免费");	
			}else{
				price_tv.setText("¥" + item.getPrice());	
			}
		}
		
	}
	
	public ViewSpot getData(){
		return item;
	}
	/**
	 * Takes a drawable resource id, not a colour value.
	 */
	public void setShadeLayer(int shaderLayer){
		shadeView.setBackgroundResource(shaderLayer);
	}
	
	
}
