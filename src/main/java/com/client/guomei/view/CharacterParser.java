/*
 * Holds one eagerly created instance returned by getInstance; no other behavior is defined here.
 */
package com.client.guomei.view;

/**
 * 汉字转拼音的解析器（单例）。联系人的首字母由服务器给出，本应用只取得它的实例。
 */
public class CharacterParser {

    private static final CharacterParser characterParser = new CharacterParser();

    public static CharacterParser getInstance() {
        return characterParser;
    }
}
