/*
 * Serializable record for one contact entry: the user code, apply state and illustration, names,
 * portrait and a message id. Each value is a String behind a get/set pair that stores and returns
 * it with no checks. No serialVersionUID is declared, so the serialization id is computed from the
 * class shape. Adding, removing or renaming a field therefore stops older serialized copies from
 * reading back.
 */
package com.client.guomei.entity;

import java.io.Serializable;

public class NewContactInfo implements Serializable {
	private String user_unique_code;
	private String apply_state;
	private String apply_illustration;
	private String nick_name;
	private String customer_name;
	private String portrait;
	private String nick_name_first;
	private String message_id;

	public String getMessage_id() {
		return message_id;
	}

	public void setMessage_id(String message_id) {
		this.message_id = message_id;
	}

	public String getUser_unique_code() {
		return user_unique_code;
	}

	public void setUser_unique_code(String user_unique_code) {
		this.user_unique_code = user_unique_code;
	}

	public String getApply_state() {
		return apply_state;
	}

	public void setApply_state(String apply_state) {
		this.apply_state = apply_state;
	}

	public String getApply_illustration() {
		return apply_illustration;
	}

	public void setApply_illustration(String apply_illustration) {
		this.apply_illustration = apply_illustration;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getCustomer_name() {
		return customer_name;
	}

	public void setCustomer_name(String customer_name) {
		this.customer_name = customer_name;
	}

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public String getNick_name_first() {
		return nick_name_first;
	}

	public void setNick_name_first(String nick_name_first) {
		this.nick_name_first = nick_name_first;
	}

	@Override
	public String toString() {
		return "NewContactInfo{" +
				"user_unique_code='" + user_unique_code + '\'' +
				", apply_state='" + apply_state + '\'' +
				", apply_illustration='" + apply_illustration + '\'' +
				", nick_name='" + nick_name + '\'' +
				", customer_name='" + customer_name + '\'' +
				", portrait='" + portrait + '\'' +
				", nick_name_first='" + nick_name_first + '\'' +
				", message_id='" + message_id + '\'' +
				'}';
	}
}
