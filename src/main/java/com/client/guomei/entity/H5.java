/*
 * Holds eleven String values under short fixed names, each with a getter and setter that store and
 * return the text unchanged. The class is Serializable, and its accessors appear in a different
 * order from its fields. Nothing here interprets or checks the values.
 */
package com.client.guomei.entity;

import java.io.Serializable;

public class H5 implements Serializable {

    /**
     * The accessor names reuse each field name verbatim, as in getBbsmy and setBbsmy, so renaming
     * a field means renaming its pair and every caller.
     */
    private String bbsmy;
    private String h5fkmcksj;
    private String h5fkmsysm;
    private String h5tjyhksjhsm;
    private String h5dzxyfwxy;
    private String h5dzxykjxy;
    private String h5yfkxxysymd;
    private String h5yfkxxysymdxx;
    private String h5yfkxxysysm;
    private String h5yfktjyfksm;
    /**
     * Declared last, but its getter and setter come first in the class; member order has no effect
     * on behavior.
     */
    private String h5zcyhksm;

    public String getH5zcyhksm() {
        return h5zcyhksm;
    }

    public void setH5zcyhksm(String h5zcyhksm) {
        this.h5zcyhksm = h5zcyhksm;
    }

    public String getH5fkmcksj() {
        return h5fkmcksj;
    }

    public void setH5fkmcksj(String h5fkmcksj) {
        this.h5fkmcksj = h5fkmcksj;
    }

    public String getH5fkmsysm() {
        return h5fkmsysm;
    }

    public void setH5fkmsysm(String h5fkmsysm) {
        this.h5fkmsysm = h5fkmsysm;
    }

    public String getH5tjyhksjhsm() {
        return h5tjyhksjhsm;
    }

    public void setH5tjyhksjhsm(String h5tjyhksjhsm) {
        this.h5tjyhksjhsm = h5tjyhksjhsm;
    }

    public String getH5dzxyfwxy() {
        return h5dzxyfwxy;
    }

    public void setH5dzxyfwxy(String h5dzxyfwxy) {
        this.h5dzxyfwxy = h5dzxyfwxy;
    }

    public String getH5dzxykjxy() {
        return h5dzxykjxy;
    }

    public void setH5dzxykjxy(String h5dzxykjxy) {
        this.h5dzxykjxy = h5dzxykjxy;
    }

    public String getH5yfkxxysymd() {
        return h5yfkxxysymd;
    }

    public void setH5yfkxxysymd(String h5yfkxxysymd) {
        this.h5yfkxxysymd = h5yfkxxysymd;
    }

    public String getH5yfkxxysymdxx() {
        return h5yfkxxysymdxx;
    }

    public void setH5yfkxxysymdxx(String h5yfkxxysymdxx) {
        this.h5yfkxxysymdxx = h5yfkxxysymdxx;
    }

    public String getH5yfkxxysysm() {
        return h5yfkxxysysm;
    }

    public void setH5yfkxxysysm(String h5yfkxxysysm) {
        this.h5yfkxxysysm = h5yfkxxysysm;
    }

    public String getBbsmy() {
        return bbsmy;
    }

    public void setBbsmy(String bbsmy) {
        this.bbsmy = bbsmy;
    }

    public String getH5yfktjyfksm() {
        return h5yfktjyfksm;
    }

    public void setH5yfktjyfksm(String h5yfktjyfksm) {
        this.h5yfktjyfksm = h5yfktjyfksm;
    }

    /**
     * Builds the text from the first ten fields in declaration order and quotes each one, so a
     * null value shows as 'null'.
     */
    @Override
    public String toString() {
        return "H5{" +
                "bbsmy='" + bbsmy + '\'' +
                ", h5fkmcksj='" + h5fkmcksj + '\'' +
                ", h5fkmsysm='" + h5fkmsysm + '\'' +
                ", h5tjyhksjhsm='" + h5tjyhksjhsm + '\'' +
                ", h5dzxyfwxy='" + h5dzxyfwxy + '\'' +
                ", h5dzxykjxy='" + h5dzxykjxy + '\'' +
                ", h5yfkxxysymd='" + h5yfkxxysymd + '\'' +
                ", h5yfkxxysymdxx='" + h5yfkxxysymdxx + '\'' +
                ", h5yfkxxysysm='" + h5yfkxxysysm + '\'' +
                ", h5yfktjyfksm='" + h5yfktjyfksm + '\'' +
                '}';
    }
}
