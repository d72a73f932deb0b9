/*
 * Shows the social account binding layout with a back icon that finishes the activity; no other
 * view is given behavior here.
 */
package com.pelveren.fresh.ui.mine.ui.setting;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.pelveren.fresh.R;

//绑定社交平台
public class BindSocialActivity extends AppCompatActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_social);

        findViewById(R.id.iv_back_bindsocial).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
    }
}
