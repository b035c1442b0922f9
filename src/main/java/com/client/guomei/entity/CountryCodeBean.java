package com.client.guomei.entity;

/**
 * 国家和地区代码
 */
public class CountryCodeBean {
}
