/*
 * Holds two lists, one of FragmentUp entries and one of FragmentDown entries. The two types have
 * the same three string fields but stay separate by type. The getters return the stored lists
 * without copying.
 */
package com.caldetra.maxbeauty.entity;

import java.util.ArrayList;

public class FragmentData {
    // 上方广告
    private ArrayList<FragmentUp> up;
    // 下方广告
    private ArrayList<FragmentDown> down;

    /**
     * Both lists stay null until they are set, so callers must check before iterating.
     */
    public FragmentData() {
    }

    public FragmentData(ArrayList<FragmentUp> up, ArrayList<FragmentDown> down) {
        this.up = up;
        this.down = down;
    }

    public ArrayList<FragmentUp> getUp() {
        return up;
    }

    public void setUp(ArrayList<FragmentUp> up) {
        this.up = up;
    }

    public ArrayList<FragmentDown> getDown() {
        return down;
    }

    public void setDown(ArrayList<FragmentDown> down) {
        this.down = down;
    }

}
