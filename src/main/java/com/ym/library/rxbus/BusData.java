package com.ym.library.rxbus;

/**
 * Payload naming a main-screen tab: its index and its fragment name.
 */
public class BusData {
    public String index;
    public String name;

    public BusData(String index, String name) {
        this.index = index;
        this.name = name;
    }
}
