/*
 * Stateless conversions for blood pressure (mmHg and kPa), height (centimetres and feet plus
 * inches), weight (kilograms and pounds) and temperature (Celsius and Fahrenheit). It also maps
 * unit setting codes 0 and 1 to label strings, and any other code gives an empty string.
 */
package calrazo.main.microlifeconnectedhealthplus.Util;

import android.content.Context;

import calrazo.main.microlifeconnectedhealthplus.R;

public class UnitUtil {

    public static int mmHgToKpa(float num) {
        // One mmHg is about 0.1333 kPa, and the result is rounded to a whole kPa, so 120 gives 16.
        return (int) Math.round(num * 0.13332237);
    }

    public static float KpaTommHg(int num) {
        return (float) (num / 0.13332237);
    }

    // return cm
    public static int inchTocm(int ft, int inchs) {
        // Feet and inches are each rounded up before they are added: 5 ft 7 in gives ceil(152.4) =
        // 153 plus ceil(17.78) = 18, for 171.
        return (int) (Math.ceil(ft * 30.48) + Math.ceil(inchs * 2.54));
    }

    // return feet
    public static int cmToft(float num) {
        return (int) (num / 30.48);
    }

    // return inch
    public static int cmToinch(float num) {
        int ft = cmToft(num);
        // The remainder after whole feet is rounded up to an inch: 170 cm is 5 ft, leaving 17.6
        // cm, which is 6.93 in and becomes 7.
        return (int) Math.ceil((float) ((num - (ft * 30.48)) / 2.54));
    }

    // return pound
    public static float kgTolb(float ft) {
        return (float) (ft * 2.20462);
    }

    // return kg
    public static float lbTokg(float pd) {
        float tmp = (float) (pd * 0.45359237);

        return tmp;
    }

    // return Fahrenheit
    public static float tempCToF(float cTemp) {
        return (float) (cTemp * 1.8) + 32;
    }

    // return Celsius
    public static float tempFToC(float fTemp) {
        return (float) ((fTemp - 32) * 0.5555555556);
    }

    public static String weightUnit(int con_weight, Context mCxt) {
        String result = "";
        switch (con_weight) {
            case 0:
                result = "kg";
                break;
            case 1:
                result = "lb";
                break;
        }
        return result;
    }

    public static String bpmUnit(int con_bp, Context mCxt) {
        String reuslt = "";

        switch (con_bp) {
            case 0:
                reuslt = mCxt.getString(R.string.setting_unit_mmHg);
                break;
            case 1:
                reuslt = mCxt.getString(R.string.setting_unit_kpa);
                break;
        }
        return reuslt;
    }
}
