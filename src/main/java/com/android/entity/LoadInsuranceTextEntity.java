package com.android.entity;

/**
 * 商家保险协议内容
 *
 */
public class LoadInsuranceTextEntity {
}
