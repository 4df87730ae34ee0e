/*
 * Opens the local database for push messages and creates its five tables, one per class in TABLES,
 * when the file is first made. One shared instance is kept, bound to the application context.
 * deleteDB closes and removes the file and drops the instance, so the next getHelper starts
 * afresh. The schema version is fixed at 1 and onUpgrade does nothing.
 */
package com.lanrivan.chat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lanrivan.chat.db.bean.BaiDuNoticeMessage;
import com.lanrivan.chat.db.bean.NoticeMsgFollow;
import com.lanrivan.chat.db.bean.NoticeMsgJoinAct;
import com.lanrivan.chat.db.bean.NoticeMsgPay;
import com.lanrivan.chat.db.bean.NoticeMsgReleaseAct;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * 百度推送消息的本地库: 消息表和审核、订单、参加活动、关注四张消息对象表
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	private static final String DB_NAME = "baidu_notice.db";
	/**
	 * onCreate runs only when the database file is new, so a class added here gets its table on a
	 * fresh install or after deleteDB, and not on an existing database.
	 */
	private static final Class<?>[] TABLES = { BaiDuNoticeMessage.class, NoticeMsgReleaseAct.class,
			NoticeMsgPay.class, NoticeMsgJoinAct.class, NoticeMsgFollow.class };
	private static DatabaseHelper instance;
	private Context context;

	private DatabaseHelper(Context context) {
		super(context, DB_NAME, null, 1);
		this.context = context;
	}

	public static synchronized DatabaseHelper getHelper(Context context) {
		// Each call compares application contexts, so passing any Activity still returns the
		// shared instance. A new helper is made only when no instance exists or a different
		// application context is seen.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new DatabaseHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		try {
			for (Class<?> table : TABLES) {
				TableUtils.createTable(connectionSource, table);
			}
		} catch (SQLException e) {
			// onCreate cannot throw the checked SQLException, so it is wrapped, and any table that
			// fails to create stops the database from opening.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
	}

	/**
	 * 删除整个库, 下次 getHelper 时重新建表
	 */
	public void deleteDB() {
		close();
		context.deleteDatabase(DB_NAME);
		// Clearing the instance makes the next getHelper build a new helper, which creates all the
		// tables again when the database is next opened.
		instance = null;
	}
}
