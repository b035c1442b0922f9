package com.client.guomei.entity;

/**
 * 银行列表中的一家银行
 */
public class BankListBean {
}
