package com.android.entity;

/**
 * 获取理赔方式实体
 *
 */
public class GetInsuranceSettlementTypeEntity {
}
