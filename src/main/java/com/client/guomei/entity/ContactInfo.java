/*
 * Describes one contact as nine String fields behind plain getters and setters, and is
 * Serializable so it can travel inside serialized objects. Values are stored exactly as given,
 * null included. toString prints all nine fields in declaration order.
 */
package com.client.guomei.entity;

import java.io.Serializable;

public class ContactInfo implements Serializable {

    private String certificate_grade;//认证等级
    /**
     * user_unique_code, customer_id and wallet_id are three separate values, and nothing here
     * links them or checks them against each other.
     */
    private String user_unique_code;
    private String customer_id;
    private String wallet_id;
    private String nick_name;//昵称
    private String portrait;//头像
    private String customer_type;//用户类型
    private String customer_name;//名称
    /**
     * Set independently of nick_name and never derived from it, so the two can disagree unless
     * callers set both.
     */
    private String nick_name_first;

    public String getCertificate_grade() {
        return certificate_grade;
    }

    public void setCertificate_grade(String certificate_grade) {
        this.certificate_grade = certificate_grade;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getUser_unique_code() {
        return user_unique_code;
    }

    public void setUser_unique_code(String user_unique_code) {
        this.user_unique_code = user_unique_code;
    }

    public String getCustomer_type() {
        return customer_type;
    }

    public void setCustomer_type(String customer_type) {
        this.customer_type = customer_type;
    }

    public String getWallet_id() {
        return wallet_id;
    }

    public void setWallet_id(String wallet_id) {
        this.wallet_id = wallet_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getNick_name_first() {
        return nick_name_first;
    }

    public void setNick_name_first(String nick_name_first) {
        this.nick_name_first = nick_name_first;
    }

    /**
     * Each value is wrapped in single quotes, so a null field prints as 'null', the same as the
     * text null.
     */
    @Override
    public String toString() {
        return "ContactInfo{" +
                "certificate_grade='" + certificate_grade + '\'' +
                ", user_unique_code='" + user_unique_code + '\'' +
                ", customer_id='" + customer_id + '\'' +
                ", wallet_id='" + wallet_id + '\'' +
                ", nick_name='" + nick_name + '\'' +
                ", portrait='" + portrait + '\'' +
                ", customer_type='" + customer_type + '\'' +
                ", customer_name='" + customer_name + '\'' +
                ", nick_name_first='" + nick_name_first + '\'' +
                '}';
    }
}
