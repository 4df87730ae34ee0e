/*
 * Wraps the ORMLite Dao for BaiDuNoticeMessage obtained from DatabaseHelper. Every method catches
 * SQLException and prints it, then returns null, 0 or nothing, so callers must expect null lists
 * and objects. Only add reacts further: on a failed insert it deletes the database and shows a
 * toast. The user queries filter on MyApplication.getUserId(), and they count status 0 as unread.
 */
package com.lanrivan.chat.db.dao;

import android.content.Context;
import android.widget.Toast;

import com.lanrivan.chat.db.DatabaseHelper;
import com.lanrivan.chat.db.bean.BaiDuNoticeMessage;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.utils.Log1;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class BaiDuNoticeMessageDao {

	private Context context;
	private Dao<BaiDuNoticeMessage, Integer> dao;
	private DatabaseHelper helper;

	/**
	 * If getDao throws, the exception is only printed and dao stays null.
	 */
	public BaiDuNoticeMessageDao(Context context) {
		try {
			this.context = context;
			helper = DatabaseHelper.getHelper(context);
			dao = helper.getDao(BaiDuNoticeMessage.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void add(BaiDuNoticeMessage bdmsg) {
		try {
			dao.create(bdmsg);
		} catch (SQLException e) {
			e.printStackTrace();
			Log1.e("BaiDuNoticeMessageDao add error", e.toString());
			try {
				helper.deleteDB();
				Toast.makeText(context, "数据错误，重新打开应用即可", Toast.LENGTH_SHORT).show();
			} catch (Exception e2) {
				Log1.i("add error2", e2.toString());
			}
		}
	}
	
	
	public void update(BaiDuNoticeMessage bdmsg) {
		try {
			dao.update(bdmsg);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public BaiDuNoticeMessage query(int id) {
		BaiDuNoticeMessage bm = null;
		try {
			bm = dao.queryForId(id);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return bm;
	}
	
	public void delete(int id){
		try {
			// deleteById returns the number of removed rows: 1 logs success, and 0 (no such id)
			// logs failure.
			int i = dao.deleteById(id);
			if(i==1){
				Log1.i("删除成功", "");
			}else{
				Log1.i("删除失败", "");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public long queryMaxId(){
		long max = 0;
		try {
			// Raw SQL against table tb_BDMsg; the result stays 0 if the query throws.
			max =  dao.queryRawValue("select max(id) from tb_BDMsg");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return max;
	}
	
	public void setRead(int id){
		try {
			BaiDuNoticeMessage msg = dao.queryForId(id);
			// Status 1 marks the message read, so it drops out of queryByUserIdUnReadCount, which
			// counts status 0.
			msg.setStatus(1);
			update(msg);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public List<BaiDuNoticeMessage> queryAll(){
		List<BaiDuNoticeMessage> list = null;
		try {
			list = dao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	public List<BaiDuNoticeMessage> queryByUserIdAll(){
		List<BaiDuNoticeMessage> list = null;
		try {
			list = dao.queryBuilder().where().eq("userId", MyApplication.getUserId()).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	public int queryByUserIdUnReadCount(){
		int count = 0;
		try {
			// Loads every matching row and counts them. With three status-0 rows and two status-1
			// rows for the user, it returns 3.
			count = dao.queryBuilder().where().eq("userId", MyApplication.getUserId()).and().eq("status", 0).query().size();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return count;
	}
}
