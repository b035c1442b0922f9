/*
 * Serializable holder for a customer's profile: identity and certificate data, login values,
 * wallet and asset account ids, payment password and small no-password payment settings, plus QR
 * code and ID card picture fields. All 31 fields are Strings, each with a get/set pair that stores
 * and returns the value unchanged. States, grades and amounts therefore arrive as text, and
 * callers must compare or parse them themselves. toString prints every field on one line.
 */
package com.client.guomei.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the id is computed from the class structure. Adding,
 * removing or renaming any field changes it, and copies serialized before the change can no longer
 * be read back.
 */
public class UserInfo implements Serializable{
	private String user_qrcode;//个人二维码
	private String cert_type;//证件类型
	private String last_login_time;//最后登录时间
	private String login_type;//登录类型
	private String cert_code;//证件号码
	/**
	 * Stored as text like every other state here, so checking it is a string comparison rather
	 * than a boolean or numeric test.
	 */
	private String small_free_password_state;//小额免密状态
	private String asset_id;//资产账户
	private String pay_password_state;//支付密码状态
	private String certificate_grade;//认证等级
	private String email;//邮箱
	private String user_unique_code;//客户唯一编码
	private String risk_type;//风险类型
	private String customer_state;//客户状态
	private String sex;//性别
	private String mobile;//手机号码
	private String portrait;//头像
	private String account_number_name;//结算账户姓名
	private String wallet_id;//钱包帐号
	private String login_name;//登录姓名
	/**
	 * Kept as a String with no enforced format. A value such as "200" has to be parsed, for
	 * example with new BigDecimal("200"), before any numeric comparison.
	 */
	private String small_free_amount;//小额免密金额
	private String nick_name;//昵称
	private String certificate_state;//认证状态
	/**
	 * Only the text is held here; no expiry or other metadata travels with it.
	 */
	private String login_token;//登录令牌
	private String customer_name;//客户姓名
	private String customer_id;//客户编号

	/**
	 * The six fields from here on carry no inline note. They follow the same String get/set
	 * pattern, and toString prints them after customer_id.
	 */
	private String cert_time;
	private String certificate_audit_result;
	private String customer_type;
	private String my_collection_qrcode;
	/**
	 * These two picture fields hold text only; the object carries no image data.
	 */
	private String idcard_pic_front;
	private String idcard_pic_back;

	/**
	 * Getters return the stored reference as is, including null when nothing was set.
	 */
	public String getIdcard_pic_front() {
		return idcard_pic_front;
	}

	/**
	 * Setters accept any value, null or empty included, with no trimming or validation.
	 */
	public void setIdcard_pic_front(String idcard_pic_front) {
		this.idcard_pic_front = idcard_pic_front;
	}

	public String getIdcard_pic_back() {
		return idcard_pic_back;
	}

	public void setIdcard_pic_back(String idcard_pic_back) {
		this.idcard_pic_back = idcard_pic_back;
	}

	public String getCert_time() {
		return cert_time;
	}

	public void setCert_time(String cert_time) {
		this.cert_time = cert_time;
	}

	public String getCertificate_audit_result() {
		return certificate_audit_result;
	}

	public void setCertificate_audit_result(String certificate_audit_result) {
		this.certificate_audit_result = certificate_audit_result;
	}

	public String getCustomer_type() {
		return customer_type;
	}

	public void setCustomer_type(String customer_type) {
		this.customer_type = customer_type;
	}

	public String getMy_collection_qrcode() {
		return my_collection_qrcode;
	}

	public void setMy_collection_qrcode(String my_collection_qrcode) {
		this.my_collection_qrcode = my_collection_qrcode;
	}

	public String getUser_qrcode() {
		return user_qrcode;
	}
	public void setUser_qrcode(String user_qrcode) {
		this.user_qrcode = user_qrcode;
	}
	public String getCert_type() {
		return cert_type;
	}
	public void setCert_type(String cert_type) {
		this.cert_type = cert_type;
	}
	public String getLast_login_time() {
		return last_login_time;
	}
	public void setLast_login_time(String last_login_time) {
		this.last_login_time = last_login_time;
	}
	public String getLogin_type() {
		return login_type;
	}
	public void setLogin_type(String login_type) {
		this.login_type = login_type;
	}
	public String getCert_code() {
		return cert_code;
	}
	public void setCert_code(String cert_code) {
		this.cert_code = cert_code;
	}
	public String getSmall_free_password_state() {
		return small_free_password_state;
	}
	public void setSmall_free_password_state(String small_free_password_state) {
		this.small_free_password_state = small_free_password_state;
	}
	public String getAsset_id() {
		return asset_id;
	}
	public void setAsset_id(String asset_id) {
		this.asset_id = asset_id;
	}
	public String getPay_password_state() {
		return pay_password_state;
	}
	public void setPay_password_state(String pay_password_state) {
		this.pay_password_state = pay_password_state;
	}
	public String getCertificate_grade() {
		return certificate_grade;
	}
	public void setCertificate_grade(String certificate_grade) {
		this.certificate_grade = certificate_grade;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getUser_unique_code() {
		return user_unique_code;
	}
	public void setUser_unique_code(String user_unique_code) {
		this.user_unique_code = user_unique_code;
	}
	public String getRisk_type() {
		return risk_type;
	}
	public void setRisk_type(String risk_type) {
		this.risk_type = risk_type;
	}
	public String getCustomer_state() {
		return customer_state;
	}
	public void setCustomer_state(String customer_state) {
		this.customer_state = customer_state;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getPortrait() {
		return portrait;
	}
	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}
	public String getAccount_number_name() {
		return account_number_name;
	}
	public void setAccount_number_name(String account_number_name) {
		this.account_number_name = account_number_name;
	}
	public String getWallet_id() {
		return wallet_id;
	}
	public void setWallet_id(String wallet_id) {
		this.wallet_id = wallet_id;
	}
	public String getLogin_name() {
		return login_name;
	}
	public void setLogin_name(String login_name) {
		this.login_name = login_name;
	}
	public String getSmall_free_amount() {
		return small_free_amount;
	}
	public void setSmall_free_amount(String small_free_amount) {
		this.small_free_amount = small_free_amount;
	}
	public String getNick_name() {
		return nick_name;
	}
	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}
	public String getCertificate_state() {
		return certificate_state;
	}
	public void setCertificate_state(String certificate_state) {
		this.certificate_state = certificate_state;
	}
	/**
	 * Returns null unless setLogin_token was called on this instance or the value came in through
	 * deserialization.
	 */
	public String getLogin_token() {
		return login_token;
	}
	public void setLogin_token(String login_token) {
		this.login_token = login_token;
	}
	public String getCustomer_name() {
		return customer_name;
	}
	public void setCustomer_name(String customer_name) {
		this.customer_name = customer_name;
	}
	public String getCustomer_id() {
		return customer_id;
	}
	public void setCustomer_id(String customer_id) {
		this.customer_id = customer_id;
	}
	@Override
	public String toString() {
		return "UserInfo{" +
				"user_qrcode='" + user_qrcode + '\'' +
				", cert_type='" + cert_type + '\'' +
				", last_login_time='" + last_login_time + '\'' +
				", login_type='" + login_type + '\'' +
				", cert_code='" + cert_code + '\'' +
				", small_free_password_state='" + small_free_password_state + '\'' +
				", asset_id='" + asset_id + '\'' +
				", pay_password_state='" + pay_password_state + '\'' +
				", certificate_grade='" + certificate_grade + '\'' +
				", email='" + email + '\'' +
				", user_unique_code='" + user_unique_code + '\'' +
				", risk_type='" + risk_type + '\'' +
				", customer_state='" + customer_state + '\'' +
				", sex='" + sex + '\'' +
				", mobile='" + mobile + '\'' +
				", portrait='" + portrait + '\'' +
				", account_number_name='" + account_number_name + '\'' +
				", wallet_id='" + wallet_id + '\'' +
				", login_name='" + login_name + '\'' +
				", small_free_amount='" + small_free_amount + '\'' +
				", nick_name='" + nick_name + '\'' +
				", certificate_state='" + certificate_state + '\'' +
				", login_token='" + login_token + '\'' +
				", customer_name='" + customer_name + '\'' +
				", customer_id='" + customer_id + '\'' +
				", cert_time='" + cert_time + '\'' +
				", certificate_audit_result='" + certificate_audit_result + '\'' +
				", customer_type='" + customer_type + '\'' +
				", my_collection_qrcode='" + my_collection_qrcode + '\'' +
				", idcard_pic_front='" + idcard_pic_front + '\'' +
				", idcard_pic_back='" + idcard_pic_back + '\'' +
				'}';
	}
}
