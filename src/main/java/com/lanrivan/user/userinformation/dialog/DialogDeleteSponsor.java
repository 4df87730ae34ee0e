/*
 * Asks the user to confirm dropping a followed sponsor and, on confirm, sends the request and
 * updates the list. The full constructor supplies the list, its adapter, the row position and the
 * sponsor id that the confirm handler uses. Tapping the outer area or cancel only closes the
 * dialog.
 */
package com.lanrivan.user.userinformation.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanrivan.activities.activity.unit.server.SetAttention;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.user.userinformation.adapter.MyFocusAdater;
import com.lanrivan.user.userinformation.bean.Sponsor;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONObject;

public class DialogDeleteSponsor extends AlertDialog implements android.view.View.OnClickListener{

	private TextView title,msg;
	private int position;
	private Activity activity;
	private List<Sponsor> listData;
	private int sponsorId;
	private MyFocusAdater adapter;
	/**
	 * position must index listData when the server answers, since that row is removed from it.
	 */
	public DialogDeleteSponsor(Activity activity,List<Sponsor> listData,int sponsorId,MyFocusAdater adapter,int position,int theme) {
		super(activity,theme);
		this.activity=activity;
		this.listData=listData;
		this.adapter=adapter;
		this.position=position;
		this.sponsorId=sponsorId;
	}

	public DialogDeleteSponsor(Context context) {
		super(context);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_exit);
        title=(TextView)findViewById(R.id.title);
        msg=(TextView)findViewById(R.id.msg);
        title.setText("提示");
        msg.setText("您确定要取消关注吗?");
        
                
        findViewById(R.id.cancel_btn).setOnClickListener(this);
        findViewById(R.id.sure_btn).setOnClickListener(this);
        findViewById(R.id.rela).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
        switch (v.getId()) {
		case R.id.rela:
			dismiss();
			break;
        case R.id.cancel_btn:
			dismiss();
			break;
		// The dialog closes before the request is sent, so the answer is handled with no dialog on
		// screen. Only flag "Y" removes the row and refreshes the adapter; when that leaves the
		// list empty, an event string is posted so its listener can show the empty state. Any
		// exception, such as a missing flag, is swallowed and the list stays as it was.
		case R.id.sure_btn:
			dismiss();
			
			new SetAttention().set(sponsorId, "13", new SetAttention.CallBack() {
				
				@Override
				public void response(JSONObject response) {
					try {
						if(response.getString("flag").equals("Y")){
							listData.remove(position);
							adapter.notifyDataSetChanged();
							if(listData.size()==0){
								EventBus.getDefault().post("CollectSponsorFragment_nodata");
							}
						}
					} catch (Exception e) {
						
					}
				}
			});
			break;
		default:
			break;
		}
	}
}
