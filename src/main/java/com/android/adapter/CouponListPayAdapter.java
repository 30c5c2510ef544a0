/*
 * Declares a class with no fields or methods.
 */
package com.android.adapter;

public class CouponListPayAdapter {
}
