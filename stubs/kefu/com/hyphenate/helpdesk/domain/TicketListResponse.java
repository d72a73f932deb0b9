/*
 * Stand-in for the Easemob kefu SDK: one page of a ticket list, read from the list's JSON.
 */
package com.hyphenate.helpdesk.domain;

import java.util.List;

public class TicketListResponse {

    private List<TicketEntity> entities;

    public List<TicketEntity> getEntities() {
        return entities;
    }
}
