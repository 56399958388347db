/*
 * Stand-in for the vendor's device SDK (not served): one weighing of a body-composition scale. The
 * year is the full year; the app sets the user's height on it.
 */
package com.dalrito.model.data;

public class EBodyMeasureData extends MeasureTime {

    private int second;
    private float weight, bmi, fat, water, bone, muscle, kcal, visceraFat;
    private int height;

    public EBodyMeasureData(int year, int month, int day, int hour, int minute, int second, float weight, float bmi,
                            float fat, float water, float bone, float muscle, float kcal, float visceraFat) {
        super(year, month, day, hour, minute);
        this.second = second;
        this.weight = weight;
        this.bmi = bmi;
        this.fat = fat;
        this.water = water;
        this.bone = bone;
        this.muscle = muscle;
        this.kcal = kcal;
        this.visceraFat = visceraFat;
    }

    public int getSecond() {
        return second;
    }

    public float getWeight() {
        return weight;
    }

    public float getBMI() {
        return bmi;
    }

    public float getFat() {
        return fat;
    }

    public float getWater() {
        return water;
    }

    public float getBone() {
        return bone;
    }

    public float getMuscle() {
        return muscle;
    }

    public float getKcal() {
        return kcal;
    }

    public float getVisceraFat() {
        return visceraFat;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
