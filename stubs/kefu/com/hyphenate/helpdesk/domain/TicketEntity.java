/*
 * Stand-in for the Easemob kefu SDK: a ticket (leave message) as the ticket lists give it.
 */
package com.hyphenate.helpdesk.domain;

import java.io.Serializable;

public class TicketEntity implements Serializable {

    private long id;
    private String subject;
    private String content;
    private String created_at;
    private String updated_at;

    public long getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }
}
