/*
 * Login response model wrapping one LoginBean in BaseBean. LoginBean is a plain field holder for
 * account and profile text, a token, user id, role list, age, sex and two int values, each with a
 * getter and setter and no logic or checks.
 */
package com.pelveren.fresh.ui.mine.entity;

import android.support.annotation.Keep;

import com.pelveren.fresh.base.BaseBean;

import java.util.List;

@Keep
public class LoginBeanResult extends BaseBean<LoginBeanResult.LoginBean> {


    @Keep
    public static class LoginBean {

        private String account;
        private String head_img;
        private String nickname;
        private String personality;
        /**
         * Held as an int; no conversion or range check happens here.
         */
        private int reg_time;
        private String token;
        private String user_id;
        /**
         * Stays null until set; getRole returns this same list, so changes made through it alter
         * the bean.
         */
        private List<String> role;
        /**
         * Age is kept as a string, not a number, so callers parse it if they need arithmetic.
         */
        private String age;
        private String sex;
        /**
         * Any int is accepted; this class checks no particular values.
         */
        private int status;


        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPersonality() {
            return personality;
        }

        public void setPersonality(String personality) {
            this.personality = personality;
        }

        public int getReg_time() {
            return reg_time;
        }

        public void setReg_time(int reg_time) {
            this.reg_time = reg_time;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        /**
         * Hands out the stored list itself, which may be null.
         */
        public List<String> getRole() {
            return role;
        }

        public void setRole(List<String> role) {
            this.role = role;
        }


        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
