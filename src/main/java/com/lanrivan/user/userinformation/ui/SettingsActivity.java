/*
 * Shows the settings screen, with rows that open password change, about and feedback screens, run
 * an update check, or open an exit dialog. initView reads the installed versionName and
 * versionCode, shows the name, and asks CheckUpVersion for the server's latest version so a dot
 * can mark a newer one. Tapping the version row repeats that query and, when the server's code is
 * higher than versioncode, hands the download link and release notes to UpdateManager; otherwise
 * it toasts that the app is current. Both checks compare against versioncode, so initView must run
 * before either response is handled.
 */
package com.lanrivan.user.userinformation.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivan.common.base.BaseActivity;
import com.lanrivan.configs.Colors;
import com.lanrivan.travelassisant.utils.Log1;
import com.lanrivan.travelassisant.view.R;
import com.lanrivan.user.userinformation.bean.Version;
import com.lanrivan.user.userinformation.dialog.DialogExit;
import com.lanrivan.user.userinformation.server.CheckUpVersion;
import com.lanrivan.user.userinformation.server.UpdateManager;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 设置
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    private TextView version_tv;
    private View dot_view;
    /**
     * Installed versionCode, set in initView and read by both version callbacks; it stays 0 if
     * reading package info fails.
     */
    private int versioncode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first so findView can find its rows and initView can fill version_tv.
        this.setContentView(R.layout.activity_settings);

        setTitleBackgroundColor(Colors.red);
        setTitleLeftImage(R.drawable.icon38_return_2);
        setActivityTitle("设置");
        setActivityTitleColor(Colors.white);

        findView();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void findView() {
        findViewById(R.id.change_pwd_rela).setOnClickListener(this);
        findViewById(R.id.about_rela).setOnClickListener(this);
        findViewById(R.id.feedback_rela).setOnClickListener(this);
        findViewById(R.id.version_rela).setOnClickListener(this);
        findViewById(R.id.exit_rela).setOnClickListener(this);

        version_tv = (TextView) findViewById(R.id.version_tv);
        dot_view = findViewById(R.id.dot_view);
    }

    @Override
    public void initView() {
        try {
            PackageManager pm = getPackageManager();
            // Flags 0 asks only for basic package info, which already includes versionName and
            // versionCode.
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            String versionName = pi.versionName;
            versioncode = pi.versionCode;
            // A missing or empty versionName shows an empty label.
            if (versionName != null && versionName.length() > 0) {
                version_tv.setText(versionName);
            } else {
                version_tv.setText("");
            }
            // 有新版本时显示提示点
            new CheckUpVersion().get(new CheckUpVersion.Callback() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject res = new JSONObject(response);
                        // Only a reply whose flag is Y and whose object parses into a Version
                        // changes the dot; any exception while parsing is caught and ignored,
                        // leaving the dot as it was.
                        if (res.get("flag").equals("Y")) {
                            JSONObject result = res.getJSONObject("object");
                            Version version = new Gson().fromJson(result.toString(), Version.class);
                            // Strictly greater, so an equal code hides the dot.
                            if (version.getCodeVersion() > versioncode) {
                                dot_view.setVisibility(View.VISIBLE);
                            } else {
                                dot_view.setVisibility(View.GONE);
                            }

                        }
                    } catch (Exception e) {

                    }
                }
            });

        } catch (Exception e) {
            // Reached if getPackageInfo throws, in which case the update check in this method is
            // never started.
            Log1.e("VersionInfo Exception", e.toString());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_pwd_rela:
                startActivity(new Intent(SettingsActivity.this, ChangePwsActivity.class));
                break;
            case R.id.about_rela:
                startActivity(new Intent(SettingsActivity.this, AboutActivity.class));
                break;
            case R.id.feedback_rela:
                startActivity(new Intent(SettingsActivity.this, FeedbackActivity.class));
                break;

            case R.id.version_rela:
                // Sends a fresh query on each tap; the result of the check made in initView is not
                // kept.
                new CheckUpVersion().get(new CheckUpVersion.Callback() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject res = new JSONObject(response);
                            if (res.get("flag").equals("Y")) {
                                JSONObject result = res.getJSONObject("object");
                                Version version = new Gson().fromJson(result.toString(), Version.class);
                                if (version.getCodeVersion() > versioncode) {
                                    // UpdateManager gets this activity as its context together
                                    // with the download URL, and checkUpdate gets the release
                                    // notes text.
                                    UpdateManager manager = new UpdateManager(SettingsActivity.this, version.getCodeURL());
                                    manager.checkUpdate(version.getCodeContent());
                                } else {
                                    Toast.makeText(getApplicationContext(), "已是最新版本", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                            // A reply that fails to parse reports a failed check, while a flag
                            // other than Y shows nothing at all.
                            Log1.e("CheckVersion Exception", e.toString());
                            Toast.makeText(getApplicationContext(), "检查更新失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
            case R.id.exit_rela:
                // Tapping outside the dialog closes it; the exit itself is left to DialogExit.
                DialogExit dialog = new DialogExit(this, R.style.DialogStyleBottom);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                break;
            default:
                break;
        }
    }

}
