/*
 * Represents one card asset as twelve String fields with a getter and setter each, which store and
 * return values unchanged, and it is Serializable. Its field set matches ElectornAssetInfo except
 * for account_type_code, which only this class declares. Fields and accessors are in alphabetical
 * order. With no toString override, logging an instance shows only the class name and hash code.
 */
package com.client.guomei.entity;

import java.io.Serializable;

public class CardAssetInfo implements Serializable {

    /**
     * account_balance : 账户余额
     * account_number_icon : 账户主图标
     * account_number_name : 帐户名称
     * account_type_code : 帐户类型代码
     * acount_label_list : 帐户标签
     * asset_id : 资产ID
     * asset_type_code : 资产类型
     * currency : 币种
     * is_default_account : 是否默认帐户
     * issue_bank_id : 发卡行ID
     * issue_bank_name : 发卡行名称
     * mobile : 开通的手机号
     */

    private String account_balance;
    private String account_number_icon;
    private String account_number_name;
    private String account_type_code;
    /**
     * The acount spelling carries through to getAcount_label_list and setAcount_label_list, so
     * renaming one of them without the others breaks callers that use the old name.
     */
    private String acount_label_list;
    private String asset_id;
    private String asset_type_code;
    /**
     * Currency is plain text and is not checked against any code list.
     */
    private String currency;
    private String is_default_account;
    private String issue_bank_id;
    private String issue_bank_name;
    private String mobile;

    /**
     * Returns the balance text as it was set, or null if it was never set; no formatting or number
     * parsing is applied.
     */
    public String getAccount_balance() {
        return account_balance;
    }

    public void setAccount_balance(String account_balance) {
        this.account_balance = account_balance;
    }

    public String getAccount_number_icon() {
        return account_number_icon;
    }

    public void setAccount_number_icon(String account_number_icon) {
        this.account_number_icon = account_number_icon;
    }

    public String getAccount_number_name() {
        return account_number_name;
    }

    public void setAccount_number_name(String account_number_name) {
        this.account_number_name = account_number_name;
    }

    public String getAccount_type_code() {
        return account_type_code;
    }

    public void setAccount_type_code(String account_type_code) {
        this.account_type_code = account_type_code;
    }

    public String getAcount_label_list() {
        return acount_label_list;
    }

    public void setAcount_label_list(String acount_label_list) {
        this.acount_label_list = acount_label_list;
    }

    public String getAsset_id() {
        return asset_id;
    }

    public void setAsset_id(String asset_id) {
        this.asset_id = asset_id;
    }

    public String getAsset_type_code() {
        return asset_type_code;
    }

    public void setAsset_type_code(String asset_type_code) {
        this.asset_type_code = asset_type_code;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getIs_default_account() {
        return is_default_account;
    }

    public void setIs_default_account(String is_default_account) {
        this.is_default_account = is_default_account;
    }

    public String getIssue_bank_id() {
        return issue_bank_id;
    }

    public void setIssue_bank_id(String issue_bank_id) {
        this.issue_bank_id = issue_bank_id;
    }

    public String getIssue_bank_name() {
        return issue_bank_name;
    }

    public void setIssue_bank_name(String issue_bank_name) {
        this.issue_bank_name = issue_bank_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
