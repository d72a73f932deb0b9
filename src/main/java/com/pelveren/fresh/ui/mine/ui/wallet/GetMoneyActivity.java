/*
 * Activity whose onCreate only calls the superclass; it sets no content view, so it shows no
 * layout of its own.
 */
package com.pelveren.fresh.ui.mine.ui.wallet;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

public class GetMoneyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }
}
