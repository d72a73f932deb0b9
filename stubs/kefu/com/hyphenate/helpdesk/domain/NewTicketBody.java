/*
 * Stand-in for the Easemob kefu SDK: the body of a new ticket (leave message), sent as JSON.
 */
package com.hyphenate.helpdesk.domain;

public class NewTicketBody {

    private String subject;
    private String content;
    private CreatorBean creator;

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreator(CreatorBean creator) {
        this.creator = creator;
    }

    public static class CreatorBean {
        private String name;
        private String phone;
        private String email;
        private String avatar;
        private String company;
        private String description;

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
