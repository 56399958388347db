/*
 * Stand-in for the vendor's device SDK (not served): one blood-pressure reading stored in a
 * monitor. The year is the full year; a month of 0 marks an empty slot.
 */
package com.dalrito.model.data;

public class CurrentAndMData extends MeasureTime {

    private int systole, dia, hr;
    private boolean isFor3G, arr, aFib, iHB;
    private int mAM, cuffokr;

    public CurrentAndMData(int year, int month, int day, int hour, int minute, int systole, int dia, int hr,
                           boolean isFor3G, boolean arr, boolean aFib, boolean iHB, int mAM, int cuffokr) {
        super(year, month, day, hour, minute);
        this.systole = systole;
        this.dia = dia;
        this.hr = hr;
        this.isFor3G = isFor3G;
        this.arr = arr;
        this.aFib = aFib;
        this.iHB = iHB;
        this.mAM = mAM;
        this.cuffokr = cuffokr;
    }

    public int getSystole() {
        return systole;
    }

    public int getDia() {
        return dia;
    }

    public int getHr() {
        return hr;
    }

    public boolean getIsFor3G() {
        return isFor3G;
    }

    public boolean isArr() {
        return arr;
    }

    public boolean getAFIb() {
        return aFib;
    }

    public boolean getIHB() {
        return iHB;
    }

    public int getMAM() {
        return mAM;
    }

    public int getCuffokr() {
        return cuffokr;
    }
}
