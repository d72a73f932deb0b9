/*
 * Wallet entry screen: back finishes it, and two rows open PayWayActivity with an "id" of 0 for
 * top-up or 1 for withdrawal. The row listeners are attached through bindListeners only when
 * AppGlobals.token is non-null at creation.
 */
package com.pelveren.fresh.ui.mine.ui.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.pelveren.fresh.R;
import com.pelveren.fresh.config.AppGlobals;

public class WalletActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView backButton;
    private RelativeLayout addRow;
    private RelativeLayout getRow;

    private void bindListeners() {
        // Sets the back listener again; onCreate has already attached the same listener, so this
        // only replaces it with an identical one.
        backButton.setOnClickListener(this);
        addRow.setOnClickListener(this);
        getRow.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_walletac:
                finish();
                break;
            case R.id.rl_add_walletac: //充值
                // This value becomes PayWayActivity's type and flows on through the card and
                // amount screens.
                startActivity(new Intent(this, PayWayActivity.class).putExtra("id", 0));
                break;
            case R.id.rl_get_walletac:  //提现
                // Mode 1 switches on the withdrawal texts in PayWayActivity and, further along the
                // flow, in AddMoneyActivity.
                startActivity(new Intent(this, PayWayActivity.class).putExtra("id", 1));
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        ListView listView = findViewById(R.id.lv_wallet);
        backButton = findViewById(R.id.iv_back_walletac);
        addRow = findViewById(R.id.rl_add_walletac);
        getRow = findViewById(R.id.rl_get_walletac);

        backButton.setOnClickListener(this);
        // Checked once in onCreate. Without a token the row listeners are not attached, so the
        // rows do not respond; the back icon always does.
        if (AppGlobals.token != null) {
            bindListeners();
        }
    }
}
