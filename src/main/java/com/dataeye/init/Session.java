package com.dataeye.init;

import java.util.UUID;

public class Session {
    private static final String ID = UUID.randomUUID().toString();

    /** One id per start of the app. */
    public static String getSessionId() {
        return ID;
    }
}
