/*
 * The device-list reply splits the account's devices into four separate lists, one per kind. Each
 * item is a DeviceBean holding a MAC address and a model, and it inherits data_type from
 * HistoryItem.
 */
package com.dalrito.model.cloud.model;

import java.util.List;

/**
 * The account's devices by kind; total_num counts the devices that are not deleted.
 */
public class DeviceList extends BaseMessage {
    /**
     * This count is a single number for all four lists together. It is not the length of any one
     * of them.
     */
    private int total_num;
    private List<DeviceBean> bpm;
    private List<DeviceBean> weight;
    private List<DeviceBean> bt;
    private List<DeviceBean> oxymeter;

    public int getTotal_num() {
        return total_num;
    }

    public List<DeviceBean> getBpm() {
        return bpm;
    }

    public List<DeviceBean> getWeight() {
        return weight;
    }

    public List<DeviceBean> getBt() {
        return bt;
    }

    public List<DeviceBean> getOxymeter() {
        return oxymeter;
    }

    /**
     * DeviceBean extends HistoryItem, so each device also carries a data_type, just as the history
     * items do.
     */
    public static class DeviceBean extends HistoryItem {
        private String mac_address;
        private String device_model;

        public String getMac_address() {
            return mac_address;
        }

        public String getDevice_model() {
            return device_model;
        }
    }
}
