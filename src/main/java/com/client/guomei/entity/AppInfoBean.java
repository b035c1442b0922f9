/*
 * Holds three String values about an app release as a plain mutable bean. GlobleConfigBean keeps
 * one of these in its app_info field, and each setter replaces the stored value without any check.
 */
package com.client.guomei.entity;

public class AppInfoBean {

    private String app_latest_version;
    private String app_version_illustration;
    /**
     * Kept as a String rather than a boolean, so any flag text passes through unchanged; it is
     * null until set.
     */
    private String app_update_flag;

    public String getApp_latest_version() {
        return app_latest_version;
    }

    public void setApp_latest_version(String app_latest_version) {
        this.app_latest_version = app_latest_version;
    }

    public String getApp_version_illustration() {
        return app_version_illustration;
    }

    public void setApp_version_illustration(String app_version_illustration) {
        this.app_version_illustration = app_version_illustration;
    }

    public String getApp_update_flag() {
        return app_update_flag;
    }

    public void setApp_update_flag(String app_update_flag) {
        this.app_update_flag = app_update_flag;
    }
}
