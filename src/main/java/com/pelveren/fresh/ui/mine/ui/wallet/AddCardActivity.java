/*
 * Card entry screen in the wallet flow, whose view fields ButterKnife fills. It receives an "id"
 * extra from PayWayActivity or ChooseCardActivity and, when next is tapped, hands that same value
 * to AddCardSuccessActivity; the back icon finishes the screen.
 */
package com.pelveren.fresh.ui.mine.ui.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelveren.fresh.R;

public class AddCardActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView ivBackAddcardac;
    RelativeLayout rlHeadAddcard;
    EditText etCardidAddcart;
    TextView tvCardtypeAddcara;
    ImageView ivMoretypeAddcard;
    EditText etUsernameAddcart;
    EditText etUsertypeAddcart;
    EditText etUseridAddcart;
    EditText etPhonenumberAddcart;
    LinearLayout llContentAddcardac;
    TextView tvNextAddcardac;

    /**
     * The flow's mode value: PayWayActivity sends 0 for top-up and 1 for withdrawal, and this
     * screen passes it on unchanged.
     */
    private int cardId;

    private void bindListeners() {
        ivBackAddcardac.setOnClickListener(this);
        tvNextAddcardac.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_addcardac:
                finish();
                break;
            case R.id.tv_next_addcardac:
                // Forwards the mode, so AddCardSuccessActivity and the screens after it see the
                // value this screen received.
                startActivity(new Intent(this, AddCardSuccessActivity.class).putExtra("id", cardId));
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addcard);
        ButterKnife.bind(this);

        // Defaults to 0 when the extra is absent.
        cardId = getIntent().getIntExtra("id", 0);

        initData();

        // Must come after ButterKnife.bind, since the bound fields are null before it.
        bindListeners();

    }

    private void initData() {
    }

}
