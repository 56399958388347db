/*
 * Stand-in for the vendor's device SDK (not served): which arrhythmia option a blood-pressure
 * monitor has, AFib or IHB.
 */
package com.dalrito.model.data;

public class VersionData {

    private boolean optionAfib, optionIHB;

    public VersionData(boolean optionAfib, boolean optionIHB) {
        this.optionAfib = optionAfib;
        this.optionIHB = optionIHB;
    }

    public boolean isOptionAfib() {
        return optionAfib;
    }

    public boolean isOptionIHB() {
        return optionIHB;
    }
}
