/*
 * A general settings screen that shows the image cache size, clears the cache after confirmation,
 * and flips a switch on tap. onCreate sets the layout, then initViews binds the views and wires
 * this activity as the click listener. initView then fills in the size reported by
 * ImageCacheManager.
 */
package com.pelveren.fresh.ui.mine.ui.setting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelveren.fresh.BaseActivity;
import com.pelveren.fresh.R;
import com.pelveren.fresh.ui.mine.ui.setting.view.EaseSwitchButton;
import com.pelveren.fresh.utils.imageloader.ImageCacheManager;

/**
 * 通用设置
 */
public class GeneralActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private EaseSwitchButton switchButton;
    private RelativeLayout clearLayout;
    private TextView cacheSizeText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        initViews();
        // This has to follow initViews, because it writes to cacheSizeText, which initViews
        // assigns.
        initView();
    }

    private void initView() {
        cacheSizeText.setText(ImageCacheManager.getInstance().getCacheSize(this));
    }

    private void initViews() {
        backButton = (ImageView) (findView(R.id.iv_back));
        switchButton = (EaseSwitchButton) findView(R.id.switchbutton);
        clearLayout = (RelativeLayout) findView(R.id.rl_clear);
        cacheSizeText = (TextView) findView(R.id.tv_clear);
        backButton.setOnClickListener(this);
        clearLayout.setOnClickListener(this);
        switchButton.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The switch is flipped in place on each tap. Nothing in this class saves its state,
            // so a recreated screen starts from the layout's state.
            case R.id.switchbutton:
                if (switchButton.isOn()) {
                    switchButton.switchOff();
                } else {
                    switchButton.switchOn();
                }
                break;
            case R.id.rl_clear:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("确认清除?");
                builder.setTitle("提示");
                // A null listener means "取消" just dismisses the dialog.
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The cache is cleared with the application context. The label is then set
                        // to the fixed text "0K" instead of being re-read from the manager.
                        ImageCacheManager.getInstance().clearCache(getApplication());
                        cacheSizeText.setText("0K");
                    }
                });
                builder.show();
                break;

        }
    }
}
