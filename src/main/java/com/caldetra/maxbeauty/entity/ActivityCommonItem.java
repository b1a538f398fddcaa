package com.caldetra.maxbeauty.entity;

/**
 * One activity's reply: {"code":"200","data":{"activity":{...},"accend":[...]}}.
 */
public class ActivityCommonItem extends BaseResponse<CommonData> {
}
