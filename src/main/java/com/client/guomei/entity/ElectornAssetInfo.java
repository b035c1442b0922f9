/*
 * Holds one asset record as eleven String fields, each with a getter and setter that store and
 * return the value unchanged, and it is Serializable. It has the same fields as CardAssetInfo
 * except account_type_code, so code that handles both types must not expect that field here.
 * toString prints every field in declaration order.
 */
package com.client.guomei.entity;

import java.io.Serializable;

public class ElectornAssetInfo implements Serializable {

    /**
     * The balance is kept as text, so "0", an empty string and null are three distinct states that
     * callers must tell apart themselves.
     */
    private String account_balance;
    /**
     * The accessors use the same acount spelling, so changing the name means changing the field,
     * both accessors and every caller.
     */
    private String acount_label_list; // 帐户标签
    private String account_number_icon;
    private String asset_type_code;
    private String issue_bank_name;
    private String issue_bank_id;
    private String mobile;
    private String currency;
    private String asset_id;
    /**
     * Flag text is passed through as is; nothing here converts it to a boolean or supplies a
     * default.
     */
    private String is_default_account;
    private String account_number_name;

    public String getAcount_label_list() {
        return acount_label_list;
    }

    public void setAcount_label_list(String acount_label_list) {
        this.acount_label_list = acount_label_list;
    }

    public String getAccount_number_icon() {
        return account_number_icon;
    }

    public void setAccount_number_icon(String account_number_icon) {
        this.account_number_icon = account_number_icon;
    }

    public String getAccount_balance() {
        return account_balance;
    }

    public void setAccount_balance(String account_balance) {
        this.account_balance = account_balance;
    }

    public String getAsset_type_code() {
        return asset_type_code;
    }

    public void setAsset_type_code(String asset_type_code) {
        this.asset_type_code = asset_type_code;
    }

    public String getIssue_bank_name() {
        return issue_bank_name;
    }

    public void setIssue_bank_name(String issue_bank_name) {
        this.issue_bank_name = issue_bank_name;
    }

    public String getIssue_bank_id() {
        return issue_bank_id;
    }

    public void setIssue_bank_id(String issue_bank_id) {
        this.issue_bank_id = issue_bank_id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getAsset_id() {
        return asset_id;
    }

    public void setAsset_id(String asset_id) {
        this.asset_id = asset_id;
    }

    public String getIs_default_account() {
        return is_default_account;
    }

    public void setIs_default_account(String is_default_account) {
        this.is_default_account = is_default_account;
    }

    public String getAccount_number_name() {
        return account_number_name;
    }

    public void setAccount_number_name(String account_number_name) {
        this.account_number_name = account_number_name;
    }

    /**
     * Quotes every value, so null shows as 'null'. The printed order follows the field
     * declarations, in which account_balance comes before acount_label_list, while the accessors
     * list acount_label_list first.
     */
    @Override
    public String toString() {
        return "ElectornAssetInfo{" +
                "account_balance='" + account_balance + '\'' +
                ", acount_label_list='" + acount_label_list + '\'' +
                ", account_number_icon='" + account_number_icon + '\'' +
                ", asset_type_code='" + asset_type_code + '\'' +
                ", issue_bank_name='" + issue_bank_name + '\'' +
                ", issue_bank_id='" + issue_bank_id + '\'' +
                ", mobile='" + mobile + '\'' +
                ", currency='" + currency + '\'' +
                ", asset_id='" + asset_id + '\'' +
                ", is_default_account='" + is_default_account + '\'' +
                ", account_number_name='" + account_number_name + '\'' +
                '}';
    }
}
