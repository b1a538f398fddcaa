package com.caldetra.maxbeauty.entity;

import java.util.List;

/**
 * The video list reply: {"code":"200","data":[MainItem, ...]}.
 */
public class VideoItem extends BaseResponse<List<MainItem>> {
}
