package com.caldetra.maxbeauty.adapter;

import com.caldetra.maxbeauty.entity.BaseResponse;

/**
 * The reply to saving an address: {"code":"200","data":"..."}.
 */
public class AddressItem extends BaseResponse<String> {
}
