package com.caldetra.maxbeauty.entity;

/**
 * The activity page reply: {"code":"200","data":{"up":[...],"down":[...]}}.
 */
public class ActivityFragmentItem extends BaseResponse<FragmentData> {
}
