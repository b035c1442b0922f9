/*
 * Holds one bank asset record as twelve String fields with plain getters and setters, and is
 * Serializable like the other asset beans in this package. It shares most field names with
 * CardAssetInfo and ElectornAssetInfo, but it has no balance field and adds account_type_name next
 * to account_type_code. No method validates or converts anything. With no toString override,
 * printing an instance shows only the class name and hash code.
 */
package com.client.guomei.entity;

import java.io.Serializable;

public class BankAssetInfo implements Serializable {

    private String account_number_icon;
    private String asset_type_code;
    private String issue_bank_id;
    /**
     * The number is stored as given, with no format or length check done here.
     */
    private String mobile;
    private String asset_id;
    /**
     * account_type_name and account_type_code are set independently, so the name is never derived
     * from the code and the two can disagree.
     */
    private String account_type_name;
    private String account_number_name;
    private String account_type_code;
    private String issue_bank_name;
    private String currency;
    /**
     * Flag text is kept as is; there is no boolean conversion and no default value.
     */
    private String is_default_account;
    /**
     * The acount spelling is shared by the field, its getter and its setter. It is one String, and
     * the class never splits it.
     */
    private String acount_label_list;//帐户标签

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

    public String getAsset_type_code() {
        return asset_type_code;
    }

    public void setAsset_type_code(String asset_type_code) {
        this.asset_type_code = asset_type_code;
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

    public String getAsset_id() {
        return asset_id;
    }

    public void setAsset_id(String asset_id) {
        this.asset_id = asset_id;
    }

    public String getAccount_type_name() {
        return account_type_name;
    }

    public void setAccount_type_name(String account_type_name) {
        this.account_type_name = account_type_name;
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

    public String getIssue_bank_name() {
        return issue_bank_name;
    }

    public void setIssue_bank_name(String issue_bank_name) {
        this.issue_bank_name = issue_bank_name;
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
}
