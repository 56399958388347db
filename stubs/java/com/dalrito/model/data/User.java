/*
 * Stand-in for the vendor's device SDK (not served): the user id written in a blood-pressure
 * monitor and the monitor's user number.
 */
package com.dalrito.model.data;

public class User {

    private String id;
    private int no;

    public User(String id, int no) {
        this.id = id;
        this.no = no;
    }

    public String getID() {
        return id;
    }

    public int getNO() {
        return no;
    }
}
