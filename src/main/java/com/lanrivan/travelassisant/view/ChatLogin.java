/*
 * Logs a user into the chat service and, on success, opens MainActivity, closes the calling
 * activity and loads groups and conversations. A failed login falls back to registerChat, which
 * creates the account and logs in again. An existing account triggers at most one password change
 * followed by a fresh chatLogin. Every final failure goes to mHandler, which shows a toast and
 * closes the activity.
 */
package com.lanrivan.travelassisant.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lanrivan.travelassisant.utils.Log1;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

import org.json.JSONObject;

public class ChatLogin {
	private static final int LOGIN_RESULT = 100;
	private Activity activity;
	/**
	 * Set after a successful password change, so a second "already exists" error ends in failure
	 * instead of another reset and retry.
	 */
	private boolean isChange = false;
	
	public ChatLogin(Activity activity) {
		super();
		this.activity = activity;
	}

	public void chatLogin(final String userId, final String password) {
		EMChatManager.getInstance().login(userId, password, new EMCallBack() {
			
			@Override
			public void onSuccess() {
				// 登录成功跳转界面
				activity.startActivity(new Intent(activity,
						MainActivity.class));
				activity.finish();
				// Sends a "finish" action broadcast to any receivers registered for it;
				// registerChat's success path sends none.
				activity.sendBroadcast(new Intent("finish"));
				activity.runOnUiThread(new Runnable() {
					public void run() {
						EMGroupManager.getInstance().loadAllGroups();
						EMChatManager.getInstance().loadAllConversations();
					}
				});
			}
			
			@Override
			public void onProgress(int arg0, String arg1) {
				
			}
			
			@Override
			public void onError(int arg0, String arg1) {
				// Every login error, whatever its code, is treated as a possibly missing account
				// and leads to registration.
				registerChat(userId,password);
			}
		});
	}
	
	
	// Creates the chat account and logs in; if it already exists, resets its password once and retries the login
	private void registerChat(final String userId, final String password) {
		  try {
		    // Account creation runs synchronously and signals failure by throwing
		    // EaseMobException, so the login below runs only after it succeeds.
		    EMChatManager.getInstance().createAccountOnServer(userId,password);
		  	EMChatManager.getInstance().login(userId, password, new EMCallBack() {
				
				@Override
				public void onSuccess() {
					// 登录成功跳转界面
					activity.startActivity(new Intent(activity,
							MainActivity.class));
					activity.finish();
					activity.runOnUiThread(new Runnable() {
						public void run() {
							EMGroupManager.getInstance().loadAllGroups();
							EMChatManager.getInstance().loadAllConversations();
						}
					});
				}
				
				@Override
				public void onProgress(int arg0, String arg1) {
					
				}
				
				@Override
				public void onError(int errorCode, String message) {
					mHandler.obtainMessage(LOGIN_RESULT, -1).sendToTarget();
					Log1.i("onError", errorCode+message);
					if (errorCode == -1001) {
                        Log1.i("NONETWORK_ERROR","网络异常，请检查网络！");
					} else if (errorCode == -1015) {
                        Log1.i("USER_ALREADY_EXISTS","用户已存在！");
					} else if (errorCode == -1021) {
                        Log1.i("UNAUTHORIZED","注册失败，无权限！");
					} else {
                        Log1.i("other","注册失败");
					}
				}
			});
		  } catch (final EaseMobException e) {
			  int errorCode = e.getErrorCode();
			  // -1015 is the code logged above as "user already exists". Only in that case, and
			  // only before any reset, is ServerChangeHXPwd asked to change the password.
			  if ((errorCode == -1015)&& !isChange ) {
				  new ServerChangeHXPwd().changePwd(password, userId,new ServerChangeHXPwd.CallBack(){

					public void response(org.json.JSONObject response) {
						try {
							// Only a "Y" flag counts as success. A missing flag makes getString
							// throw, which also ends in failure.
							if (response.getString("flag").equals("Y")) {
								isChange = true;
								chatLogin(userId, password);
							} else {
								mHandler.obtainMessage(LOGIN_RESULT, -1).sendToTarget();
							}
						} catch (Exception e1) {
							mHandler.obtainMessage(LOGIN_RESULT, -1).sendToTarget();
						}
					}

				});
			  } else {
				  mHandler.obtainMessage(LOGIN_RESULT, -1).sendToTarget();
			  }
		  }
	}

	/**
	 * Created during construction, so it is bound to the Looper of the thread that built this
	 * ChatLogin, and failures from callback threads are handled there.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOGIN_RESULT:
				if ((Integer) msg.obj == -1) {
					Toast.makeText(activity, "登录失败！", Toast.LENGTH_SHORT).show();
					activity.finish();
				}
				break;
			default:
				break;
			}
		}
	};
}
