/*
 * Holds shared constants: a server base URL and a refresh delay.
 */
package com.lanrivan.travelassisant.utils;

public interface Constans {
    public static final String SERVER_URL = "http://192.168.0.123:8080/travelAssistant_1.1";
    /**
     * In milliseconds: 5 * 60 * 1000 = 300000, five minutes.
     */
    public static final long REFRESH_DELAY = 5 * 60 * 1000L;

}
