/*
 * Collects a user name and password, posts them through LoginManager, and on a SUCCESS result
 * stores the password and moves to CustomActivity. The activity itself is the
 * callback.ResultCallback, so onResult closes the progress dialog and either leaves the screen or
 * shows the server's message. The password field holds what was sent, so onResult saves the value
 * of the attempt that succeeded, not text typed afterwards.
 */
package com.selvitro.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.selvitro.R;

import java.util.HashMap;
import java.util.Map;

import app.login.LoginManager;
import callback.ResultCallback;
import config.AppConstants;
import config.NetworkUtils;
import session.SessionStore;

/**
 * The app's start: logs in through LoginManager and opens the home screen. When an earlier login
 * saved the credentials, it logs in again with them ("1" token) straight away.
 */
public class LoginActivity extends AppCompatActivity implements ResultCallback {
    private EditText userNameInput;
    private EditText passwordInput;
    private SessionStore session;
    private ProgressDialog progressDialog;
    /**
     * The password of the attempt in flight; it is set before each login call so that onResult can
     * store it.
     */
    private String password;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);
        userNameInput = findViewById(R.id.input_username);
        passwordInput = findViewById(R.id.input_password);
        session = new SessionStore(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(AppConstants.LOADING_MESSAGE);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                password = passwordInput.getText().toString();
                Map<String, String> params = new HashMap<String, String>();
                // The user name is trimmed, but the password is sent exactly as typed.
                params.put(AppConstants.USER_NAME_PARAM, userNameInput.getText().toString().trim());
                params.put(AppConstants.PASSWORD_PARAM, password);
                // String.valueOf turns a null ANDROID_ID into the text "null" instead of putting
                // null into the map.
                params.put(AppConstants.DEVICE_ID_PARAM, String.valueOf(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)));
                params.put(AppConstants.LOGIN_SOURCE_PARAM, AppConstants.LOGIN_SOURCE_VALUE);
                // Token "0" marks a typed login. The user name is read back from the map, so the
                // trimmed value is the one passed.
                login(params.get(AppConstants.USER_NAME_PARAM), "0", params);
            }
        });
        // SessionStore returns "" when no password was saved, so a non-empty value means an
        // earlier login succeeded.
        if (session.getSavedPassword().length() > 0) {
            password = session.getSavedPassword();
            // This path sends no parameter map; only the saved user name and token "1" are passed.
            login(session.getSavedUserName(), "1", null);
        }
    }

    private void login(String userName, String loginToken, Map<String, String> params) {
        // Without a connection nothing is queued and the dialog is never shown, so onResult is not
        // reached for this attempt.
        if (NetworkUtils.checker.isNetworkAvailable(this)) {
            progressDialog.show();
            LoginManager.getInstance(getApplicationContext())
                    .sendRequest(this, userName, loginToken, true, AppConstants.LOGIN_URL, params);
        } else {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops))
                    .setContentText(getString(R.string.network_conn)).show();
        }
    }

    @Override
    public void onResult(String result, String message) {
        // The dialog is dismissed first, whatever the outcome.
        progressDialog.dismiss();
        // Any result other than exactly SUCCESS, such as FAILED or ERROR, shows the accompanying
        // message.
        if (result.equals("SUCCESS")) {
            // Storing the password here, after success, means a failed attempt never replaces the
            // password already saved.
            session.setSavedPassword(password);
            startActivity(new Intent(this, CustomActivity.class));
            // finish removes the login screen, so going back from CustomActivity does not return
            // to it.
            finish();
        } else {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops))
                    .setContentText(message).show();
        }
    }
}
