/*
 * Lets the user edit an activity's detail text as HTML in a rich editor, insert images, and hand
 * the HTML back to the calling screen. The starting HTML arrives as the "details" extra and is
 * loaded into the editor. The title-bar button returns the editor's HTML as the "details" result,
 * or the old details when the editor is empty. Images come either from the picker screen (request
 * 102, which returns a file path) or from the camera (request 101, which writes into the
 * MediaStore URI kept in photoUri). Either way the file is posted as a multipart request on this
 * activity's own Volley queue, and the response listener inserts the first returned server path as
 * an image; mProgressDialog is shown when a request is queued and dismissed by whichever listener
 * fires.
 */
package com.lanrivan.user.userinformation.ui;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivan.common.base.BaseActivity;
import com.lanrivan.common.selectphoto.SelectPicActivity3;
import com.lanrivan.common.selectphoto.server.MultiPartStack;
import com.lanrivan.common.selectphoto.server.MultiPartStringRequest;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.utils.Log1;
import com.lanrivan.travelassisant.view.R;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import framework.jp.wasabeef.richeditor.RichEditor;
import framework.utils.DpiToPx;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增活动
 *
 */
public class AddActivitysdetailActivity extends BaseActivity implements View.OnClickListener {

	private InputMethodManager inputMethodManager;
	
	private RichEditor mEditor;
    private LinearLayout llFontSizeSelect, llColor;
    private TextView tvFontSize;
    private ImageView ivFontColor;
    private RelativeLayout rlfontSize;
    
    /**
     * Colours for the six swatches; itemView1 to itemView6 in onClick use indices 0 to 5 in order,
     * so the array must keep at least six entries in that order.
     */
    private int []colors={R.color.html_font_color_black,R.color.html_font_color_hoary,R.color.html_font_color_gray,
    		   R.color.html_font_color_deepgreen,R.color.html_font_color_deepred,R.color.html_font_color_deepblue};
    /**
     * HTML passed in by the caller; it is also the fallback result when the editor yields nothing.
     */
    private String details;
    private String  htmlString;
    private static final int CODE_TAKE_PICTURE = 101;  //返回码：拍照
	private static final int CODE_SELECT_PIC = 102;   //返回码：从相册选择图片
	/**
	 * MediaStore row created by takePhoto: the camera writes into it, doPhoto reads its file path,
	 * and a cancelled capture deletes it.
	 */
	private Uri photoUri; //图片URI
	private RequestQueue mSingleQueue;   //请求对列
	private ProgressDialog mProgressDialog; //等待提示框
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addactivity_detail);
		setActivityTitle("活动详情");
		TextView rigthBut = new TextView(this);
		new RelativeLayout.LayoutParams(-2, -2);
		rigthBut.setText("完成");
		rigthBut.setTextSize(DpiToPx.pxToDip(this,
				getResources().getDimension(R.dimen.text_size_default)));// 字体大小
		rigthBut.setTextColor(getResources().getColor(R.color.tvColorWhite));
		setTitleRigth(rigthBut);
		details = this.getIntent().getStringExtra("details");
		
		// A separate queue built with MultiPartStack so multipart file bodies can be sent; it is
		// stopped in onDestroy.
		mSingleQueue = Volley.newRequestQueue(getApplicationContext(), new MultiPartStack());

		inputMethodManager=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		
		findView();
		initView();
	}
	
	@Override
	public void onClickRightListener() {
		super.onClickRightListener();
		String html = mEditor.getHtml();
		mEditor.redo();
		Intent intent = new Intent();
		// Result rule: a non-null, non-empty editor HTML wins; otherwise the incoming details are
		// returned, turned into "" if null. Example: the editor returns "" and no details were
		// passed, so the caller receives "".
		if (html != null) {
			if (!html.equals("")) {
				intent.putExtra("details", html);
			} else{
				if (details == null) {
					details = "";
				} 
				intent.putExtra("details", details);
			} 
			
		} else {
			if (details == null) {
				details = "";
			} 
			intent.putExtra("details", details);
		}
		setResult(RESULT_OK,intent);
		// The keyboard is hidden before finish so it does not stay open over the previous screen.
		inputMethodManager.hideSoftInputFromWindow(AddActivitysdetailActivity.this.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		finish();
		
	}

	@Override
	public void findView() {
		mEditor = (RichEditor) findViewById(R.id.richEditor);
		
		findViewById(R.id.iv_pic).setOnClickListener(this);
		findViewById(R.id.iv_take_pictures).setOnClickListener(this);
		findViewById(R.id.iv_linking).setOnClickListener(this);
		findViewById(R.id.iv_bold).setOnClickListener(this);
		
		tvFontSize = (TextView) findViewById(R.id.tv_font_size);
		tvFontSize.setOnClickListener(this);
		ivFontColor = (ImageView) findViewById(R.id.iv_font_color);
		ivFontColor.setOnClickListener(this);
		
		rlfontSize = (RelativeLayout) findViewById(R.id.rl_font_size);
		llFontSizeSelect = (LinearLayout) findViewById(R.id.ll_font_size_select);
		findViewById(R.id.tv_font_big).setOnClickListener(this);
		findViewById(R.id.tv_font_default).setOnClickListener(this);
		findViewById(R.id.tv_font_small).setOnClickListener(this);
		
		llColor = (LinearLayout) findViewById(R.id.ll_color);
		findViewById(R.id.itemView1).setOnClickListener(this);
		findViewById(R.id.itemView2).setOnClickListener(this);
		findViewById(R.id.itemView3).setOnClickListener(this);
		findViewById(R.id.itemView4).setOnClickListener(this);
		findViewById(R.id.itemView5).setOnClickListener(this);
		findViewById(R.id.itemView6).setOnClickListener(this);
	}

	@Override
	public void initView() {
		// Defaults are the small size (18) and grey; choices made in onClick override them later.
		mEditor.setEditorHeight(200);
		 mEditor.setEditorFontSize(18);
	     mEditor.setEditorFontColor(Color.GRAY);
	     mEditor.setPadding(10, 10, 10, 10);
	     mEditor.setPlaceholder("Insert text here...");
	     mEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
			
			@Override
			public void onTextChange(String text) {
				htmlString = text;
			}
		});
	     // Only preloads content when the caller passed details.
	     if (details != null) {
			mEditor.setHtml(details);
		}
	}
	
	
	@Override
	public void onClick(View v) {
		int colorId;
		// The size and colour buttons only open their panel; picking an entry in a panel hides it
		// again and applies the choice.
		switch (v.getId()) {
		case R.id.iv_pic:
			startActivityForResult(new Intent(getApplicationContext(), SelectPicActivity3.class), CODE_SELECT_PIC);
			break;
		case R.id.iv_take_pictures:
			takePhoto();
			break;
		case R.id.iv_linking:
			break;
		case R.id.iv_bold:
			mEditor.setBold();
			break;
		case R.id.tv_font_size:
			llFontSizeSelect.setVisibility(View.VISIBLE);
			break;
		case R.id.iv_font_color:
			llColor.setVisibility(View.VISIBLE); 
			break;
        // Sizes map to labels: 24 is 大, 22 is 中, 18 is 小, and the label shows the current choice.
        case R.id.tv_font_big:
        	llFontSizeSelect.setVisibility(View.GONE);
            mEditor.setEditorFontSize(24);
            tvFontSize.setText("大");
            break;
        case R.id.tv_font_default:
        	llFontSizeSelect.setVisibility(View.GONE);
            mEditor.setEditorFontSize(22);
            tvFontSize.setText("中");
            break;
        case R.id.tv_font_small:
        	llFontSizeSelect.setVisibility(View.GONE);
            mEditor.setEditorFontSize(18);
            tvFontSize.setText("小");
            break;
			
        case R.id.itemView1:
        	llColor.setVisibility(View.GONE); 
        	// getColor turns the colour resource id into the ARGB value that the editor takes.
        	colorId = getResources().getColor(colors[0]);
        	mEditor.setEditorFontColor(colorId);
        	break;
        case R.id.itemView2:
        	llColor.setVisibility(View.GONE); 
        	colorId = getResources().getColor(colors[1]);
        	mEditor.setEditorFontColor(colorId);
        	break;
        case R.id.itemView3:
        	llColor.setVisibility(View.GONE); 
        	colorId = getResources().getColor(colors[2]);
        	mEditor.setEditorFontColor(colorId);
        	break;
        case R.id.itemView4:
        	llColor.setVisibility(View.GONE); 
        	colorId = getResources().getColor(colors[3]);
        	mEditor.setEditorFontColor(colorId);
        	break;
        case R.id.itemView5:
        	llColor.setVisibility(View.GONE); 
        	colorId = getResources().getColor(colors[4]);
        	mEditor.setEditorFontColor(colorId);
        	break;
        case R.id.itemView6:
        	llColor.setVisibility(View.GONE); 
        	colorId = getResources().getColor(colors[5]);
        	mEditor.setEditorFontColor(colorId);
        	break;
        	
		default:
			break;
		}
		
	}
	
	
	private void takePhoto() {
		// Capture only goes ahead with mounted external storage, since the photo is stored through
		// the external images table.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			//设置路径、文件名
			ContentValues values=new ContentValues();
			// Inserting an empty row yields a content URI that the camera app fills with the
			// full-size picture via EXTRA_OUTPUT, so the camera's result intent is not needed to
			// find the image.
			photoUri =AddActivitysdetailActivity.this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			Log1.i("photouri1",photoUri.toString());
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			startActivityForResult(intent, CODE_TAKE_PICTURE);
		}else {
			Toast.makeText(getApplicationContext(), "内存卡不存在", Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("aa", "相机调用-选中图片或取消->");
		// On OK the request code picks the source: the picker returns a file path in the "picPath"
		// extra, while a camera result goes through doPhoto to resolve photoUri into a path.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case CODE_TAKE_PICTURE:
				doPhoto(requestCode, data);
				break;
			case CODE_SELECT_PIC:
				String picPath = data.getStringExtra("picPath");
			
				// A missing or empty path uploads nothing and shows no message.
				if (picPath != null && !picPath.equals("")) {
					File[] fileArr = {new File(picPath)};
					String localUrl = "http://203.0.113.10:1990/travelAssistant_1.1/insertPicBatch";
					Map<String, File[]> files = new HashMap<String, File[]>();
					files.put("file", fileArr); 
					//参数,用于向服务器传输参数
					Map<String, String> params = new HashMap<String, String>();
					// The user id is sent as a form field alongside the single file under the
					// "file" part.
					params.put("userId", MyApplication.getUserId()+"");
					addPutUploadFileRequest(localUrl, files, params, mResonseListenerString, mErrorListener,null);
				}
				break;
		
			default:
				break;
			}
			
		} else if (requestCode == CODE_TAKE_PICTURE && photoUri != null) {
			// A cancelled or failed capture leaves behind the empty row inserted by takePhoto, so
			// it is deleted and photoUri cleared.
			getContentResolver().delete(photoUri, null, null);
			photoUri = null;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	private void doPhoto(int requestCode,Intent data)  //对相册或拍照后进行处理
	{
		// This block runs only when requestCode is 2; onActivityResult passes 101 here, so a
		// camera result skips it and keeps the photoUri set by takePhoto.
		if(requestCode == 2)  //相册
		{
			if(data == null)
			{
				 Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
				 finish();
				 return;
			}
			photoUri = data.getData();
			if(photoUri == null )
			{
				Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
				finish();
				return;
			}
		}
		//以下适用于拍照
		Log1.i("photouri2",photoUri.toString());
		String[] pojo = {MediaStore.Images.Media.DATA};
		
		// Resolves the content URI to a filesystem path through the DATA column, because the
		// upload needs a File.
		Cursor cursor = getContentResolver().query(photoUri, pojo, null, null, null);
		String picPath = "";
		
		if (cursor != null)   {
				int columnIndex = cursor.getColumnIndexOrThrow(pojo[0]);
				cursor.moveToFirst(); 
				picPath = cursor.getString(columnIndex); 
				cursor.close(); 
		}
		// Only paths ending in .png, .PNG, .jpg or .JPG pass; a path ending in .jpeg, or the empty
		// string left when the cursor was null, shows the error toast and uploads nothing.
		if(picPath == null || (!picPath.endsWith(".png") && !picPath.endsWith(".PNG") && !picPath.endsWith(".jpg") && !picPath.endsWith(".JPG")))
		{
			Toast.makeText(this, "选择图片文件不正确", Toast.LENGTH_LONG).show();
			return;
		}
		Log.i("aa", "最终选择的图片-->"+ picPath);
		
		if(picPath != null && !picPath.equals(""))
		{
			 
			File[] fileArr = {new File(picPath)};
			String localUrl = "http://203.0.113.10:1990/travelAssistant_1.1/insertPicBatch";
			Map<String, File[]> files = new HashMap<String, File[]>();
			files.put("file", fileArr);
			
			//参数,用于向服务器传输参数
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", MyApplication.getUserId()+"");
			//添加请求
			addPutUploadFileRequest(localUrl, files, params, mResonseListenerString, mErrorListener,null);
		}
	}
	
	
	/**
	 * 返回结果是String处理监听
	 */
	Response.Listener<String> mResonseListenerString = new Response.Listener<String>() {
		// Runs after either upload path and assumes addPutUploadFileRequest has already created
		// mProgressDialog.
		public void onResponse(String s) {
			mProgressDialog.dismiss();
			
			Log.i("aa", " on response String-->" + s.toString());
			//判断
			try {
				JSONObject j= new JSONObject(s);
				// The reply is read as JSON with flag "Y" and a picList of objects carrying
				// picPath; a missing flag throws JSONException and ends in the failure toast.
				if (j.get("flag").equals("Y")) {
					JSONArray picJsonArray = j.optJSONArray("picList");
					List<String> picList = new ArrayList<String>();
					
					for (int i = 0; i < picJsonArray.length(); i++) {
						JSONObject JsonObject = picJsonArray.optJSONObject(i);
						String picPath = JsonObject.optString("picPath");
						// A single entry without a path abandons the whole reply, so no image is
						// inserted and no message is shown.
						if (picPath == null || picPath.equals("")) {
							return;
						}
						picList.add(picPath);
						 
					}
					// Only the first returned path is inserted, even when the list holds several.
					if (picList.size() > 0) {
						String  picPath = picList.get(0);
						if (!picPath.equals("")) {
							mEditor.insertImage(picPath,
									"dachshund");
						}
						
					}
					
				} else {
					Toast.makeText(getApplicationContext(), "图片上传失败", Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "图片上传失败", Toast.LENGTH_LONG).show();
			}
		
		}
	};

	/**
	 * 发生错误监听
	 */
	Response.ErrorListener mErrorListener = new Response.ErrorListener() {
		public void onErrorResponse(VolleyError error) {
			mProgressDialog.dismiss();
			if (error != null) {
				Toast.makeText(getApplicationContext(), "图片传失败", Toast.LENGTH_LONG)
						.show();
				
				// networkResponse is null when no HTTP response arrived, for example on a timeout,
				// so the log call is guarded by the catch.
				try {
					Log.e("aa", " error-->  "+ new String(error.networkResponse.data));
				} catch (Exception e) {
					Log1.e("上传图片错误",e.toString());
				}
			}
		}
	};
	/**
	 * 多文件上传请求
	 * @param url 请求地址
	 * @param files 上传
	 * @param tag 标签
	 */
	public void addPutUploadFileRequest(
			final String url,
			final Map<String, File[]> files,
			final Map<String, String> params,
			final Response.Listener<String> responseListener, 
			final Response.ErrorListener errorListener,
			final Object tag) {
		// Without a URL or a response listener, nothing is queued and no dialog is shown.
		if (url == null || responseListener == null) {
			return;
		}
		// The anonymous subclass hands the file map and the field map to MultiPartStringRequest
		// through its getFileUploads and getStringUploads hooks.
		MultiPartStringRequest multiPartRequest = new MultiPartStringRequest(
				Request.Method.POST, url, responseListener, errorListener) {
			@Override
			public Map<String, File[]> getFileUploads() {
				return files;
			}

			@Override
			public Map<String, String> getStringUploads() {
				return params;
			}
		};
		Log.i("aa", " volley put : uploadFile-->  " + url);
		// The dialog is created before queuing so that it exists when either listener dismisses
		// it; each call replaces the field with a new dialog.
		mProgressDialog =ProgressDialog.show(AddActivitysdetailActivity.this, null, "正在上传...");
		mSingleQueue.add(multiPartRequest);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mEditor.setBold();
		// Stops this activity's own queue so no further requests are dispatched after it closes.
		mSingleQueue.stop();
	}
	
}
