package com.caldetra.maxbeauty.entity;

/**
 * An entry of a category's list: a Production (img_url, type_id, img_name, video_name, contents,
 * video_url).
 */
public class SpecificActivityCommon extends Production {
}
