/*
 * Wraps the ORMLite Dao for NoticeMsgPay records, each tied to a parent BaiDuNoticeMessage by
 * column baiDuNoticeMessage_id. query reads one row by primary key, while listById and delete use
 * the parent id and may cover several rows. SQLException is printed and turned into null, 0 or no
 * action. add also deletes the database and shows a toast when the insert fails.
 */
package com.lanrivan.chat.db.dao;

import android.content.Context;
import android.widget.Toast;

import com.lanrivan.chat.db.DatabaseHelper;
import com.lanrivan.chat.db.bean.NoticeMsgPay;
import com.lanrivan.travelassisant.utils.Log1;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class NoticeMsgPayDao {
	private Context context;
	private Dao<NoticeMsgPay, Integer> dao;
	private DatabaseHelper helper;

	/**
	 * If getDao fails, only the stack trace is printed and dao remains null.
	 */
	public NoticeMsgPayDao(Context context) {
		try {
			this.context = context;
			helper = DatabaseHelper.getHelper(context);
			dao = helper.getDao(NoticeMsgPay.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void add(NoticeMsgPay bdmsg) {
		try {
			dao.create(bdmsg);
		} catch (SQLException e) {
			e.printStackTrace();
			Log1.e("NoticeMsgPayDao add error", e.toString());
			try {
				helper.deleteDB();
				Toast.makeText(context, "数据错误，重新打开应用即可", Toast.LENGTH_SHORT).show();
			} catch (Exception e2) {
				Log1.i("add error2", e2.toString());
			}
		}
	}
	
	
	public void update(NoticeMsgPay bdmsg) {
		try {
			dao.update(bdmsg);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public NoticeMsgPay query(int id) {
		NoticeMsgPay bm = null;
		try {
			bm = dao.queryForId(id);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return bm;
	}
	
	public List<NoticeMsgPay> queryAll() {
		List<NoticeMsgPay> list = null;
		try {
			list = dao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	public List<NoticeMsgPay> listById(int id) {
		List<NoticeMsgPay> list = null;
		try {
			list = dao.queryBuilder().where().eq("baiDuNoticeMessage_id", id).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Gives the row count from countOf, or 0 when that call throws.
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
			DeleteBuilder<NoticeMsgPay, Integer> deleteBuilder = dao.deleteBuilder();
			deleteBuilder.where().eq("baiDuNoticeMessage_id", id);
			// Logs success only when exactly one row was removed; none or several log the failure
			// text.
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
