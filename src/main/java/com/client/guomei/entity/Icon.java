/*
 * Holds eighteen String values, one per named slot, with getters and setters that store and return
 * each value unchanged. Unlike the asset beans in this package, it does not implement
 * Serializable. Writing an Icon with ObjectOutputStream, or writing an object that holds one in a
 * non-transient field, therefore throws NotSerializableException. The accessors are sorted
 * alphabetically, while toString follows declaration order and covers all eighteen fields.
 */
package com.client.guomei.entity;

public class Icon {

    /**
     * Every slot defaults to null, and its getter returns null until its setter runs, so callers
     * must handle a missing value for each name.
     */
    private String about;
    private String receive;
    private String pay;
    private String scan;
    private String balance;
    private String bankcard;
    private String prepaidcard;
    private String electronicaccount;
    private String newfriends;
    private String userqrcode;
    private String paysetting;
    private String passwordsetting;
    private String realname;
    /**
     * defaultportraitmin and defaultportraitmax are two independent values; nothing ties them
     * together or falls back from one to the other.
     */
    private String defaultportraitmin;
    private String defaultportraitmax;
    private String globalwaiting;
    private String paysuccess;
    /**
     * Declared last, but its accessors come second because they follow alphabetical order; member
     * order has no runtime effect.
     */
    private String app;

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getBankcard() {
        return bankcard;
    }

    public void setBankcard(String bankcard) {
        this.bankcard = bankcard;
    }

    public String getDefaultportraitmax() {
        return defaultportraitmax;
    }

    public void setDefaultportraitmax(String defaultportraitmax) {
        this.defaultportraitmax = defaultportraitmax;
    }

    public String getDefaultportraitmin() {
        return defaultportraitmin;
    }

    public void setDefaultportraitmin(String defaultportraitmin) {
        this.defaultportraitmin = defaultportraitmin;
    }

    public String getElectronicaccount() {
        return electronicaccount;
    }

    public void setElectronicaccount(String electronicaccount) {
        this.electronicaccount = electronicaccount;
    }

    public String getGlobalwaiting() {
        return globalwaiting;
    }

    public void setGlobalwaiting(String globalwaiting) {
        this.globalwaiting = globalwaiting;
    }

    public String getNewfriends() {
        return newfriends;
    }

    public void setNewfriends(String newfriends) {
        this.newfriends = newfriends;
    }

    public String getPasswordsetting() {
        return passwordsetting;
    }

    public void setPasswordsetting(String passwordsetting) {
        this.passwordsetting = passwordsetting;
    }

    public String getPay() {
        return pay;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }

    public String getPaysetting() {
        return paysetting;
    }

    public void setPaysetting(String paysetting) {
        this.paysetting = paysetting;
    }

    public String getPaysuccess() {
        return paysuccess;
    }

    public void setPaysuccess(String paysuccess) {
        this.paysuccess = paysuccess;
    }

    public String getPrepaidcard() {
        return prepaidcard;
    }

    public void setPrepaidcard(String prepaidcard) {
        this.prepaidcard = prepaidcard;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getReceive() {
        return receive;
    }

    public void setReceive(String receive) {
        this.receive = receive;
    }

    public String getScan() {
        return scan;
    }

    public void setScan(String scan) {
        this.scan = scan;
    }

    public String getUserqrcode() {
        return userqrcode;
    }

    public void setUserqrcode(String userqrcode) {
        this.userqrcode = userqrcode;
    }

    /**
     * Quotes each value, so an unset slot prints as 'null' and cannot be told apart from the text
     * null. All eighteen fields appear, in declaration order.
     */
    @Override
    public String toString() {
        return "Icon{" +
                "about='" + about + '\'' +
                ", receive='" + receive + '\'' +
                ", pay='" + pay + '\'' +
                ", scan='" + scan + '\'' +
                ", balance='" + balance + '\'' +
                ", bankcard='" + bankcard + '\'' +
                ", prepaidcard='" + prepaidcard + '\'' +
                ", electronicaccount='" + electronicaccount + '\'' +
                ", newfriends='" + newfriends + '\'' +
                ", userqrcode='" + userqrcode + '\'' +
                ", paysetting='" + paysetting + '\'' +
                ", passwordsetting='" + passwordsetting + '\'' +
                ", realname='" + realname + '\'' +
                ", defaultportraitmin='" + defaultportraitmin + '\'' +
                ", defaultportraitmax='" + defaultportraitmax + '\'' +
                ", globalwaiting='" + globalwaiting + '\'' +
                ", paysuccess='" + paysuccess + '\'' +
                ", app='" + app + '\'' +
                '}';
    }
}
