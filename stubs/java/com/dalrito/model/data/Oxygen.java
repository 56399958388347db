/*
 * Stand-in for the vendor's device SDK (not served): one live sample of a pulse oximeter, SpO2,
 * pulse and perfusion index as text (any may be null) and the pulse wave points.
 */
package com.dalrito.model.data;

public class Oxygen {

    public String SPO;
    public String Plus;
    public String Pi;
    public int[] spoDataArray;

    public Oxygen(String spo, String plus, String pi, int[] spoDataArray) {
        this.SPO = spo;
        this.Plus = plus;
        this.Pi = pi;
        this.spoDataArray = spoDataArray;
    }
}
