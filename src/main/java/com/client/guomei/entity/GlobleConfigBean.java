/*
 * Gathers a configuration snapshot made of one version String, an AppInfoBean, a
 * CustomerServiceLineBean and eight typed lists of further beans, each behind a getter and setter.
 * List setters store the caller's list reference, and getters hand back that same reference, so
 * changes made through either side show up in both. toString is declared before the fields and
 * concatenates each part, relying on the nested types' own toString.
 */
package com.client.guomei.entity;

import java.util.List;

public class GlobleConfigBean {

    /**
     * The label reads GlobleConfig rather than the class name. Only config_latest_version is
     * quoted; nested objects and lists print through their own toString, and a null one prints as
     * bare null.
     */
    @Override
    public String toString() {
        return "GlobleConfig{" +
                "config_latest_version='" + config_latest_version + '\'' +
                ", app_info=" + app_info +
                ", customer_service_line=" + customer_service_line +
                ", country_code=" + country_code +
                ", small_free_amount=" + small_free_amount +
                ", h5=" + h5 +
                ", word=" + word +
                ", icon=" + icon +
                ", slide_show_list=" + slide_show_list +
                ", application_list=" + application_list +
                ", bank_list=" + bank_list +
                '}';
    }

    /**
     * The version text is stored unparsed, and any version comparison is left to callers.
     */
    private String config_latest_version;
    /**
     * Stays null until setApp_info is called, so callers that read its fields need a null check.
     */
    private AppInfoBean app_info;
    private CustomerServiceLineBean customer_service_line;
    /**
     * Each list field starts as null, not as an empty list, until its setter runs, so an empty
     * list and a missing list are different states here.
     */
    private List<CountryCodeBean> country_code;
    private List<SmallFreeAmountBean> small_free_amount;
    private List<H5Bean> h5;
    private List<WordBean> word;
    private List<IconBean> icon;
    private List<SlideShowListBean> slide_show_list;
    private List<ApplicationListBean> application_list;
    private List<BankListBean> bank_list;

    public String getConfig_latest_version() {
        return config_latest_version;
    }

    public void setConfig_latest_version(String config_latest_version) {
        this.config_latest_version = config_latest_version;
    }

    public AppInfoBean getApp_info() {
        return app_info;
    }

    public void setApp_info(AppInfoBean app_info) {
        this.app_info = app_info;
    }

    public CustomerServiceLineBean getCustomer_service_line() {
        return customer_service_line;
    }

    public void setCustomer_service_line(CustomerServiceLineBean customer_service_line) {
        this.customer_service_line = customer_service_line;
    }

    public List<CountryCodeBean> getCountry_code() {
        return country_code;
    }

    public void setCountry_code(List<CountryCodeBean> country_code) {
        this.country_code = country_code;
    }

    public List<SmallFreeAmountBean> getSmall_free_amount() {
        return small_free_amount;
    }

    public void setSmall_free_amount(List<SmallFreeAmountBean> small_free_amount) {
        this.small_free_amount = small_free_amount;
    }

    public List<H5Bean> getH5() {
        return h5;
    }

    public void setH5(List<H5Bean> h5) {
        this.h5 = h5;
    }

    public List<WordBean> getWord() {
        return word;
    }

    public void setWord(List<WordBean> word) {
        this.word = word;
    }

    public List<IconBean> getIcon() {
        return icon;
    }

    public void setIcon(List<IconBean> icon) {
        this.icon = icon;
    }

    public List<SlideShowListBean> getSlide_show_list() {
        return slide_show_list;
    }

    public void setSlide_show_list(List<SlideShowListBean> slide_show_list) {
        this.slide_show_list = slide_show_list;
    }

    public List<ApplicationListBean> getApplication_list() {
        return application_list;
    }

    public void setApplication_list(List<ApplicationListBean> application_list) {
        this.application_list = application_list;
    }

    public List<BankListBean> getBank_list() {
        return bank_list;
    }

    public void setBank_list(List<BankListBean> bank_list) {
        this.bank_list = bank_list;
    }

}
