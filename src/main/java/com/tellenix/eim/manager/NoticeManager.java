package com.tellenix.eim.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tellenix.eim.model.Notice;

/**
 * 消息(Notice)的本地存储
 */
public class NoticeManager extends SQLiteOpenHelper {
	private static NoticeManager noticeManager;

	private NoticeManager(Context context) {
		super(context.getApplicationContext(), "eim_notice.db", null, 1);
	}

	public static synchronized NoticeManager getInstance(Context context) {
		if (noticeManager == null) {
			noticeManager = new NoticeManager(context);
		}
		return noticeManager;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE notice (id TEXT PRIMARY KEY NOT NULL, content TEXT NOT NULL, noticeTime INTEGER, fromSubJid TEXT NOT NULL,"
				+ " fromType INTEGER, noticeType INTEGER, status INTEGER, sendStatus INTEGER, contentType INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public synchronized boolean save(Notice notice) {
		ContentValues values = new ContentValues();
		values.put("id", notice.getId());
		values.put("content", notice.getContent());
		values.put("noticeTime", notice.getNoticeTime());
		values.put("fromSubJid", notice.getFromSubJid());
		values.put("fromType", notice.getFromType());
		values.put("noticeType", notice.getNoticeType());
		values.put("status", notice.getStatus());
		values.put("sendStatus", notice.getSendStatus());
		values.put("contentType", notice.getContentType());
		return getWritableDatabase().insert("notice", null, values) != -1;
	}

	public void updateStatus(Notice notice) {
		update(notice, "status", notice.getStatus());
	}

	public void updateSendStatus(Notice notice) {
		update(notice, "sendStatus", notice.getSendStatus());
	}

	private synchronized void update(Notice notice, String column, int value) {
		ContentValues values = new ContentValues();
		values.put(column, value);
		getWritableDatabase().update("notice", values, "id = ?", new String[] { notice.getId() });
	}
}
