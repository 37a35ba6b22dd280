package com.dravavex.android.model;

import java.io.Serializable;
import java.util.List;

/**
 * Volunteer positions pushed for an event ({"list":[user, ...]}).
 */
public class VolunteerModel implements Serializable {

    private List<UserModel> list;

    /**
     * Null when the message has no "list" key.
     */
    public List<UserModel> getList() {
        return list;
    }
}
