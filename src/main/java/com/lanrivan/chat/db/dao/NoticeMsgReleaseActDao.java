/*
 * Wraps an ORMLite Dao for NoticeMsgReleaseAct rows and offers insert, update, lookup, listing,
 * count and delete. The Dao is obtained once in the constructor from the shared DatabaseHelper.
 * Every method catches SQLException itself and returns null, zero or nothing instead of throwing,
 * so callers must check what they get back.
 */
package com.lanrivan.chat.db.dao;

import android.content.Context;
import android.widget.Toast;

import com.lanrivan.chat.db.DatabaseHelper;
import com.lanrivan.chat.db.bean.NoticeMsgReleaseAct;
import com.lanrivan.travelassisant.utils.Log1;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public class NoticeMsgReleaseActDao {
	private Dao<NoticeMsgReleaseAct, Integer> dao;
	private DatabaseHelper helper;
	private Context context;
	
	/**
	 * If getDao throws, the exception is only printed and dao stays null for every later call.
	 */
	public NoticeMsgReleaseActDao(Context context) {
		try {
			this.context = context;
			helper = DatabaseHelper.getHelper(context);
			dao = helper.getDao(NoticeMsgReleaseAct.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * @param bdmsg
	 */
	public void add(NoticeMsgReleaseAct bdmsg){
		try {
			// A failed insert is treated as a damaged store: the whole database is deleted through
			// the helper, and a toast tells the user to reopen the app. Any error from that
			// recovery is only logged.
			dao.create(bdmsg);
		} catch (SQLException e) {
			e.printStackTrace();
			Log1.e("NoticeMsgReleaseActDao add error", e.toString());
			try {
				helper.deleteDB();
				Toast.makeText(context,"数据错误，重新打开应用即可",Toast.LENGTH_SHORT).show();
			} catch (Exception ex) {
				Log1.i("add error2", ex.toString());
			}
		}
	}
	
	/**
	 * @param bdmsg
	 * update的时候，要注意tableID,NoticeMsgReleaseAct的tableID必须和 表中的数据的tableID相对应，否则不能更新
	 */
	public void update(NoticeMsgReleaseAct bdmsg){
		try {
			dao.update(bdmsg);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * @param tableID  查询表中对应的tableID的信息
	 * @return  NoticeMsgReleaseAct
	 */
	public NoticeMsgReleaseAct query(int tableID){
		NoticeMsgReleaseAct bdmsg = null;
		try {
			// queryForId returns null when no row has this tableID, which is the same value
			// returned after a SQLException.
			bdmsg = dao.queryForId(tableID);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return bdmsg;
	}
	
	public List<NoticeMsgReleaseAct> queryAll(){
		List<NoticeMsgReleaseAct> result = null;
		try {
			result = dao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public List<NoticeMsgReleaseAct> listById(int id){
		List<NoticeMsgReleaseAct> result = null;
		try {
			QueryBuilder<NoticeMsgReleaseAct, Integer> builder = dao.queryBuilder();
			// Filters on the baiDuNoticeMessage_id column rather than on tableID. It returns null
			// on error and an empty list when nothing matches.
			result = builder.where().eq("baiDuNoticeMessage_id", id).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return result;
	}
	
	public long queryMaxId(){
		long count = 0;
		try {
			// The result is the row count from countOf, and 0 also comes back on error.
			count = dao.countOf();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return count;
	}
	
	/**
	 * 删除
	 * @param id 
	 */
	public void delete(int id){
		int result ;
		DeleteBuilder<NoticeMsgReleaseAct, Integer> db = dao.deleteBuilder();
		try {
			// Deletes every row whose baiDuNoticeMessage_id equals id. The log reports success
			// only when exactly one row was removed, so zero or several rows are logged as
			// failure.
			db.where().eq("baiDuNoticeMessage_id", id); 
			result = db.delete();  //返回删除的行数
			if(result == 1){
				Log1.i("删除成功", "");
			}else{
				Log1.i("删除失败", "");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
