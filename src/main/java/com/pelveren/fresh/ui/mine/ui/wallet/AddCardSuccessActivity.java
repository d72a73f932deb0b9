/*
 * Confirmation screen after a card is added: it reads the "id" mode extra and, when OK is tapped,
 * starts ChooseCardActivity with that same value, keeping the top-up or withdrawal mode alive
 * through the flow.
 */
package com.pelveren.fresh.ui.mine.ui.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.pelveren.fresh.R;

public class AddCardSuccessActivity extends AppCompatActivity {
    private int cardId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addcardsuccess);
        // A missing extra becomes 0, the top-up mode.
        cardId = getIntent().getIntExtra("id", 0);
        findViewById(R.id.tv_ok_addcardsuccessac).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AddCardSuccessActivity.this, ChooseCardActivity.class).putExtra("id", cardId));
            }
        });
    }


}
