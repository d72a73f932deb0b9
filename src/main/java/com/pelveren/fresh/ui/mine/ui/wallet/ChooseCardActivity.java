/*
 * Card-picking screen in the wallet flow. It reads the "id" mode extra, fills the list with four
 * default-constructed cards through ChooseCardLvAdapter, and routes clicks: back finishes, next
 * goes to AddMoneyActivity, and the add icon goes to AddCardActivity, with both of the last two
 * carrying the mode value.
 */
package com.pelveren.fresh.ui.mine.ui.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelveren.fresh.R;
import com.pelveren.fresh.ui.mine.adapter.ChooseCardLvAdapter;
import com.pelveren.fresh.ui.mine.entity.Card;

import java.util.ArrayList;
import java.util.List;

public class ChooseCardActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView backButton;
    private ImageView addCardButton;
    private ListView cardListView;
    private TextView nextButton;

    private List<Card> cards;
    private ChooseCardLvAdapter adapter;

    /**
     * The mode from the incoming extra, 0 for top-up and 1 for withdrawal; AddMoneyActivity reads
     * it as its type.
     */
    private int cardId;

    private void bindListeners() {
        addCardButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    private void initData() {

    }


    private void initView() {
        backButton = findViewById(R.id.iv_back_choosecardac);
        addCardButton = findViewById(R.id.iv_addcard_choosecard);
        cardListView = findViewById(R.id.lv_cardlist_choosecardac);
        nextButton = findViewById(R.id.tv_next_choosecardac);
        // Four default-constructed cards fill the list, and the adapter receives this list object
        // itself.
        cards = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            cards.add(new Card());
        }
        adapter = new ChooseCardLvAdapter(this, cards);
        cardListView.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_choosecardac:
                finish();
                break;
            case R.id.tv_next_choosecardac:
                startActivity(new Intent(this, AddMoneyActivity.class).putExtra("id", cardId));
                break;
            case R.id.iv_addcard_choosecard:
                // The mode id is passed on so AddCardActivity keeps it.
                startActivity(new Intent(this, AddCardActivity.class).putExtra("id", cardId));
                break;
        }
        // Runs after each click routed here, so the list has no item listener until the first such
        // click, and each later click replaces it with a new one that does nothing.
        cardListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choosecard);
        // Read before initView and bindListeners so the click handlers forward the right mode; a
        // missing extra gives 0.
        cardId = getIntent().getIntExtra("id", 0);
        initData();
        initView();
        bindListeners();
    }


}
