/*
 * Only sets the activity_forgot_mpin layout and a toolbar titled with the forgot_mpin string. It
 * holds no state and sends no request of its own.
 */
package com.selvitro.secure;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.selvitro.R;

/**
 * The screen that the home screen opens when MPIN is enabled and has to be reset.
 */
public class ForgotMpinActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_mpin);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.forgot_mpin);
        setSupportActionBar(toolbar);
    }
}
