/*
 * Builds the message list screen by merging two sources into one adapter list: chat conversations
 * from the chat SDK and notice messages stored in the local database. onResume clears mListData,
 * adds the chat conversations, then appends the notice rows, and shows or hides the empty-state
 * view that initNoData inflates in onCreate. Chat conversations start two Volley POST requests
 * whose replies later fill in names and avatars (setListUserInfo) and the groupId-to-ViewSpot map
 * used when a group row is clicked. A "new_message" string posted on the EventBus re-reads only
 * the notice rows. Clicking a row dispatches on the Conversation type to a chat, activity-detail
 * or unit screen, and marks notice rows read first.
 */
package com.lanrivan.chat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrivan.activities.activity.joinact.JoinActDetailActivity;
import com.lanrivan.activities.activity.ui.ActivitiesDetailActivity;
import com.lanrivan.activities.activity.unit.ui.UnitActivity;
import com.lanrivan.activities.find.bean.ViewSpot;
import com.lanrivan.chat.adapter.MessageListAdapter;
import com.lanrivan.chat.bean.Conversation;
import com.lanrivan.chat.db.bean.BaiDuNoticeMessage;
import com.lanrivan.chat.db.bean.NoticeMsgFollow;
import com.lanrivan.chat.db.bean.NoticeMsgJoinAct;
import com.lanrivan.chat.db.bean.NoticeMsgPay;
import com.lanrivan.chat.db.bean.NoticeMsgReleaseAct;
import com.lanrivan.chat.db.dao.BaiDuNoticeMessageDao;
import com.lanrivan.chat.db.dao.NoticeMsgFollowDao;
import com.lanrivan.chat.db.dao.NoticeMsgJoinActDao;
import com.lanrivan.chat.db.dao.NoticeMsgPayDao;
import com.lanrivan.chat.db.dao.NoticeMsgReleaseActDao;
import com.lanrivan.chat.msgtype.MsgType;
import com.lanrivan.chat.utils.GroupManage;
import com.lanrivan.common.base.BaseActivity;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.utils.Log1;
import com.lanrivan.travelassisant.view.MainActivity;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.user.recommend.bean.UserInformation;
import com.lanrivan.user.userinformation.ui.SelectAreaWindow;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import framework.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息列表
 *
 */
public class MssageListActivity extends BaseActivity {

	/**
	 * Created in initView around mListData; every refresh hands the same list back through
	 * setListData.
	 */
	private MessageListAdapter mAdapter;
	/**
	 * Combined list shown on screen, with chat conversations first and notice rows after; cleared
	 * in onResume and rebuilt in setListUserInfo.
	 */
	private List<Conversation> mListData = new ArrayList<Conversation>();
	/**
	 * Notice rows from the last readSql query; rows without a message type are deleted from the
	 * database and dropped from this list.
	 */
	private List<BaiDuNoticeMessage> list;
	private ListView mListView;

	/**
	 * Empty-state prompt inflated in initNoData; it must exist before onResume toggles its
	 * visibility, which is why initNoData runs in onCreate.
	 */
	private View view;
	private RelativeLayout rela;
	/**
	 * 环信聊天信息
	 */
	private List<Conversation> emList;
	/**
	 * 消息提示信息
	 */
	private List<Conversation> bdMsgList;
	/** 群活动信息 key:groupId value:ViewSpot */
	Map<String, ViewSpot> groupInfoList = new HashMap<String, ViewSpot>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_list);
		setActivityTitle("消息");
		setActivityTitleColor(getResources().getColor(R.color.tvColorWhite));
		setTitleBackgroundColor(getResources()
				.getColor(R.color.tvColorRed));

		setTitleLeftImage(R.drawable.icon38_return_2);
        // Registered before the views are built and unregistered in onDestroy, so
        // onEventMainThread can receive String events while this screen exists.
        EventBus.getDefault().register(this);
		// findView must run before initView, because initView attaches the adapter to mListView.
		findView();
		initView();
		initNoData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	    // Cleared first so that returning to the screen does not duplicate rows; chat rows are
	    // added before notice rows, which fixes the display order.
	    mListData.clear();
		//加载已经存在的对话
		getEMConversation();
		
		readSql();
		// This check runs before the network replies arrive, so it reflects only local data;
		// setListUserInfo repeats the check once user info comes back.
		if (mListData.size() == 0) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 读取数据库并格式化数据
	 */
	private void readSql() {
		// The empty list is replaced at once by the query result, and the null check below covers
		// a null result.
		list = new ArrayList<BaiDuNoticeMessage>();
		list = new BaiDuNoticeMessageDao(MssageListActivity.this)
				.queryByUserIdAll();
		bdMsgList = new ArrayList<Conversation>();
		if (null != list && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				Conversation conver = new Conversation();
				// Rows with no message type are deleted from the database and from the in-memory
				// list, and i is stepped back so the element that shifts into index i is not
				// skipped. For example, with rows [A, null, B], removing index 1 moves B to index
				// 1, and i-- makes the next pass read it.
				if (list.get(i).getMessageType() == null) {
					new BaiDuNoticeMessageDao(MssageListActivity.this)
							.delete(list.get(i).getId());
					list.remove(i);
					i--;
				} else {
					// The notice row id is stored as msgId so that a click can mark that same row
					// read.
					conver.setMsgId(list.get(i).getId());
					conver.setIsRead(list.get(i).getStatus());
					// Each branch loads the detail row by notice id and uses only the first match.
					// If no detail row is found, the notice is left out of the screen but stays in
					// the database.
					if (list.get(i).getMessageType().equals(MsgType.BDMSG_ACT)) {
						List<NoticeMsgReleaseAct> actList = new NoticeMsgReleaseActDao(
								MssageListActivity.this)
								.listById(list.get(i).getId());
						if (null != actList && actList.size() > 0) {
							NoticeMsgReleaseAct act = actList
									.get(0);
							list.get(i).setAuditObject(act);
							conver.setUserId(act.getActivityId() + "");
							conver.setName(act.getActivityName());
							conver.setHeadPic(act.getPicPath());
							// Type 110 matches no case in the click switch, so these rows are
							// displayed but a click on them opens nothing.
							conver.setType(110);
							conver.setLastMsgContent(list.get(i).getContent());
							conver.setTime(list.get(i).getTime());
							bdMsgList.add(conver);
						}
					} else if (list.get(i).getMessageType().equals(MsgType.BDMSG_PAY)
							|| list.get(i).getMessageType().equals(MsgType.BDMSG_RUTURN_PAY)) {
						List<NoticeMsgPay> actList = new NoticeMsgPayDao(
								MssageListActivity.this)
								.listById(list.get(i).getId());
						if (null != actList && actList.size() > 0) {
							NoticeMsgPay act = actList.get(0);
							list.get(i).setOrderObject(act);
							conver.setUserId(act.getActivityId() + "");
							conver.setName(act.getActivityName());
							conver.setHeadPic("");
							// The type comes from parsing the message-type string itself. If that
							// string is not numeric, the exception is swallowed and the
							// Conversation keeps its default type.
							try {
								int type = Integer.parseInt(list.get(i)
										.getMessageType());
								conver.setType(type);
							} catch (Exception e) {

							}

							conver.setLastMsgContent(list.get(i).getContent());
							conver.setTime(list.get(i).getTime());
							bdMsgList.add(conver);
						}
					} else if (list.get(i).getMessageType().equals(MsgType.BDMSG_JONI_ACT)) {
						List<NoticeMsgJoinAct> actList = new NoticeMsgJoinActDao(
								MssageListActivity.this)
								.listById(list.get(i).getId());
						if (null != actList && actList.size() > 0) {
							NoticeMsgJoinAct bean = actList
									.get(0);
							list.get(i).setJoinObject(bean);
							conver.setUserId(bean.getActivityId() + "");
							// The groupId goes into the other field; a non-empty value makes a
							// click open the join-activity detail screen instead of the plain
							// activity detail.
							conver.setOther(bean.getGroupId());
							conver.setName(bean.getActivityName());
							conver.setHeadPic(bean.getPicpath());
							try {
								conver.setType(3);
							} catch (Exception e) {

							}
							conver.setLastMsgContent(list.get(i).getContent());
							conver.setTime(list.get(i).getTime());
							bdMsgList.add(conver);
						}
					} else if (list.get(i).getMessageType().equals(MsgType.BDMSG_FOLLOW)) {
						List<NoticeMsgFollow> actList = new NoticeMsgFollowDao(
								MssageListActivity.this)
								.listById(list.get(i).getId());
						if (null != actList && actList.size() > 0) {
							NoticeMsgFollow bean = actList
									.get(0);
							list.get(i).setUserObject(bean);
							conver.setUserId(bean.getUserId() + "");
							conver.setName(bean.getUserNickName());
							conver.setHeadPic(bean.getPicpath());
							// Type 4 routes a click to UnitActivity, with userId parsed as the
							// unitId extra.
							conver.setType(4);
							conver.setLastMsgContent(list.get(i).getContent());
							conver.setTime(list.get(i).getTime());
							bdMsgList.add(conver);
						}
					}
				}
			}
			// Appended only when the query returned rows; with no rows, the adapter keeps the list
			// set by getEMConversation.
			mListData.addAll(bdMsgList);
			mAdapter.setListData(mListData);
		}
	}

	@Override
	public void findView() {
		mListView = (ListView) findViewById(R.id.listView);
	}
    /**
     * EventBus delivers String events here on the main thread, and only "new_message" causes a
     * refresh. The previous notice rows are removed from mListData by equality before readSql
     * appends the fresh set, so chat rows stay in place.
     */
    @SuppressWarnings("unused")
   public void onEventMainThread(String msg) {
        if(msg.equals("new_message")){
            if(bdMsgList!=null && bdMsgList.size()>0){
                mListData.removeAll(bdMsgList);
            }
            readSql();
            if (mListData.size() == 0) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }

    }

	@Override
	public void initView() {

		mAdapter = new MessageListAdapter(this, mListData);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 is the clicked position, used to fetch the Conversation from the adapter.
				Conversation conversation = (Conversation) mAdapter
						.getItem(arg2);
				Log1.i("type", conversation.getType());
				switch (conversation.getType()) {
				case 0:/* 聊天消息 */
					Intent intent = new Intent();
					// A one-to-one chat passes the id as targetUser. A group chat needs the
					// ViewSpot loaded by loadingGroupInfo; if it is absent or the id is empty,
					// break leaves the switch without starting anything.
					if(!GroupManage.isGroup(conversation.getUserId())){
						intent.setClass(MssageListActivity.this, ChatActivity.class);
						intent.putExtra("targetUser", conversation.getUserId());
						intent.putExtra("name", conversation.getName());
					}else{//群组
						ViewSpot vs = groupInfoList.get(conversation.getUserId());
						if(null==vs || conversation.getUserId()==null||conversation.getUserId().equals("")){
							break;
						}
						intent.putExtra("objectName", conversation.getName());
						intent.putExtra("groupId", conversation.getUserId());
						intent.putExtra("objectId", vs.getObjectId());
						intent.putExtra("from", "MssageListActivity");
						intent.setClass(MssageListActivity.this,
								JoinActDetailActivity.class);
					}
					startActivity(intent);
					break;
				case 1:
				case 2:
				case 3:
					// Unread notices (isRead 0) are marked read in the database and in memory
					// before navigating, so the list redraws without the unread state.
					if (conversation.getIsRead() == 0) {
						new BaiDuNoticeMessageDao(getApplicationContext())
								.setRead(conversation.getMsgId());
						conversation.setIsRead(1);
						mAdapter.notifyDataSetChanged();
					}
					Intent intent3 = new Intent();
					if (null != conversation.getOther()
							&& !conversation.getOther().equals("")) {
						// userId holds the activity id as text (built from getActivityId() + ""),
						// so it is parsed back to an int for the extra.
						intent3.putExtra("objectId", Integer.parseInt(conversation.getUserId()));
						intent3.putExtra("objectName", conversation.getName());
						intent3.putExtra("groupId", conversation.getOther());
						intent3.setClass(MssageListActivity.this,
								JoinActDetailActivity.class);
					} else {
						intent3.putExtra("objectId",
								Integer.parseInt(conversation.getUserId()));
						intent3.setClass(getApplicationContext(),
								ActivitiesDetailActivity.class);
					}
					startActivity(intent3);
					break;
				case 4://关注信息
					// The whole branch is wrapped in a try, so a parse failure on userId silently
					// skips navigation.
					try {
					if (conversation.getIsRead() == 0) {
						new BaiDuNoticeMessageDao(getApplicationContext())
								.setRead(conversation.getMsgId());
						conversation.setIsRead(1);
						mAdapter.notifyDataSetChanged();
					}
					Intent intent4 = new Intent();
					intent4.putExtra("unitId",
							Integer.parseInt(conversation.getUserId()));
					intent4.setClass(getApplicationContext(), UnitActivity.class);
					startActivity(intent4);
					} catch (Exception e) {
					}
					break;

				default:
					break;
				}
			}
		});

	}

	 /**
     * 获取所有对话
     */
    private void getEMConversation(){
        // Iteration happens while holding the Hashtable's monitor, which its own synchronized
        // methods also use, so puts and removes from other threads wait until the loop ends.
        Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
        if(conversations!=null && conversations.size()>0){
            synchronized (conversations) {
                emList = new ArrayList<>();
				List<Integer> userIdList = new ArrayList<>();
                List<String> groupIdList = new ArrayList<>();
                int i = 0;
                for (EMConversation conversation : conversations.values()) {
					Conversation conver = new Conversation();
					conver.setUserId(conversation.getUserName());
					// The name starts as the conversation's user name; it is replaced by the group
					// name below, or by the nickname in setListUserInfo.
					conver.setName(conversation.getUserName());
					EMMessage emMessage = conversation.getLastMessage();
                    // Conversations with no last message are skipped and not shown.
                    if(emMessage==null){
                        continue;
                    }
					// Only text and image messages get preview text; other message types leave
					// lastMsgContent unset.
					if (emMessage.getType() == EMMessage.Type.TXT) {
						TextMessageBody textMessageBody = (TextMessageBody) emMessage.getBody();
						conver.setLastMsgContent(textMessageBody.getMessage());
					}
					if (emMessage.getType() == EMMessage.Type.IMAGE) {
						conver.setLastMsgContent("图片");
					}
					conver.setTime(conversation.getLastMessage().getMsgTime());
					conver.setType(0);
					
					// Non-group ids are parsed as integers for the batch user lookup. A
					// non-numeric id stays in the list but gets no profile data.
					if(!GroupManage.isGroup(conversation.getUserName())){//是否为群组
						try {
							int userId = Integer.parseInt(conversation.getUserName());
							userIdList.add(userId);
						} catch (Exception e) {
						}
					}else{//群组
						EMGroup emGroup = EMGroupManager.getInstance().getGroup(conversation.getUserName());
						conver.setName(emGroup.getGroupName());
						groupIdList.add(conversation.getUserName());
					}
					emList.add(conver);
                    i++;
                }
                // emList is added before the network calls finish; names and avatars are filled in
                // when loadingUserInfo's reply arrives.
                mListData.addAll(emList);

				// The id lists are copied into arrays for the two batch requests, and each request
				// is sent only if its list is non-empty.
				if(userIdList.size()>0){
					int[] userIdArray = new int[userIdList.size()];
					for(int j=0;j<userIdList.size();j++){
						userIdArray[j] = userIdList.get(j);
					}
					loadingUserInfo(userIdArray);
				}
                if(groupIdList.size()>0){
                    String[] groupIdArray = new String[groupIdList.size()];
                    for(int j=0;j<groupIdList.size();j++){
                        groupIdArray[j] = groupIdList.get(j);
                    }
                    loadingGroupInfo(groupIdArray);

                }

            }
        }
        // Runs even when there are no conversations, so the adapter receives the current list
        // either way.
        mAdapter.setListData(mListData);

    }

	/**
	 * 获取用户信息
	 * @param userIdArray 用户id数组
	 */
    private void loadingUserInfo(int[] userIdArray){
		// Empty input only refreshes the empty-state prompt and sends no request.
		if(userIdArray==null || userIdArray.length ==0){
			if (mListData.size() == 0) {
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.GONE);
			}
			return ;
		}

    	String url = "http://203.0.113.1:1990/travelAssistant_1.1/queryBatchUserInfo";
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < userIdArray.length; i++) {
            try {
                // Each id is placed at index i, so the JSON array keeps the order of userIdArray;
                // it is sent under the key userIdArr.
                jsonArray.put(i, userIdArray[i]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("userIdArr",jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String requestBody = jSONObject.toString();
        // Volley posts jSONObject as the request body and delivers the listener on the main
        // thread, so the callback can update the adapter directly.
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST, url, jSONObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        String flag = response.optString("flag");
                        // Only the flag "Y" is handled; any other flag leaves the list unchanged.
                        if (flag.equals("Y")) {
                                    Gson gson = new Gson();
                                    JSONArray jsonArray = response.optJSONArray("list");

                                    Map<String, UserInformation> userList = new HashMap<>(); //用户信息列表

                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        UserInformation user = gson.fromJson(jsonArray.optString(i), UserInformation.class);
                                        if(user!=null){
                                            // Keys are the user id as a string, so they match
                                            // Conversation.userId, which holds the chat user name.
                                            userList.put(user.getUserId()+"",user);
                                        }
                                    }

                            // An empty result skips setListUserInfo, which leaves the raw ids
                            // shown as names.
                            if(userList.size()>0){
                                setListUserInfo(userList);
                            }
                            return;
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged, and the list keeps showing ids as names.
                LogUtil.e(
                        SelectAreaWindow.class.toString(),
						error.toString());
            }
        });

        MyApplication.addToRequestQueue(request);
    }

	/**
	 * 获取群组信息
	 * @param groupIdList
     */
    private void loadingGroupInfo(String[] groupIdList){

		if(groupIdList==null || groupIdList.length ==0){
			if (mListData.size() == 0) {
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.GONE);
			}
			return ;
		}

    	String url = "http://203.0.113.1:1990/travelAssistant_1.1/queryBatchActivityId";
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < groupIdList.length; i++) {
            try {
                // Group ids keep the order of groupIdList and are sent under the key groupIdArr.
                jsonArray.put(i, groupIdList[i]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("groupIdArr",jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String requestBody = jSONObject.toString();
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST, url, jSONObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        String flag = response.optString("flag");
                        if (flag.equals("Y")) {
                                    Gson gson = new Gson();
                                    JSONArray jsonArray = response.optJSONArray("list");

                            Map<String, ViewSpot> groupList = new HashMap<>(); //群组信息列表

                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        ViewSpot vs = gson.fromJson(jsonArray.optString(i), ViewSpot.class);
                                        if(vs!=null){
                                            // Keyed by groupId as a string, matching the
                                            // conversation user name that the click handler uses
                                            // for lookup.
                                            groupList.put(vs.getGroupId()+"",vs);
                                        }
                                    }

                            // The map is replaced only when the reply holds at least one entry; an
                            // empty reply keeps the earlier map.
                            if(groupList.size()>0){
                                groupInfoList = groupList;
                            }
                            return;
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.e(
                        SelectAreaWindow.class.toString(),
						error.toString());
            }
        });

        MyApplication.addToRequestQueue(request);
    }

    /**
	 * 设置会话用户信息
	 * @param userList
     */
	private void setListUserInfo(Map<String, UserInformation> userList) {
		Conversation conver;
		UserInformation user;
		// Walks emList and copies the avatar and nickname onto each Conversation whose id appears
		// in userList; unmatched entries keep their earlier values.
		for(int i=0;i<emList.size();i++){


			conver = emList.get(i);
			user = userList.get(conver.getUserId());
			if(user!=null){
				conver.setHeadPic(user.getPicPath());
				conver.setName(user.getUserNickName());
			}
		}
		// Rebuilds the whole list as chat rows followed by notice rows, matching the order that
		// onResume produces.
		mListData.clear();
		mListData.addAll(emList);
		mListData.addAll(bdMsgList);
		mAdapter.setListData(mListData);
		if(mListData.size()==0){
			view.setVisibility(View.VISIBLE);
		}else{
			view.setVisibility(View.GONE);
		}
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it, EventBus would keep a reference to
        // the destroyed activity and keep calling onEventMainThread.
        EventBus.getDefault().unregister(this);
    }

    /**
	 * 加载数据为空样式
	 */
	private void initNoData() {
		
		// The prompt is added over the list container at full size and starts hidden; onResume,
		// the event handler and setListUserInfo show it when mListData is empty.
		rela=(RelativeLayout)findViewById(R.id.rela);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		view = LayoutInflater.from(this).inflate(R.layout.prompt, null);      //空数据提示布局
		rela.addView(view, params);
		TextView prompt_title = (TextView) view.findViewById(R.id.prompt_title);       //找id提示文句
		TextView prompt_msg = (TextView) view.findViewById(R.id.prompt_msg);
		TextView prompt_click = (TextView) view.findViewById(R.id.prompt_click); //找id下面button
		
		prompt_title.setText(getResources().getString(R.string.msg_list_title));
		prompt_msg.setText(getResources().getString(R.string.msg_list_content));
		prompt_click.setText(getResources().getString(R.string.msg_list_btn));
		
		prompt_click.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sends a broadcast with the action "finish", opens MainActivity, then closes this
				// screen.
				MssageListActivity.this.sendBroadcast(new Intent("finish"));
				MssageListActivity.this.startActivity(new Intent(MssageListActivity.this,MainActivity.class));
				MssageListActivity.this.finish();
			}
		});
		view.setVisibility(View.GONE);
		
	}
	
}
