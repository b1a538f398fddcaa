package com.caldetra.maxbeauty.entity;

import java.util.ArrayList;

/**
 * The category reply: {"code":"200","data":[ClassifyImg, ...]}.
 */
public class Classfiy extends BaseResponse<ArrayList<ClassifyImg>> {
}
