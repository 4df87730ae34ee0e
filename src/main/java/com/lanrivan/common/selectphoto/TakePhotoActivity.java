/*
 * Lets the user capture photos with the system camera, shows them in a grid, lets them tick some
 * of them, and uploads the ticked files as one multipart POST along with the objectId and
 * objectType from the launching intent and the current user id. Each capture writes into a new
 * MediaStore row; doPhoto reads that row's file path back and appends it to list, which backs the
 * grid adapter and keeps a "takephoto" entry first as the button for another capture. Taps on
 * image cells add or remove paths in mSelectedImage, and the title's right-hand action sends that
 * selection through upImage. A server reply of any content, or a non-null Volley error, closes the
 * activity and broadcasts select_photo_finish.
 */
package com.lanrivan.common.selectphoto;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivan.common.base.BaseActivity;
import com.lanrivan.common.selectphoto.server.MultiPartStack;
import com.lanrivan.common.selectphoto.server.MultiPartStringRequest;
import com.lanrivan.common.view.ShowDialogTool;
import com.lanrivan.configs.Colors;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.utils.Log1;
import com.lanrivan.travelassisant.view.R;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class TakePhotoActivity extends BaseActivity {

    /**
     * Request code for a camera capture; on cancel, only this code makes onActivityResult delete
     * the pending MediaStore row.
     */
    public static final int SELECT_PIC_BY_TACK_PHOTO = 1;
    /**
     * Request code for a gallery pick; doPhoto then takes the image URI from the returned intent
     * instead of using photoUri.
     */
    public static final int SELECT_PIC_BY_PICK_PHOTO = 2;

    private GridView gridView;

    /**
     * Grid entries: index 0 is the "takephoto" entry and each later entry is a captured image's
     * file path in capture order, so a size of 1 means no photo has been accepted yet.
     */
    private List<String> list;
    private TakePhotoAdapter adapter;
    /**
     * MediaStore URI the camera writes into; takePhoto sets it before each capture, doPhoto reads
     * it, and it is reset to null when a capture is cancelled.
     */
    private Uri photoUri;
    private int mObjectId;
    private String mObjectType;
    /**
     * Ticked paths in tap order, which becomes the upload order; the contains() check on each tap
     * keeps a path in here at most once.
     */
    private List<String> mSelectedImage = new LinkedList<String>();

    /**
     * Queue owned by this activity, built with MultiPartStack so file uploads can be sent; it is
     * stopped in onDestroy.
     */
    private RequestQueue mSingleQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_photo);

        setTitleBackgroundColor(Colors.red);
        setActivityTitle("照相");
        setActivityTitleColor(Colors.white);
        setTitleLeftImage(R.drawable.icon38_return_2);
        TextView right = new TextView(this);
        right.setText("发布");
        right.setTextColor(Colors.white);
        right.setTextSize(18);
        setTitleRigth(right);

        // The launching intent must carry extras with objectId and objectType, because both are
        // sent with every upload; if getExtras() returns null the next line throws.
        Bundle bundle = getIntent().getExtras();
        mObjectId = bundle.getInt("objectId");
        mObjectType = bundle.getString("objectType");

        mSingleQueue = Volley.newRequestQueue(getApplicationContext(), new MultiPartStack());

        // The "takephoto" entry goes in before findView so the grid's first cell opens the camera;
        // the camera is then launched at once without waiting for a tap.
        list = new ArrayList<String>();
        list.add("takephoto");
        findView();

        takePhoto();

    }

    /**
     * 拍照
     */
    private void takePhoto() {
        // A capture starts only when external storage is mounted; otherwise a toast is shown and
        // the activity stays as it is.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues values = new ContentValues();

            // Inserting an empty row gives a new content URI, and passing it as EXTRA_OUTPUT makes
            // the camera save the full image there, so a capture does not need the result intent.
            photoUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Log1.i("photoUri1", photoUri.toString());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);
        } else {
            Toast.makeText(this, "内存卡不存在", Toast.LENGTH_LONG).show();

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("aa", "相机调用-选中图片或取消->");

        if (resultCode == RESULT_OK) {
            doPhoto(requestCode, data);
        } else {
            // A cancelled capture leaves behind the empty row inserted in takePhoto, so that row
            // is deleted here.
            if (requestCode == SELECT_PIC_BY_TACK_PHOTO && photoUri != null) {
                getContentResolver().delete(photoUri, null, null);
                photoUri = null;
            }
            // Example: if the very first capture is cancelled, list holds only the "takephoto"
            // entry (size 1) and the activity closes; once at least one photo has been accepted it
            // stays open.
            if (list.size() == 1) {
                this.finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 选择照片后结果
     */
    private void doPhoto(int requestCode, Intent data) {
        if (requestCode == SELECT_PIC_BY_PICK_PHOTO) // 从相册取图片
        {
            if (data == null) {
                Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            photoUri = data.getData();

            if (photoUri == null) {
                Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
                finish();
                return;
            }

        }
        Log1.i("photoUri2", photoUri.toString());

        // The file-system path is read from the DATA column of the image's MediaStore row.
        String[] pojo = {MediaStore.Images.Media.DATA};

        Cursor cursor = this.getContentResolver().query(photoUri, pojo, null, null, null);
        String imagePath = "";
        // With a null cursor, imagePath stays "" and fails the suffix check below, which closes
        // the activity.
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndexOrThrow(pojo[0]);
            cursor.moveToFirst();
            imagePath = cursor.getString(columnIndex);
            cursor.close();
        }

        Log.i("aa", "imagePath = " + imagePath);

        // Only these four exact suffixes pass: "a.jpg" is accepted, while "a.jpeg" or "a.Jpg"
        // shows the error toast and finishes the activity, discarding the photos taken so far.
        if (imagePath != null && (imagePath.endsWith(".png") || imagePath.endsWith(".PNG") || imagePath
                .endsWith(".jpg") || imagePath.endsWith(".JPG"))) {
            // 照片路径
            Log.i("aa", "最终选择的图片-->" + imagePath);

            list.add(imagePath);

            // The adapter is created on the first accepted photo; after that the same list is
            // handed to it again and it is told to redraw.
            if (adapter == null) {
                adapter = new TakePhotoAdapter(this, list);
                gridView.setAdapter(adapter);
            } else {
                adapter.setList(list);
                adapter.notifyDataSetChanged();
            }

        } else {
            Toast.makeText(this, "选择图片文件不正确", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * Decodes the file at the given path into a Bitmap and closes the stream in every case;
     * returns null when the file cannot be opened, and otherwise whatever decodeStream gives back.
     */
    public Bitmap getLoacalBitmap(String url) {
        Bitmap bitmap = null;
        try {
            FileInputStream fis = new FileInputStream(url);
            try {
                bitmap = BitmapFactory.decodeStream(fis); // 把流转化为Bitmap图片
            } finally {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }


    private void upImage(String[] imagepath) {
        //上传图片
        File[] files = new File[imagepath.length];
        // A null path leaves a null slot, so the File array always has the same length as the path
        // array.
        for (int i = 0; i < imagepath.length; i++) {
            if (imagepath[i] != null) {
                files[i] = new File(imagepath[i]);
            }
        }

        String bbs_getPicaddr = "http://203.0.113.10:1990/travelAssistant_1.1/insertPicBatch";//存储地址

        // All files are sent under the single multipart key "file"; the text fields identify the
        // object the pictures belong to and the uploading user.
        Map<String, File[]> files1 = new HashMap<String, File[]>();
        files1.put("file", files);

        Map<String, String> params = new HashMap<String, String>();
        params.put("objectId", "" + mObjectId);
        params.put("objectType", mObjectType);
        params.put("userId", "" + MyApplication.getUserId());

        // The progress dialog stays up until one of the two listeners closes it.
        ShowDialogTool.showProgressDialog(this, "正在上传图片...");
        addPutUploadFileRequest(bbs_getPicaddr, files1, params, mResonseListenerString, mErrorListener, null);
    }


    public void addPutUploadFileRequest(String url, final Map<String, File[]> files, final Map<String, String> params,
                                        Response.Listener<String> responseListener, Response.ErrorListener errorListener, Object tag) {
        // Without a URL or a success listener nothing is queued and no listener ever runs, so a
        // dialog opened by the caller stays open.
        if (url == null || responseListener == null)
            return;

        // The anonymous subclass returns the two maps captured here instead of having them built
        // up through add calls.
        MultiPartStringRequest multiPartRequest = new MultiPartStringRequest(Request.Method.POST, url, responseListener,
                errorListener) {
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

    /**
     * Every reply closes the dialog, broadcasts select_photo_finish and finishes the activity;
     * only the toast differs. A "flag" equal to "Y" counts as success, while any other value, a
     * body that is not JSON, or a missing flag (get throws JSONException) counts as failure.
     */
    Response.Listener<String> mResonseListenerString = new Response.Listener<String>() {

        @Override
        public void onResponse(String response) {
            ShowDialogTool.closeProgressDialog(TakePhotoActivity.this);
            Log.i("aa", " on response String-->" + response.toString());
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.get("flag").equals("Y")) {
                    Toast.makeText(getApplicationContext(), "上传成功", Toast.LENGTH_LONG).show();
                    sendBroadcast(new Intent("select_photo_finish"));
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "上传失败", Toast.LENGTH_LONG).show();
                    sendBroadcast(new Intent("select_photo_finish"));
                    finish();
                }

            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "上传失败", Toast.LENGTH_LONG).show();
                sendBroadcast(new Intent("select_photo_finish"));
                finish();
            }
        }
    };

    Response.ErrorListener mErrorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            ShowDialogTool.closeProgressDialog(TakePhotoActivity.this);
            // The failure toast appears only when the server returned an HTTP response; a timeout
            // or a lost connection closes the activity without a toast. In both cases the
            // broadcast and finish still follow.
            if (error != null) {
                if (error.networkResponse != null) {
                    Toast.makeText(getApplicationContext(), "上传失败", Toast.LENGTH_LONG).show();
                }
                sendBroadcast(new Intent("select_photo_finish"));
                finish();
                // The catch also absorbs the exception thrown when networkResponse is null and
                // logs it.
                try {
                    Log.e("aa", " error--> " + new String(error.networkResponse.data));
                } catch (Exception e) {
                    Log1.e("上传图片错误", e.toString());
                }
            }
        }
    };

    @Override
    public void findView() {

        // 初始化GridView
        gridView = (GridView) findViewById(R.id.gridView);
        //grid点击监听


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Grid position maps straight to the index in list, so position 0 is the
                // "takephoto" entry.
                Log1.i("position" + position, list.get(position));
                // "takephoto" 项为拍照入口
                if (list.get(position).equals("takephoto")) {
                    Log1.i("", "拍照");
                    takePhoto();
                } else {
                    Log1.i("", "aa");
                    ImageView selcet = (ImageView) v.findViewById(R.id.id_item_select);
                    ImageView pic = (ImageView) v.findViewById(R.id.id_item_image);
                    // Each tap toggles the cell: a ticked path is removed and its overlay cleared,
                    // while an unticked one is added, shown with the tick, and darkened with a
                    // translucent black filter.
                    if (mSelectedImage.contains(list.get(position))) {
                        mSelectedImage.remove(list.get(position));
                        selcet.setVisibility(View.GONE);
                        pic.setColorFilter(null);
                    } else {
                        mSelectedImage.add(list.get(position));
                        selcet.setVisibility(View.VISIBLE);
                        pic.setColorFilter(Color.parseColor("#77000000"));
                    }
                }
            }
        });

    }

    @Override
    public void initView() {

    }

    @Override
    public void onClickRightListener() {
        super.onClickRightListener();
        Log1.i("选中的图片", mSelectedImage.toString());
        // At most eight images go in one upload: with 9 ticked, a toast is shown and nothing is
        // sent, while an empty selection still calls upImage with a zero-length array.
        if (mSelectedImage.size() <= 8) {

            String[] picsPath = new String[mSelectedImage.size()];
            for (int i = 0; i < mSelectedImage.size(); i++) {
                picsPath[i] = mSelectedImage.get(i);
            }

            upImage(picsPath);
        } else {
            Toast.makeText(getApplicationContext(), "最多选中8张图片", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the dispatcher threads of the queue created in onCreate.
        mSingleQueue.stop();
    }

}
