/*
 * Amount entry screen in the wallet flow. The "id" extra from ChooseCardActivity selects the mode:
 * 0 keeps the layout's top-up texts, and any other value switches the title and limit text to
 * withdrawal. Back finishes the screen, and next starts AddMoneySuccessActivity with no extras.
 */
package com.pelveren.fresh.ui.mine.ui.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelveren.fresh.R;

public class AddMoneyActivity extends AppCompatActivity {

    private int type; //0-> 充值  1-->现金提取
    private TextView tvmaxtip;
    private TextView typeText;

    private TextView nextButton;
    private ImageView backButton;

    private void initView() {
        backButton = findViewById(R.id.iv_back_addmoneyac);
        nextButton = findViewById(R.id.tv_next_addmoneyac);
        EditText etNum = findViewById(R.id.et_num_addmoneyac);
        typeText = findViewById(R.id.tv_type_addmoneyac);
        tvmaxtip = findViewById(R.id.tv_max_addmoneyac);
        // Any non-zero type counts as withdrawal, for example 1 or 5; only 0, which is also the
        // default for a missing extra, keeps the layout's texts.
        if (type != 0) {
            typeText.setText("账户提现");
            tvmaxtip.setText("该卡最多可提现10 000.00元");
        }

    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addmoney);
        type = getIntent().getIntExtra("id", 0);

        // initView reads type, so the extra must be stored first, and bindListeners needs the
        // buttons that initView finds.
        initView();
        bindListeners();
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AddMoneyActivity.this, AddMoneySuccessActivity.class));
            }
        });
    }

}
