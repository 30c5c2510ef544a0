/*
 * Declares an empty class with no fields or methods.
 */
package com.android.module.util;

public class CarInfoForInsurance {
}
