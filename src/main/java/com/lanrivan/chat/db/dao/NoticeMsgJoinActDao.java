/*
 * Wraps the ORMLite Dao for NoticeMsgJoinAct, whose rows reference a BaiDuNoticeMessage through
 * column baiDuNoticeMessage_id. query looks up a row by its own primary key, while listById and
 * delete select by the parent id and can match many rows. Each method prints SQLException and
 * falls back to null, 0 or no effect. add also deletes the database and shows a toast when an
 * insert fails.
 */
package com.lanrivan.chat.db.dao;

import android.content.Context;
import android.widget.Toast;

import com.lanrivan.chat.db.DatabaseHelper;
import com.lanrivan.chat.db.bean.NoticeMsgJoinAct;
import com.lanrivan.travelassisant.utils.Log1;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class NoticeMsgJoinActDao {
	private Context context;
	private Dao<NoticeMsgJoinAct, Integer> dao;
	private DatabaseHelper helper;

	/**
	 * A failing getDao leaves dao null after printing the exception.
	 */
	public NoticeMsgJoinActDao(Context context) {
		try {
			this.context = context;
			helper = DatabaseHelper.getHelper(context);
			dao = helper.getDao(NoticeMsgJoinAct.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void add(NoticeMsgJoinAct bdmsg) {
		try {
			dao.create(bdmsg);
		} catch (SQLException e) {
			e.printStackTrace();
			Log1.e("NoticeMsgJoinActDao add error", e.toString());
			try {
				helper.deleteDB();
				Toast.makeText(context, "数据错误，重新打开应用即可", Toast.LENGTH_SHORT).show();
			} catch (Exception e2) {
				Log1.i("add error2", e2.toString());
			}
		}
	}
	
	public void update(NoticeMsgJoinAct bdmsg) {
		try {
			dao.update(bdmsg);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public NoticeMsgJoinAct query(int id) {
		NoticeMsgJoinAct bm = null;
		try {
			bm = dao.queryForId(id);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return bm;
	}
	
	public List<NoticeMsgJoinAct> queryAll() {
		List<NoticeMsgJoinAct> list = null;
		try {
			list = dao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	public List<NoticeMsgJoinAct> listById(int id) {
		List<NoticeMsgJoinAct> list = null;
		try {
			list = dao.queryBuilder().where().eq("baiDuNoticeMessage_id", id).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * The value comes from countOf, which is the table's row count, or 0 if that call throws.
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
			DeleteBuilder<NoticeMsgJoinAct, Integer> deleteBuilder = dao.deleteBuilder();
			deleteBuilder.where().eq("baiDuNoticeMessage_id", id);
			// The number of deleted rows decides the log: exactly 1 logs success, while 0, or 2
			// and more, log failure.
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
