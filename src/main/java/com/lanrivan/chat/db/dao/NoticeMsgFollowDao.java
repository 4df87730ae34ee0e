/*
 * Wraps the ORMLite Dao for NoticeMsgFollow, whose rows point to a parent BaiDuNoticeMessage
 * through column baiDuNoticeMessage_id. query uses the row's own primary key, while listById and
 * delete match the parent id, so one call may touch several rows. Failures print the SQLException
 * and yield null, 0 or nothing; only add goes on to delete the database and show a toast.
 */
package com.lanrivan.chat.db.dao;

import android.content.Context;
import android.widget.Toast;

import com.lanrivan.chat.db.DatabaseHelper;
import com.lanrivan.chat.db.bean.NoticeMsgFollow;
import com.lanrivan.travelassisant.utils.Log1;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class NoticeMsgFollowDao  {
	private Context context;
	private Dao<NoticeMsgFollow, Integer> dao;
	private DatabaseHelper helper;

	/**
	 * If getDao throws, dao stays null and the error is only printed.
	 */
	public NoticeMsgFollowDao(Context context) {
		try {
			this.context = context;
			helper = DatabaseHelper.getHelper(context);
			dao = helper.getDao(NoticeMsgFollow.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void add(NoticeMsgFollow bdmsg) {
		try {
			dao.create(bdmsg);
		} catch (SQLException e) {
			e.printStackTrace();
			Log1.e("NoticeMsgFollowDao add error", e.toString());
			try {
				helper.deleteDB();
				Toast.makeText(context, "数据错误，重新打开应用即可", Toast.LENGTH_SHORT).show();
			} catch (Exception e2) {
				Log1.i("add error2", e2.toString());
			}
		}
	}
	
	
	public void update(NoticeMsgFollow bdmsg) {
		try {
			dao.update(bdmsg);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public NoticeMsgFollow query(int id) {
		NoticeMsgFollow bm = null;
		try {
			bm = dao.queryForId(id);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return bm;
	}
	
	public List<NoticeMsgFollow> queryAll() {
		List<NoticeMsgFollow> list = null;
		try {
			list = dao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	public List<NoticeMsgFollow> listById(int id) {
		List<NoticeMsgFollow> list = null;
		try {
			list = dao.queryBuilder().where().eq("baiDuNoticeMessage_id", id).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Returns countOf, the number of rows in the table, or 0 if counting fails.
	 */
	public long queryMaxId() {
		long max = 0;
		try {
			max = dao.countOf();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return max;
	}
	
	public void delete(int id){
		try {
			DeleteBuilder<NoticeMsgFollow, Integer> deleteBuilder = dao.deleteBuilder();
			deleteBuilder.where().eq("baiDuNoticeMessage_id", id);
			// delete returns how many rows were removed. Only exactly 1 logs success, so 0 or
			// several matching rows log the failure message.
			int i = deleteBuilder.delete();
			if(i==1){
				Log1.i("删除成功", "");
			}else{
				Log1.i("删除失败", "");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
