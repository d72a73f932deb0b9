package com.pelveren.easemob.javabean;

import com.hyphenate.helpdesk.domain.NewTicketBody;

import java.util.List;

/**
 * JSON body of a leave message (ticket) with attachments: subject, content, creator and the
 * attached files.
 */
public class LeaveMessageBody {

    private String subject;
    private String content;
    private NewTicketBody.CreatorBean creator;
    private List<AttachmentBean> attachments;

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreator(NewTicketBody.CreatorBean creator) {
        this.creator = creator;
    }

    public void setAttachments(List<AttachmentBean> attachments) {
        this.attachments = attachments;
    }
}
