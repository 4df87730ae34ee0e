// Part of the backend stand-in: the endpoints of #14 messages, chat and push, written from MyPushMessageReceiver
// (SetChannelId), MssageListActivity, ChatFragment, GroupInfoActivity and GroupManage.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

class Messages {

	static void register(final Backend b) {
		// insertChannelId {userId, channelId}: the push channel of the user
		b.on("insertChannelId", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				JSONObject user = b.find("users", "userId", call.get("userId"));
				if (user == null) {
					return Backend.flag("N");
				}
				user.put("channelId", call.get("channelId"));
				return Backend.flag("Y");
			}
		});
		// queryBatchUserInfo {userIdArr:[int]}: the users that exist, in that order
		b.on("queryBatchUserInfo", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				JSONArray ids = call.body.getJSONArray("userIdArr"), list = new JSONArray();
				for (int i = 0; i < ids.length(); i++) {
					if (b.find("users", "userId", ids.get(i)) != null) {
						list.put(Square.user(b, ids.getInt(i), 0));
					}
				}
				return Backend.flag("Y").put("list", list);
			}
		});
		// queryBatchActivityId {groupIdArr:[String]}: the activities whose chat groups these are
		b.on("queryBatchActivityId", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				JSONArray ids = call.body.getJSONArray("groupIdArr"), list = new JSONArray();
				for (int i = 0; i < ids.length(); i++) {
					JSONObject row = ids.getString(i).isEmpty() ? null : b.find("activities", "groupId", ids.getString(i));
					if (row != null) {
						list.put(Find.item(b, row));
					}
				}
				return Backend.flag("Y").put("list", list);
			}
		});
		// updateActivityGroupId {activityId, groupId}: the chat group made for the activity by its first joiner
		b.on("updateActivityGroupId", new Backend.Endpoint() {
			public Object answer(Backend.Call call) throws Exception {
				JSONObject row = b.find("activities", "objectId", call.get("activityId"));
				if (row == null) {
					return Backend.flag("N");
				}
				row.put("groupId", call.get("groupId"));
				return Backend.flag("Y");
			}
		});
	}
}
