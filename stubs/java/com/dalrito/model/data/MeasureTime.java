/*
 * Part of the stand-in for the vendor's device SDK (not served): the date and time of a device's
 * reading, shared by the reading classes.
 */
package com.dalrito.model.data;

public abstract class MeasureTime {

    private int year, month, day, hour, minute;

    protected MeasureTime(int year, int month, int day, int hour, int minute) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }
}
