/*
 * Confirmation screen after an amount is submitted; its OK view starts MainActivity with a plain
 * intent and no extras.
 */
package com.pelveren.fresh.ui.mine.ui.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.pelveren.fresh.R;
import com.pelveren.fresh.ui.MainActivity;

public class AddMoneySuccessActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addmoneysuccess);
        // Looked up inline because no other method needs this view; if the layout lacks the id,
        // findViewById returns null and this line throws.
        findViewById(R.id.tv_ok_addmoneysuccessac).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AddMoneySuccessActivity.this, MainActivity.class));
            }
        });
    }

}
