/*
 * Read-only pair of display text and a numeric amount for a distance or duration, exposed through
 * getters only.
 */
package com.dravavex.android.model.google.location;

import java.io.Serializable;

/**
 * Google 返回的距离、时长 {"text":"164 ft","value":50}
 */
public class KeyValueModel implements Serializable {
    private String text;
    private long value;

    public String getText() {
        return text;
    }

    public long getValue() {
        return value;
    }
}
