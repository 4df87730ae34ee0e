/*
 * Lets the user pick local images and upload them for an object given by the objectId and
 * objectType extras. onCreate starts a background MediaStore scan that collects JPEG/PNG paths and
 * one ImageFloder per folder with its file count. mHandler then fills the grid with all images,
 * newest first, behind a camera entry, and builds the folder popup. Picking a folder rebinds the
 * grid to that folder's files. The title-bar button uploads 1–9 selected files as a multipart
 * Volley POST and, on success, returns server and local path lists with RESULT_OK. The
 * "select_photo_finish" broadcast closes the screen.
 */
package com.lanrivan.common.selectphoto;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivan.common.base.BaseActivity;
import com.lanrivan.common.selectphoto.server.MultiPartStack;
import com.lanrivan.common.selectphoto.server.MultiPartStringRequest;
import com.lanrivan.configs.Colors;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.utils.Log1;
import com.lanrivan.travelassisant.view.R;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import framework.utils.ObjectToBytes;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class SelectPicActivity2 extends BaseActivity implements ListImageDirPopupWindow.OnImageDirSelected {

	/**
	 * The folder with the most images after the scan, later replaced by the folder the user picks;
	 * null after the scan means no countable folder was found.
	 */
	private File mImgDir;
	private List<String> mImgs;

	private GridView mGirdView;
	private MyAdapter mAdapter;

	/**
	 * Prevents scanning the same folder twice; set to null once the scan ends.
	 */
	private HashSet<String> mDirPaths = new HashSet<String>();

	private RelativeLayout mBottomLy;

	private TextView mChooseDir;
	private TextView mImageCount;

	private int mScreenHeight;

	private ListImageDirPopupWindow mListImageDirPopupWindow;

	private ProgressDialog mProgressDialog;

	private List<ImageFloder> mImageFloders = new ArrayList<ImageFloder>();

	/**
	 * Largest per-folder count seen so far, used to choose mImgDir.
	 */
	private int mPicsSize;
	/**
	 * Image paths in the order of the query's DATE_ADDED sort, reversed in data2View.
	 */
	private List<String> mAllImgs;

	/**
	 * Sum of the file counts of each distinct folder, which can differ from mAllImgs' size because
	 * the size check does not apply to it.
	 */
	int totalCount = 0;
	private int mObjectId;
	private String mObjectType;
	private RequestQueue mSingleQueue;
	/**
	 * Set in onDestroy so a scan that finishes later does no UI work.
	 */
	private boolean mDestroyed;

	/**
	 * Created on the main thread, so the scan result is handled there; the message's what value is
	 * not examined.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (mDestroyed)
				return;
			mProgressDialog.dismiss();

			data2View();// 为View绑定数据

			initListDirPopupWindw();// 初始化展示文件夹的popupWindw
		}
	};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setTitleBackgroundColor(Colors.red);
    	setActivityTitle("图片");
    	setActivityTitleColor(Color.WHITE);
    	setTitleLeftImage(R.drawable.icon38_return_2);
    	
    	TextView right=new TextView(this);
    	right.setText("选择");
    	right.setTextColor(Color.WHITE);
    	right.setTextSize(16);
    	
    	setTitleRigth(right);
    	setContentView(R.layout.activity_selectpic2);
    	
        mObjectId=this.getIntent().getIntExtra("objectId",0);
        mObjectType=this.getIntent().getStringExtra("objectType");
        
        mAllImgs=new ArrayList<String>();
        
    	// Single upload queue using MultiPartStack; it is stopped in onDestroy.
    	mSingleQueue = Volley.newRequestQueue(this.getApplicationContext(), new MultiPartStack());

		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		mScreenHeight = outMetrics.heightPixels;
		
		// initView must run before initEvent, which attaches a listener to mBottomLy; getImages
		// shows the progress dialog that the handler dismisses.
		registerBroad();
		initView();
		getImages();
		initEvent();
	}

    private void getImages() {
		// Without mounted storage no scan runs, so the popup is never built and the bottom-bar
		// click returns early.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
			return;
		}
		mProgressDialog = ProgressDialog.show(this, null, "正在加载...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				String firstImage = null;

				Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				ContentResolver mContentResolver = SelectPicActivity2.this.getContentResolver();

				// Only JPEG and PNG MIME types are queried, sorted by DATE_ADDED.
				Cursor mCursor = mContentResolver.query(mImageUri, null, MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?", 
						new String[] { "image/jpeg", "image/png" }, MediaStore.Images.Media.DATE_ADDED);

				while (mCursor.moveToNext()) {
					// 获取图片的路径
					String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
					long size = mCursor.getInt(mCursor.getColumnIndex(MediaStore.Images.ImageColumns.SIZE));
					// The extension check is case-sensitive; a path failing it is not listed but
					// still falls through to folder handling, while a listed image under 1000
					// bytes is skipped entirely.
					boolean pic = path.endsWith(".jpg") || path.endsWith(".png") || path.endsWith(".jpeg");
					if (pic) {
						// 跳过过小的图片
						if (size < 1000)
							continue;
						mAllImgs.add(path);
					}

					if (firstImage == null)
						firstImage = path;
					// 获取该图片的父路径名
					File parentFile = new File(path).getParentFile();
					if (parentFile == null)
						continue;
					String dirPath = parentFile.getAbsolutePath();
					// 利用一个HashSet防止多次扫描同一个文件夹（不加这个判断，图片多起来还是相当恐怖的~~）

					if (mDirPaths.contains(dirPath)) 
					{
						continue;
					}
					mDirPaths.add(dirPath);
					// 初始化imageFloder
					ImageFloder imageFloder = new ImageFloder();
					imageFloder.setDir(dirPath);
					imageFloder.setFirstImagePath(path);

					int picSize=0;
					// A folder that cannot be listed is skipped and never added to mImageFloders,
					// though its path stays in mDirPaths.
					if( parentFile.list()!=null){// 文件夹无法列出时跳过
					picSize = parentFile.list(new FilenameFilter() {
						@Override
						public boolean accept(File dir, String filename) {
							boolean isjpg = filename.endsWith(".jpg");
							boolean ispng = filename.endsWith(".png");
							boolean isjpeg = filename.endsWith(".jpeg");
							if (isjpg || ispng || isjpeg)
								return true;
							return false;
						}
					}).length;

					Log.i("aa", "picSize-->"+picSize);
					totalCount += picSize;

					imageFloder.setCount(picSize);
					mImageFloders.add(imageFloder);

					// Strictly greater, so a tie keeps the earlier folder; counts 5 then 5 keep
					// the first.
					if (picSize > mPicsSize) {
						mPicsSize = picSize;
						mImgDir = parentFile;
					}
					}
				}
				mCursor.close();
				mDirPaths = null;

				// 通知Handler扫描图片完成
				mHandler.sendEmptyMessage(0x110);

			}
		}).start();

	}

    @Override
    public void initView() {
		mGirdView = (GridView) findViewById(R.id.id_gridView);
		mChooseDir = (TextView) findViewById(R.id.id_choose_dir);
		mImageCount = (TextView) findViewById(R.id.id_total_count);
		mBottomLy = (RelativeLayout) findViewById(R.id.id_bottom_ly);
	}

	private void data2View() {
		if (mImgDir== null) {
			Toast.makeText(getApplicationContext(), "擦，一张图片没扫描到", Toast.LENGTH_SHORT).show();
			return;
		}
		// Reversing gives newest first; the camera entry is then put at index 0, which is where
		// MyAdapter looks for it.
		Collections.reverse(mAllImgs);
		
		if(mAllImgs.size()>0)
			mAllImgs.add(0,"takephoto");
		
		// "all" tells the adapter that each entry is already a full path.
		mAdapter = new MyAdapter(this, mAllImgs, R.layout.item_selectphoto_grid, "all",mObjectId, mObjectType);
		mGirdView.setAdapter(mAdapter);
		
		mImageCount.setText(totalCount + "张");

	}

	private void initListDirPopupWindw() {
		// The popup takes 70% of the screen height, e.g. 1344 px on a 1920 px screen.
		mListImageDirPopupWindow = new ListImageDirPopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (mScreenHeight * 0.7), mImageFloders, LayoutInflater.from(getApplicationContext()).inflate(R.layout.selectphoto_list_dir, null));

		mListImageDirPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// 恢复背景亮度
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				// Undoes the dimming applied when the popup is shown.
				lp.alpha = 1.0f;
				getWindow().setAttributes(lp);
			}
		});
		// 设置选择文件夹的回调
		mListImageDirPopupWindow.setOnImageDirSelected(this);
	}
    
	private void initEvent() {
		// 设置底部栏点击事件
		mBottomLy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup exists only after the scan handler has run.
				if (mListImageDirPopupWindow == null)
					return;
				mListImageDirPopupWindow.setAnimationStyle(R.style.anim_popup_dir);
				mListImageDirPopupWindow.showAsDropDown(mBottomLy, 0, 0);

				// 设置背景颜色变暗
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = .3f;
				getWindow().setAttributes(lp);
			}
		});

	}

	@Override
	public void selected(ImageFloder floder) {
		mImgDir = new File(floder.getDir());

		// Returns bare file names; the adapter joins them with the folder path.
		String[] s = mImgDir.list(new FilenameFilter() {

			@Override
			public boolean accept(File dir, String filename) {
				boolean isjpg = filename.endsWith(".jpg");
				boolean ispng = filename.endsWith(".png");
				boolean isjpeg = filename.endsWith(".jpeg");
				if (isjpg || ispng || isjpeg)
					return true;
				return false;
			}
		});

		mImgs = new ArrayList<String>();
		
		// A folder grid always starts with the camera tile, even when the folder has no images.
		mImgs.add("takephoto");
		
		for(int i=0;i<s.length;i++)
		{
			if(s[i].endsWith(".jpg")||s[i].endsWith(".png")||s[i].endsWith(".jpeg"))
			{
				mImgs.add(s[i]);	
			}
		}

		// A new adapter starts with an empty selection, so picks from the previous grid are
		// dropped.
		mAdapter = new MyAdapter(this, mImgs, R.layout.item_selectphoto_grid, mImgDir.getAbsolutePath(),mObjectId, mObjectType);
		mGirdView.setAdapter(mAdapter);
		
		// Shows the count recorded during the scan, not the length of the new list.
		mImageCount.setText(floder.getCount() + "张");
		mChooseDir.setText(floder.getName());
		
		mListImageDirPopupWindow.dismiss();
	}

	@Override
	public void findView() {
		
	}
	
	@Override
	public void onClickRightListener() {
		super.onClickRightListener();
		// Nothing happens with no adapter or no selection; more than 9 picks shows a toast and
		// uploads nothing.
		if(mAdapter!=null&&mAdapter.mSelectedImage.size()>0)
		{
			if(mAdapter.mSelectedImage.size()<=9){
				File[] picPathFiles = new File[mAdapter.mSelectedImage.size()];
				for (int i = 0; i < mAdapter.mSelectedImage.size(); i++) {
					picPathFiles[i] = new File(mAdapter.mSelectedImage.get(i));
				}
				upImage(picPathFiles);
			}else{
				Toast.makeText(this, "图片选择不能超过9张...", Toast.LENGTH_LONG).show();
			}
		}
	}
	
	Response.Listener<String> mResonseListenerString = new Response.Listener<String>() {
		@Override
		public void onResponse(String response) {
			// Dismisses the upload dialog, which replaced the scan dialog in this field.
			mProgressDialog.dismiss();
			Log.i("aa", " on response String-->" + response.toString());
			JSONObject j;
			try {
				j = new JSONObject(response);
				// Expects "flag" equal to "Y" and a "picList" array of objects holding "picPath".
				// If "flag" is missing, JSONException is caught and a failure toast is shown. An empty picPath
				// returns without setting a result or finishing.
				if (j.get("flag").equals("Y")) {
					Toast.makeText(getApplicationContext(), "上传成功", Toast.LENGTH_LONG).show();
					JSONArray picJsonArray=j.optJSONArray("picList");
					List<String> picList=new ArrayList<String>();
					for(int i=0;i<picJsonArray.length();i++)
					{
						String picPath=picJsonArray.optJSONObject(i).optString("picPath");
						if(picPath==null||picPath.equals(""))
						{
							return;
						}
						picList.add(picPath);
					}
					Intent intent=new Intent();
					// Both lists are passed as byte arrays from ObjectToBytes, so the receiver
					// must turn them back into lists the same way.
					intent.putExtra("picList",ObjectToBytes.objectToBytes(picList));
					intent.putExtra("localPicList", ObjectToBytes.objectToBytes(mAdapter.mSelectedImage));
					setResult(RESULT_OK,intent);
					finish();
				} else {
					Toast.makeText(getApplicationContext(), "上传失败", Toast.LENGTH_LONG).show();
				}

			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "上传失败", Toast.LENGTH_LONG).show();
			}
		}
	};
	Response.ErrorListener mErrorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			// Any error dismisses the dialog and finishes the screen; the toast appears only when
			// the server sent a response.
			mProgressDialog.dismiss();
			if (error != null) {
				if (error.networkResponse != null) {
					Toast.makeText(getApplicationContext(), "上传失败", Toast.LENGTH_LONG).show();
				}
				finish();
				// The catch handles the case where no network response exists to log.
				try {
					Log.e("aa", " error--> " + new String(error.networkResponse.data));
				} catch (Exception e) {
					Log1.e("上传图片错误", e.toString());
				}

			}
		}
	};
	
	private void upImage(File[] picPath) {
		// The files go under the part name "file"; objectId, objectType and the user id are sent
		// as string fields.
		String localUrl = "http://203.0.113.10:1990/travelAssistant_1.1/insertPicBatch";
		Map<String, File[]> files = new HashMap<String, File[]>();
		files.put("file", picPath);
		Map<String, String> params = new HashMap<String, String>();
		params.put("objectId", mObjectId+"");
		params.put("objectType", mObjectType);
		params.put("userId", MyApplication.getUserId()+"");

		// Either listener dismisses this dialog.
		mProgressDialog = ProgressDialog.show(this, null, "正在上传...");
		Log.i("aa", "mObjectId-->" + mObjectId);
		Log.i("aa", "mObjectType-->" + mObjectType);
		addPutUploadFileRequest(localUrl, files, params, this.mResonseListenerString, this.mErrorListener, null);
	}
	
	@SuppressWarnings("unchecked")
	public void addPutUploadFileRequest(String url, final Map<String, File[]> files, final Map<String, String> params,
			Response.Listener<String> responseListener, Response.ErrorListener errorListener, Object tag) {
		// Returns without queueing a request when there is no URL or listener.
		if (url == null || responseListener == null) {
			return;
		}
		// The anonymous subclass hands the captured maps to the multipart request.
		MultiPartStringRequest multiPartRequest = new MultiPartStringRequest(Request.Method.POST, url, responseListener, errorListener) {
			@Override
			public Map<String, File[]> getFileUploads() {
				return files;
			}

			@Override
			public Map<String, String> getStringUploads() {
				return params;
			}
		};
		Log.i("aa", " volley put : uploadFile--> " + url);
		mSingleQueue.add(multiPartRequest);
	}
	

	 private BroadcastReceiver receiver=new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				if(intent.getAction().equals("select_photo_finish"))
				{
					finish();
				}
			}
		};
		
		private void registerBroad(){
			 IntentFilter intentFilter=new IntentFilter();
			 intentFilter.addAction("select_photo_finish");
			 registerReceiver(receiver, intentFilter);
		}
		
		@Override
		protected void onDestroy() {
			// Unregisters the receiver registered in onCreate and stops the queue from dispatching
			// pending uploads; mDestroyed makes a late scan result skip the UI.
			super.onDestroy();//当销毁时销毁广播
			unregisterReceiver(receiver);
			mSingleQueue.stop();
			mDestroyed = true;
			Log1.i("destory", "");
		}
}
