/*
 * Pairs one Commonactivity with a list of CommonAccend entries. The getters return the same
 * objects that were stored, without copying.
 */
package com.caldetra.maxbeauty.entity;

import java.util.ArrayList;

public class CommonData {
    // 活动实体
    private Commonactivity activity;
    // 参赛作品
    private ArrayList<CommonAccend> accend;

    /**
     * Leaves both fields null until the setters run, so readers must check before use.
     */
    public CommonData() {
    }

    public CommonData(Commonactivity activity, ArrayList<CommonAccend> accend) {
        this.activity = activity;
        this.accend = accend;
    }

    public Commonactivity getActivity() {
        return activity;
    }

    public void setActivity(Commonactivity activity) {
        this.activity = activity;
    }

    public ArrayList<CommonAccend> getAccend() {
        return accend;
    }

    public void setAccend(ArrayList<CommonAccend> accend) {
        this.accend = accend;
    }

}
