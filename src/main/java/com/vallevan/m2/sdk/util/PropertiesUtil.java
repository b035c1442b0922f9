package com.vallevan.m2.sdk.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Reads a properties file (UTF-8).
 */
public class PropertiesUtil {

    /**
     * @return the properties of the file at path, or null when it can't be read
     */
    public static Properties loadProperties(String path) {
        try {
            InputStream in = new FileInputStream(path);
            try {
                Properties properties = new Properties();
                properties.load(new InputStreamReader(in, "UTF-8"));
                return properties;
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
