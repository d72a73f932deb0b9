/*
 * Payment method screen shared by top-up and withdrawal. The mode comes from the "id" extra and
 * changes only the title text and the value sent onward. onClick keeps the three radio buttons
 * mutually exclusive, and the next button, which has its own listener, starts AddCardActivity when
 * the card option is checked.
 */
package com.pelveren.fresh.ui.mine.ui.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelveren.fresh.R;

/**
 * 此activity 可兼容 提现 与 充值 的页面。
 * id:
 * 0  充值
 * 1  提现
 */
public class PayWayActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Any non-zero value is treated as withdrawal, both for the title and for the value sent to
     * AddCardActivity.
     */
    private int type;  //0 充值 1 提现
    private TextView nextButton;
    private TextView typeText;
    private RadioButton cardRadio;
    private RadioButton zhifubaoRadio;
    private RadioButton weixinRadio;
    private ImageView backButton;

    private void initView() {
        nextButton = findViewById(R.id.tv_next_paywayac);
        typeText = findViewById(R.id.tv_type_paywayac);
        cardRadio = findViewById(R.id.rd_card_paywayac);
        zhifubaoRadio = findViewById(R.id.rd_zhifubao_paywayac);
        weixinRadio = findViewById(R.id.rd_weixin_paywayac);
        backButton = findViewById(R.id.iv_back_paywayac);
        if (type != 0) {
            typeText.setText("提现方式");
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping a radio button checks it, and the matching case unchecks the other two, so at
        // most one option stays checked.
        switch (v.getId()) {
            case R.id.rd_card_paywayac:
                weixinRadio.setChecked(false);
                zhifubaoRadio.setChecked(false);
                break;
            case R.id.rd_weixin_paywayac:
                cardRadio.setChecked(false);
                zhifubaoRadio.setChecked(false);
                break;
            case R.id.rd_zhifubao_paywayac:
                cardRadio.setChecked(false);
                weixinRadio.setChecked(false);
                break;
            case R.id.iv_back_paywayac:
                finish();
                break;
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payway);
        type = getIntent().getIntExtra("id", 0);
        // type is read before initView, which sets the title from it, and initView runs before
        // bindListeners, which needs the views that initView finds.
        initData();
        initView();
        bindListeners();
    }

    private void bindListeners() {
        // The next view has its own listener, so its id never reaches the switch in onClick.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardRadio.isChecked()) {
                    // Normalises the mode: 0 stays 0, and any other type, for example 2, is sent
                    // as 1.
                    if (type == 0) {
                        startActivity(new Intent(PayWayActivity.this, AddCardActivity.class).putExtra("id", 0));
                    } else {
                        startActivity(new Intent(PayWayActivity.this, AddCardActivity.class).putExtra("id", 1));
                    }
                } else if (weixinRadio.isChecked()) {

                } else if (zhifubaoRadio.isChecked()) {

                }
            }
        });
        zhifubaoRadio.setOnClickListener(this);
        weixinRadio.setOnClickListener(this);
        cardRadio.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    private void initData() {
    }

}
