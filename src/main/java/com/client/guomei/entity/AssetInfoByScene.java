/*
 * Carries one asset record as fourteen String fields, each with a getter and setter, and
 * implements Serializable so it can be written by Java serialization. No field is parsed, checked
 * or defaulted: each starts as null, and its setter overwrites it with whatever it is given.
 * toString lists every field in declaration order, which differs from the order of the accessors.
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding, removing
 * or retyping a field makes earlier serialized forms unreadable.
 */
package com.client.guomei.entity;

import java.io.Serializable;

public class AssetInfoByScene implements Serializable {

    /**
     * The balance stays a String, so no rounding or number parsing happens here; a value such as
     * "12.50" comes back from the getter exactly as it was set.
     */
    private String account_balance;
    private String account_number_icon;
    private String asset_type_code;
    /**
     * issue_bank_id and issue_bank_name are set separately, so the name is never looked up from
     * the id and the two can disagree.
     */
    private String issue_bank_id;
    private String memo;
    private String asset_id;
    private String account_number_name;
    private String account_type_code;
    /**
     * Like remain_quota, this is a count kept as text, so callers that do arithmetic must parse it
     * and handle null or non-numeric values themselves.
     */
    private String remain_times;
    /**
     * wallet_id and asset_id are independent Strings, and nothing here checks that they relate to
     * each other.
     */
    private String wallet_id;
    private String issue_bank_name;
    private String remain_quota;
    private String currency;
    /**
     * A String rather than a boolean, so any flag text is returned unchanged and no default is
     * assumed.
     */
    private String is_default_account;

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

    public String getIssue_bank_id() {
        return issue_bank_id;
    }

    public void setIssue_bank_id(String issue_bank_id) {
        this.issue_bank_id = issue_bank_id;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getAsset_id() {
        return asset_id;
    }

    public void setAsset_id(String asset_id) {
        this.asset_id = asset_id;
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

    public String getRemain_times() {
        return remain_times;
    }

    public void setRemain_times(String remain_times) {
        this.remain_times = remain_times;
    }

    public String getWallet_id() {
        return wallet_id;
    }

    public void setWallet_id(String wallet_id) {
        this.wallet_id = wallet_id;
    }

    public String getIssue_bank_name() {
        return issue_bank_name;
    }

    public void setIssue_bank_name(String issue_bank_name) {
        this.issue_bank_name = issue_bank_name;
    }

    public String getRemain_quota() {
        return remain_quota;
    }

    public void setRemain_quota(String remain_quota) {
        this.remain_quota = remain_quota;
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

    /**
     * Wraps each value in single quotes, so a field that was never set prints as 'null' and cannot
     * be told apart from the four-letter text null.
     */
    @Override
    public String toString() {
        return "AssetInfoByScene{" +
                "account_balance='" + account_balance + '\'' +
                ", account_number_icon='" + account_number_icon + '\'' +
                ", asset_type_code='" + asset_type_code + '\'' +
                ", issue_bank_id='" + issue_bank_id + '\'' +
                ", memo='" + memo + '\'' +
                ", asset_id='" + asset_id + '\'' +
                ", account_number_name='" + account_number_name + '\'' +
                ", account_type_code='" + account_type_code + '\'' +
                ", remain_times='" + remain_times + '\'' +
                ", wallet_id='" + wallet_id + '\'' +
                ", issue_bank_name='" + issue_bank_name + '\'' +
                ", remain_quota='" + remain_quota + '\'' +
                ", currency='" + currency + '\'' +
                ", is_default_account='" + is_default_account + '\'' +
                '}';
    }
}
