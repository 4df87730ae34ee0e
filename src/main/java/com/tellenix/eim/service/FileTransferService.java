/*
 * Accepts incoming XMPP file transfers on the shared connection and records each finished one as
 * an unread chat notice. onCreate builds the binder and calls init, which registers a listener
 * only if a connection already exists; onDestroy removes that listener. For each request the
 * listener receives the file into Constant.getPath() on an AsyncTask worker thread, then on the
 * main thread saves a Notice through NoticeManager and broadcasts it as roster.newmessage.
 */
package com.tellenix.eim.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;

import com.tellenix.eim.comm.Constant;
import com.tellenix.eim.manager.NoticeManager;
import com.tellenix.eim.manager.XmppConnection;
import com.tellenix.eim.model.Notice;
import com.tellenix.eim.util.UUIDPK;

import java.io.File;
import java.util.Date;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.filetransfer.FileTransferListener;
import org.jivesoftware.smackx.filetransfer.FileTransferManager;
import org.jivesoftware.smackx.filetransfer.FileTransferRequest;
import org.jivesoftware.smackx.filetransfer.IncomingFileTransfer;

/**
 * 文件传输服务
 *
 */
public class FileTransferService extends Service{

	private Context context;
	
	private IBinder binder;
	
	private Handler handler;
	
	private FileTransferManager ftm;
	
	private FileTransferListener fileTransferListener;
	
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
	
	@Override
	public void onCreate() {
		context = this;
		binder = new LocalBinder(this);
		init();
		super.onCreate();
	}
	
	@Override
	public void onDestroy() {
		if (ftm != null && fileTransferListener != null) {
			ftm.removeFileTransferListener(fileTransferListener);
		}
		super.onDestroy();
	}
	
	/**
	 * init is called only from onCreate, so if no connection exists at that moment no listener is
	 * registered until the service is created again.
	 */
	private void init(){
		if (XmppConnection.getInstance().getConnection() != null) {
			ftm = new FileTransferManager(XmppConnection
					.getInstance().getConnection());
			// Create the listener

			fileTransferListener = new FileTransferListener() {

				public void fileTransferRequest(final FileTransferRequest request) {
					// Every request is accepted before the target path is built; the bytes only
					// move once recieveFile runs in the background task.
					final IncomingFileTransfer accept = request.accept();
					File file = new File(Constant.getPath());
					if (!file.exists()) {
						// mkdir creates only the last directory level, so the parent of
						// Constant.getPath() must already exist.
						file.mkdir();
					}
					// 只取文件名部分，防止对方传来的路径跳出保存目录
					final File f = new File(file.getPath() + "/"
							+ new File(request.getFileName()).getName());
					
					
					// 描述中携带文件长度
					String description = request.getDescription();
					// The sender's description is read as the file length; a missing, empty or
					// non-numeric description leaves 0, and then no length is appended to the
					// content.
					long num = 0;
					if (description != null && !description.equals("")) {
						try {
							num = Long.parseLong(description);
						} catch (Exception e) {
						}
					}
					final long lenth = num;
					
					// Keeps only the part before @, so a requestor of bob@host/Smack gives bob.
					String[] splits = request.getRequestor().split("@");
					final String from = splits[0];
					
					SharedPreferences iSharedPreferences = context.getSharedPreferences("usersecret", Context.MODE_PRIVATE);
					String valueName = iSharedPreferences.getString("username", "");
					
					new AsyncTask<Integer, Integer, Boolean>(){

						@Override
						protected Boolean doInBackground(Integer... params) {
							boolean result;
							try {
								// Blocks this worker thread until the file is written or the
								// transfer fails with XMPPException.
								accept.recieveFile(f);
								result = true;
							} catch (XMPPException e) {
								result = false;
								e.printStackTrace();
							}
							return result;
						}

						@Override
						protected void onPostExecute(Boolean result) {
							if (result) {
								NoticeManager noticeManager = NoticeManager.getInstance(context);
								Notice notice = new Notice();
								notice.setId(UUIDPK.getUUID(notice));
								String path = f.getPath();
								String[] strings = path.split("\\.");
								// Only a pcm extension marks a voice clip; anything else,
								// including a path with no dot, is stored as an image. For
								// /sd/eim/a.pcm the last split part is pcm.
								if (strings[strings.length - 1].equals("pcm")) {
									notice.setContentType(Notice.CONTENT_TYPE_VOICE);
								} else {
									notice.setContentType(Notice.CONTENT_TYPE_IMAGE);
								}
								notice.setNoticeType(Notice.CHAT_MSG);
								if (lenth > 0) {
									// The length is appended after an ampersand, e.g.
									// /sd/eim/a.pcm&2048.
									notice.setContent(path + "&" + lenth);
								} else {
									notice.setContent(path);
								}
								notice.setFromSubJid(from);
								if (result) {
									notice.setSendStatus(Notice.STATUS_SEND_SUCCESS);
								} else {
									notice.setSendStatus(Notice.STATUS_SEND_FAIL);
								}
								notice.setStatus(Notice.UNREAD);
								notice.setNoticeTime(new Date().getTime());
								// The broadcast is sent only after a successful save, so receivers
								// get a notice that is already stored.
								if (noticeManager.save(notice)) {
									Intent mIntent = new Intent("roster.newmessage");
									mIntent.putExtra(Notice.NOTICE_KEY,
											notice);
									sendBroadcast(mIntent);
								}
							}
							super.onPostExecute(result);
						}
						
						
						
					}.execute(0);

				}
			};
			ftm.addFileTransferListener(fileTransferListener);
		}
	}
	
	
	
	
	
}
