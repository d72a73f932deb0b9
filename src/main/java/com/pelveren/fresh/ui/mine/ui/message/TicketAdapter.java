/*
 * Binds TicketEntity items into rows built through BaseListAdapter's ViewHolder.obtain from
 * R.layout.fragment_ticket_list. Each row shows the subject after the leave_theme string, the
 * ticket's update time and its content.
 */
package com.pelveren.fresh.ui.mine.ui.message;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hyphenate.helpdesk.domain.TicketEntity;
import com.hyphenate.helpdesk.util.ISO8601DateFormat;
import com.hyphenate.util.DateUtils;
import com.pelveren.fresh.R;
import com.pelveren.fresh.adapter.BaseListAdapter;

import java.text.ParseException;
import java.util.List;

public class TicketAdapter extends BaseListAdapter<TicketEntity> {

    /**
     * Parses the ISO 8601 text in updated_at; one parser instance serves the whole adapter.
     */
    private ISO8601DateFormat dateFormat = new ISO8601DateFormat();

    public TicketAdapter(Context context, List<TicketEntity> objs) {
        super(context, objs);
    }

    @Override
    public ViewHolder getHolder(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.obtain(context, convertView, parent, R.layout.fragment_ticket_list);

        TextView nameView = (TextView) holder.findView(R.id.tv_name);
        TextView dateView = (TextView) holder.findView(R.id.tv_date);
        TextView contentView = (TextView) holder.findView(R.id.tv_content);
        FrameLayout deleteView = (FrameLayout) holder.findView(R.id.fl_delete);
        TextView tv_del = (TextView) holder.findView(R.id.tv_delete);

        if (getItem(position) != null) {
            // Example: with leave_theme "Subject:" and subject "Refund", the name reads "Subject:
            // Refund".
            nameView.setText(String.format("%s %s", context.getResources().getString(R.string.leave_theme), getItem(position).getSubject()));
            try {
                // A parse failure only prints the stack trace. The date view keeps its current
                // text, and the content below is still set.
                dateView.setText(DateUtils.getTimestampString(dateFormat.parse(getItem(position).getUpdated_at())));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            contentView.setText(getItem(position).getContent());
        }

        deleteView.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
            }
        });
        return holder;
    }
}
