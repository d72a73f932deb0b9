/*
 * Shows the change-phone layout and nothing else; it binds no views and sets no listeners.
 */
package com.pelveren.fresh.ui.mine.ui.setting;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pelveren.fresh.R;

/**
 * 修改手机
 */
public class ChangePhoneActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
    }
}
