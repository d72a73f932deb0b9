/*
 * Builds the detail screen in code, without a layout resource: a vertical column of three text
 * views inside a scroll view, each sized in sp and spaced in density-scaled pixels. The ticket is
 * read once in onCreate, and nothing updates the views afterwards.
 */
package com.pelveren.easemob.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hyphenate.helpdesk.domain.TicketEntity;

/**
 * Shows one leave message (ticket) given in the "ticket" extra: subject, creation time and
 * content. Without a ticket the screen closes.
 */
public class TicketDetailActivity extends DemoBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must hold a serialized TicketEntity; an object of another type would fail this
        // cast.
        TicketEntity ticket = (TicketEntity) getIntent().getSerializableExtra("ticket");
        if (ticket == null) {
            finish();
            return;
        }
        // 16dp converted to pixels, e.g. density 2.0 gives 32 px; the int cast drops any fraction.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        content.addView(createText(ticket.getSubject(), 18, Color.BLACK));
        content.addView(createText(ticket.getCreated_at(), 12, Color.GRAY));
        content.addView(createText(ticket.getContent(), 15, Color.DKGRAY));
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(content);
        setContentView(scrollView);
        // The subject is also used as the window title, so it shows in both places.
        setTitle(ticket.getSubject());
    }

    private TextView createText(String text, int sizeSp, int color) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        // 8dp of bottom padding separates the stacked text views; at density 3.0 this is 24 px.
        view.setPadding(0, 0, 0, (int) (8 * getResources().getDisplayMetrics().density));
        return view;
    }
}
