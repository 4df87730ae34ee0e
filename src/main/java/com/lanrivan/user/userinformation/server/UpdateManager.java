package com.lanrivan.user.userinformation.server;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.widget.Toast;

import com.lanrivan.configs.Config;

/** 版本更新：提示新版本内容，确认后由系统下载安装包 */
public class UpdateManager {

	private Context context;
	private String url;

	public UpdateManager(Context context, String url) {
		this.context = context;
		this.url = url;
	}

	public void checkUpdate(String content) {
		new AlertDialog.Builder(context).setTitle("发现新版本").setMessage(content)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						DownloadManager.Request request = new DownloadManager.Request(Uri.parse(Config.toServer(url)));
						request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
						((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
						Toast.makeText(context, "正在下载新版本", Toast.LENGTH_SHORT).show();
					}
				}).setNegativeButton("以后再说", null).show();
	}
}
