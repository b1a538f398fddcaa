package com.caldetra.maxbeauty.entity;

import java.util.List;

/**
 * The comment list reply: {"code":"200","data":[CommentItem, ...]}.
 */
public class Comment extends BaseResponse<List<CommentItem>> {
}
