/*
 * Plain holder for a chat contact's username, nickname and header; ContactDbHelper writes these
 * three values as the columns of its contacts table.
 */
package com.dalvelix.enterprise.tuniu.chat.domain;

/**
 * 环信联系人：用户名、昵称和通讯录分组用的首字母（header）。
 */
public class ChatContact {

	private String username;
	private String nick;
	private String header;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	/** 同 setHeader */
	public void setInitialLetter(String initialLetter) {
		this.header = initialLetter;
	}
}
