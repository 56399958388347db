/*
 * Stand-in for the vendor's device SDK (not served): one reading a thermometer uploads. The year is
 * an offset from 2000; mode 0 is a body measurement; a non-zero flagErr marks a failed one.
 * Temperatures are in degrees C.
 */
package com.dalrito.model.data;

public class ThermoMeasureData extends MeasureTime {

    private int mode, flagErr;
    private float measureTemperature, ambientTemperature;

    public ThermoMeasureData(int year, int month, int day, int hour, int minute, int mode, int flagErr,
                             float measureTemperature, float ambientTemperature) {
        super(year, month, day, hour, minute);
        this.mode = mode;
        this.flagErr = flagErr;
        this.measureTemperature = measureTemperature;
        this.ambientTemperature = ambientTemperature;
    }

    public int getMode() {
        return mode;
    }

    public int getFlagErr() {
        return flagErr;
    }

    public float getMeasureTemperature() {
        return measureTemperature;
    }

    public float getAmbientTemperature() {
        return ambientTemperature;
    }
}
