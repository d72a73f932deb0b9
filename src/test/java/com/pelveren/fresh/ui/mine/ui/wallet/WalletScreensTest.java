/*
 * Walks the wallet screens under Robolectric, building each activity from the start request
 * recorded by the one before it via startedFrom. One test runs the withdrawal chain from the
 * wallet through pay way, adding a card, its success page, choosing a card and the amount to the
 * success page and back to MainActivity. Another runs the top-up chain, checking its texts, the
 * radio rules of the pay-way screen and that no rows lead on without a login. The last covers the
 * income list and the plain withdrawal screen. text() and row() read TextViews, row() by asking a
 * ListView's adapter for a view at a position.
 */
package com.pelveren.fresh.ui.mine.ui.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelveren.fresh.R;
import com.pelveren.fresh.testing.AppTestBase;
import com.pelveren.fresh.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The wallet screens nothing in the app starts , run from their intents. */
public class WalletScreensTest extends AppTestBase {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String row(ListView list, int position) {
        // A null convertView makes the adapter build a new view for the position, so rows are read
        // without laying the list out; each row view must itself be a TextView.
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }

    // Withdrawal from the wallet: pay way by card, add a card, choose it, the amount, done and back to the main screen
    @Test
    public void withdrawalRunsTheChainToMain() {
        // With a login the withdrawal row leads on; the next test shows a guest wallet without
        // click handling.
        logIn(PLAIN);
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        click(wallet, R.id.rl_get_walletac);
        PayWayActivity payWay = startedFrom(wallet, PayWayActivity.class);
        // The same PayWayActivity serves both chains, and its title tells withdrawal from top-up.
        assertEquals("提现方式", text(payWay, R.id.tv_type_paywayac));
        click(payWay, R.id.tv_next_paywayac);
        AddCardActivity addCard = startedFrom(payWay, AddCardActivity.class);
        click(addCard, R.id.tv_next_addcardac);
        AddCardSuccessActivity added = startedFrom(addCard, AddCardSuccessActivity.class);
        click(added, R.id.tv_ok_addcardsuccessac);
        ChooseCardActivity choose = startedFrom(added, ChooseCardActivity.class);
        ListView cards = choose.findViewById(R.id.lv_cardlist_choosecardac);
        // The card list has four rows, indices 0 to 3.
        assertEquals(4, cards.getAdapter().getCount());
        assertEquals("银行卡", row(cards, 3));
        click(choose, R.id.iv_addcard_choosecard);
        // The add-card icon on the chooser passes id=1; the default 0 would mean the extra was
        // missing.
        assertEquals(1, startedFrom(choose, AddCardActivity.class).getIntent().getIntExtra("id", 0));
        click(choose, R.id.tv_next_choosecardac);
        AddMoneyActivity money = startedFrom(choose, AddMoneyActivity.class);
        assertEquals("账户提现", text(money, R.id.tv_type_addmoneyac));
        // The limit is written with a space as the thousands separator.
        assertEquals("该卡最多可提现10 000.00元", text(money, R.id.tv_max_addmoneyac));
        click(money, R.id.tv_next_addmoneyac);
        AddMoneySuccessActivity done = startedFrom(money, AddMoneySuccessActivity.class);
        click(done, R.id.tv_ok_addmoneysuccessac);
        // The success page's OK returns to MainActivity, which ends the chain.
        startedFrom(done, MainActivity.class);
    }

    // Rules: a top-up keeps the top-up texts; one pay way at a time, and only the card goes on; no token, no rows
    @Test
    public void topUpKeepsItsTextsAndOnlyTheCardGoesOn() {
        // performClick returns false only when no click listener ran, so without a login the
        // top-up row does nothing.
        WalletActivity guest = Robolectric.buildActivity(WalletActivity.class).setup().get();
        assertFalse(guest.findViewById(R.id.rl_add_walletac).performClick());
        logIn(PLAIN);
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        // Drains every start request the new wallet recorded, so startedFrom below sees only the
        // one from the top-up tap.
        while (shadowOf(wallet).getNextStartedActivity() != null) {
            // what the login started
        }
        click(wallet, R.id.rl_add_walletac);
        PayWayActivity payWay = startedFrom(wallet, PayWayActivity.class);
        assertEquals("充值方式", text(payWay, R.id.tv_type_paywayac));
        click(payWay, R.id.rd_weixin_paywayac);
        // Choosing WeChat unchecks the card radio: only one pay way is chosen at a time.
        assertFalse(((RadioButton) payWay.findViewById(R.id.rd_card_paywayac)).isChecked());
        click(payWay, R.id.tv_next_paywayac);
        // With WeChat chosen, next starts no activity.
        assertNull(shadowOf(payWay).getNextStartedActivity());
        click(payWay, R.id.rd_card_paywayac);
        // Choosing the card in turn unchecks WeChat, and next then leads to adding a card.
        assertFalse(((RadioButton) payWay.findViewById(R.id.rd_weixin_paywayac)).isChecked());
        click(payWay, R.id.tv_next_paywayac);
        AddCardActivity addCard = startedFrom(payWay, AddCardActivity.class);
        click(addCard, R.id.tv_next_addcardac);
        AddCardSuccessActivity added = startedFrom(addCard, AddCardSuccessActivity.class);
        click(added, R.id.tv_ok_addcardsuccessac);
        ChooseCardActivity choose = startedFrom(added, ChooseCardActivity.class);
        click(choose, R.id.iv_addcard_choosecard);
        startedFrom(choose, AddCardActivity.class);
        click(choose, R.id.tv_next_choosecardac);
        AddMoneyActivity money = startedFrom(choose, AddMoneyActivity.class);
        // The amount screen keeps the top-up title it was started with.
        assertEquals("账户充值", text(money, R.id.tv_type_addmoneyac));
        click(money, R.id.iv_back_addmoneyac);
        // The back icon finishes the amount screen.
        assertTrue(money.isFinishing());
    }

    // Income and the empty GetMoneyActivity: income shows its 15 rows, back closes it; the withdrawal screen opens
    @Test
    public void incomeListAndEmptyWithdrawalScreen() {
        // HarvestActivity is built with no login, and its list holds 15 rows, indices 0 to 14.
        HarvestActivity harvest = Robolectric.buildActivity(HarvestActivity.class).setup().get();
        ListView list = harvest.findViewById(R.id.lv_harvestac);
        assertEquals(15, list.getAdapter().getCount());
        assertEquals("收益", row(list, 14));
        click(harvest, R.id.iv_back_harvestac);
        assertTrue(harvest.isFinishing());
        // GetMoneyActivity only has to come up without finishing itself.
        assertFalse(Robolectric.buildActivity(GetMoneyActivity.class).setup().get().isFinishing());
    }
}
