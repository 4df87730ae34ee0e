/*
 * Runs the login screen: phone-and-password login against an HTTP endpoint, plus buttons that
 * start WeChat authorization or open the QQ, Weibo, registration and password-change screens.
 * Login() reads the fields, hashes the password with MD5 and sends a Volley GET. On a "Y" flag it
 * saves the username, plain password and user id in the "usersecret" preferences before calling
 * chatLogin. onCreate wires views, listeners, the WeChat API and a receiver for the "finish"
 * broadcast, which onDestroy unregisters. Each onResume replays the entry animation and restarts a
 * background pan, in which a Timer thread posts to a main-thread Handler that shifts a shared
 * Matrix one pixel at a time.
 */
package com.lanrivan.travelassisant.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivan.common.base.BaseActivity;
import com.lanrivan.common.umeng.UMeng;
import com.lanrivan.common.view.ShowDialogTool;
import com.lanrivan.configs.Config;
import com.lanrivan.configs.MyApplication;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.travelassisant.bean.UserBean;
import com.lanrivan.travelassisant.utils.Log1;
import com.lanrivan.travelassisant.utils.MD5;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * The activity is the click listener for all six clickable views, and onClick routes each click by
 * view id.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText userTel; // 账号
    private EditText activity_pwd_tv; // 密码
    private TextView tvLogin; // 登录
    private TextView tvRegister; // 注册
    private TextView tvForgetPwd; // 忘记密码

    private ImageView weixinlogin,qqlogin;
    //微博登陆
    private ImageView weibo_login;

    /**
     * Trimmed phone number from the last Login() call, read again inside the response callback
     * when saving it.
     */
    private String usertel2; // 用户名
    /**
     * Holds the trimmed plain password first, then is overwritten by the MD5 hash that goes into
     * the request URL.
     */
    private String pwd; // 密码
    /**
     * Plain-text copy taken before hashing; this value, not the hash, is saved to preferences and
     * passed to chatLogin.
     */
    private String pwdSave; // 密码
    /**
     * Login() appends the userTel and password query parameters directly after the trailing "?".
     */
    private String baseurl = "http://203.0.113.10:1990/travelAssistant_1.1/login?";

    private Typeface typeFace;
    private RelativeLayout rlContent; // 整个布局
    IWXAPI api;

    private ImageView ivActivityBg;
    /**
     * Scale-then-translate matrix for the background; created in imageTranslate and afterwards
     * changed only by handler.
     */
    private Matrix mMatrix;
    private Timer timer;
    /**
     * Pixels by which the scaled background is wider than the screen; it bounds both phases of the
     * pan.
     */
    private float tWidth;
    private ChatLogin chatLogin;
    private SharedPreferences sp;
    /**
     * Preferences file that holds username, password and userId after a successful login.
     */
    private final static String FILE_NAME = "usersecret";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActivityTitle();
        setContentView(R.layout.activity_login);
        findView(); // 获取控件
        initView(); // 控件赋值
        chatLogin = new ChatLogin(this);

        api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", true);

        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("finish");
        // The receiver lets a "finish" broadcast close this screen; onDestroy must unregister it
        // before the activity goes away.
        registerReceiver(receiver, iFilter);

        setListeners(); // 设置监听

        sp = getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        String usernameContent = sp.getString("username", "");
        String passwordContent = sp.getString("password", "");
        if(usernameContent!=null&&!"".equals(usernameContent)){
            userTel.setText(usernameContent);

        }
        if(passwordContent!=null&&!"".equals(passwordContent)){
            activity_pwd_tv.setText(passwordContent);
        }
        // Unless the launching intent carries a nonzero "reLogin" extra, the fields just filled
        // from preferences are cleared, so saved credentials appear only on a re-login launch.
        int i = getIntent().getIntExtra("reLogin", 0);
        if(i==0){
            userTel.setText("");
            activity_pwd_tv.setText("");

        }
        UMeng.init(false);
    }


    // 控件初始化
    @Override
    public void findView() {

        userTel = (EditText) findViewById(R.id.et_userName);
        activity_pwd_tv = (EditText) findViewById(R.id.et_pwd);

        tvLogin = (TextView) findViewById(R.id.tv_login);
        tvRegister = (TextView) findViewById(R.id.tv_register);
        tvForgetPwd = (TextView) findViewById(R.id.tv_update_pwd);

        weixinlogin = (ImageView) findViewById(R.id.iv_wechat);
        qqlogin = (ImageView) findViewById(R.id.iv_qq);
        weibo_login = (ImageView) findViewById(R.id.iv_weibo);

        rlContent = (RelativeLayout) findViewById(R.id.rl_content);
        ivActivityBg = (ImageView) findViewById(R.id.iv_activityBg);

    }

    // 为控件赋值
    @Override
    public void initView() {

    }

    // 给控件设置监听
    private void setListeners() {
        tvLogin.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvForgetPwd.setOnClickListener(this);
        weixinlogin.setOnClickListener(this);
        qqlogin.setOnClickListener(this);
        weibo_login.setOnClickListener(this);

    }

    // 控件的点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_wechat:
                Log1.i("微信登陆","");
                weixinlogin.setAnimation(AnimationUtils.loadAnimation(this,R.anim.alpha_big));
                WeChatlogin(); // 微信登陆
                break;
            case R.id.iv_qq:
                qqlogin.setAnimation(AnimationUtils.loadAnimation(this,R.anim.alpha_big));
                startActivity(new Intent(this, QQLoginActivity.class));

                break;
            case R.id.iv_weibo:
                Log1.i("微博登录", "");
                weibo_login.setAnimation(AnimationUtils.loadAnimation(this,R.anim.alpha_big));
                startActivity(new Intent(this, WeiBoLoginActivity.class));

                break;

            case R.id.tv_register: // 注册
                startActivity(new Intent(this, RegisterActivity.class)); // 跳转注册页面
                break;
            case R.id.tv_login: // 登录

                Login();
                break;

            case R.id.tv_update_pwd: // 忘记密码
                // Unlike the other branches, this one also finishes the login screen, so pressing
                // back on the password page does not return here.
                startActivity(new Intent(this, PwdChangeActivity.class));
                this.finish();

                break;

            default:
                break;
        }
    }

    //微信登陆
    private void WeChatlogin() {
        // The app id is registered with the WeChat client before every authorization request.
        api.registerApp("YOUR_WECHAT_APP_ID");

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo"; // 用于微信登陆
        req.state = "dazhi_wx";
        // sendReq only reports whether the request was handed to the WeChat app; the authorization
        // result is not handled in this method.
        final boolean sent = api.sendReq(req);

        Log1.i("微信登录",sent);

        // After 5 seconds the captured flag is checked, and a toast appears only if sendReq
        // returned false.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (!sent) {
                    Toast.makeText(getApplicationContext(), "启动微信失败", Toast.LENGTH_SHORT).show();
                }
            }
        }, 5000);

    }


    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("finish")) { // 关闭登陆界面
                LoginActivity.this.finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        // Stops the background pan so the timer thread does not keep posting to handler after the
        // activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }

        super.onDestroy();
    }

    private void Login() {
        usertel2 = userTel.getText().toString().trim();
        pwd = activity_pwd_tv.getText().toString().trim();

        // If either field is empty after trimming, a toast is shown and no request is sent.
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(usertel2)) {
            Toast.makeText(this, "手机号码或密码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            try {
                // If md5Encode throws, pwd keeps the plain text and the request still goes out
                // with it.
                pwdSave = pwd;
                /**
                 * 将密码进行md5加密
                 */
                pwd = MD5.md5Encode(pwd);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The progress dialog is closed in both the success callback and the error callback.
            ShowDialogTool.showProgressDialog(this, ""); // 显示加载框
            String loginUrl = baseurl + "userTel=" + usertel2 + "&password=" + pwd;
            Log1.i("登录url",baseurl);
            Log.i("aa","账号：--》"+usertel2);

            JsonObjectRequest loginRequest = new JsonObjectRequest(
                    Method.GET, loginUrl, null,
                    new Response.Listener<JSONObject>() {

                        private UserBean userbean;

                        @Override
                        public void onResponse(JSONObject response) {
                            ShowDialogTool.closeProgressDialog(LoginActivity.this); // 接收数据成功dialog消耗
                            String loginString = response.toString();

                            Log.i("aa","登录成功-->"+loginString);
                            Gson gson = new Gson();
                            userbean = gson.fromJson(loginString, UserBean.class);

                            String flag = userbean.getFlag();

                            // A flag of "Y" means success; any other flag, including null, shows
                            // the wrong-account toast.
                            if ("Y".equals(flag)) {

                                // The plain password is saved, not the hash, so onCreate can put
                                // it back into the password field.
                                sp.edit().putString("username", usertel2).commit();
                                sp.edit().putString("password", pwdSave).commit();

                                // The user id comes from the nested user object. It is set
                                // app-wide, saved under "userId" and passed as a string, with the
                                // plain password, to chatLogin.
                                Integer userId = userbean.getUser().getUserId();

                                MyApplication.setUserId(userId);
                                sp.edit().putInt("userId", userId).commit();
                                chatLogin.chatLogin(userId + "",pwdSave);
                            } else {
                                Toast.makeText(LoginActivity.this,
                                        "密码或帐号错误,亲", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Volley sends both network failures and responses that cannot be parsed as
                    // JSON to this listener.
                    Toast.makeText(LoginActivity.this, "网络异常",
                            Toast.LENGTH_LONG).show();
                    ShowDialogTool.closeProgressDialog(LoginActivity.this);
                }
            });

            Log.e("msg", "LoginActivity--->" + baseurl);

            // The request runs asynchronously, and Volley delivers both callbacks on the main
            // thread.
            MyApplication.addToRequestQueue(loginRequest);
        }

    }

    /**
     * The handler is created on the main thread together with the activity, so messages sent from
     * the Timer thread are handled on the UI thread, where the view may be touched.
     */
    private Handler handler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {

            if (msg.what == 0) {
                mMatrix.postTranslate(-1, 0);

            } else {
                mMatrix.postTranslate(1, 0);
            }
            ivActivityBg.setImageMatrix(mMatrix);
            ivActivityBg.invalidate();// 刷新
        }
    };

    @Override
    protected void onResume() {
        super.onResume(); // 用于友盟统计
        UMeng.activityOnResume(this, "login");

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.login_translate);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The text cursors become visible only after the entry slide finishes.
                userTel.setCursorVisible(true);
                activity_pwd_tv.setCursorVisible(true);

            }
        });
        rlContent.startAnimation(animation);

        // This runs on every resume, so the pan restarts from the freshly scaled origin each time.
        imageTranslate();

    }

    @Override
    protected void onPause() {
        super.onPause(); // 用于友盟统计
        UMeng.activityOnPause(this, "login");

    }

    // 背景图按屏幕高度缩放后左右缓慢平移
    private void imageTranslate() {
        int resourceId = 0;
        int sHeight = 0;
        // The status bar height is subtracted so the image fills the height below it; it stays 0
        // if the resource is not found.
        resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            sHeight = getResources().getDimensionPixelSize(resourceId);
        }

        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel and has no alpha, which halves the memory of the
        // default config.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        InputStream is = null;
        try {
            is = getResources().openRawResource(R.drawable.login);
            bitmap = BitmapFactory.decodeStream(is, null, options);
        } catch (Exception e) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        // If decoding failed or threw, bitmap is null and the else branch shows the resource
        // center-cropped without panning.
        if (bitmap != null) {
            int w = options.outWidth;
            int h = options.outHeight;
            int wWidth = Config.width;
            int wHeight = Config.height;
            // Example: a 1080x1920 screen with a 60 px status bar and a 1500x1000 image gives hb =
            // 1860/1000 = 1.86, a scaled width of 2790 and tWidth = 2790 - 1080 = 1710.
            float hb = (float) (wHeight - sHeight) / h;
            tWidth = w * hb - wWidth;
            mMatrix = new Matrix();
            mMatrix.setScale(hb, hb);
            if (bitmap != null) {
                ivActivityBg.setImageBitmap(bitmap);
            }

            System.gc();

            ivActivityBg.setImageMatrix(mMatrix);
            ivActivityBg.invalidate();
            // Any earlier pan is cancelled first, so repeated resumes never leave two timers
            // driving the same matrix.
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();

            // Every 50 ms, phase one counts translateW from 10 up to tWidth and sends left shifts;
            // phase two counts translateW2 from tWidth/2 up to tWidth and sends right shifts. With
            // tWidth 1710 that is 1700 px left, then 855 px right, ending 845 px left of the
            // start.
            timer.schedule(new TimerTask() {
                private float translateW = 10;
                private float translateW2 = tWidth / 2;

                @Override
                public void run() {
                    if (translateW < tWidth) {
                        handler.sendEmptyMessage(0);
                        translateW++;
                    } else if (translateW2 < tWidth) {
                        handler.sendEmptyMessage(1);
                        translateW2++;
                    } else {
                        // This runs once both phases are done. If tWidth is 10 or less the left
                        // phase is skipped, and if it is 0 or less the timer is cancelled on the
                        // first tick.
                        timer.cancel();
                    }
                }
            }, 0l, 50);
        } else {
            ivActivityBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ivActivityBg.setImageResource(R.drawable.login);
        }

    }
}
