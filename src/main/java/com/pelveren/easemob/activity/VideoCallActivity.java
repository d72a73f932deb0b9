package com.pelveren.easemob.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Screen of a running video call, which chat notifications open while DemoHelper.inVideoCall is
 * set. No video is shown.
 */
public class VideoCallActivity extends DemoBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView label = new TextView(this);
        label.setGravity(Gravity.CENTER);
        label.setText("视频通话");
        setContentView(label);
    }
}
