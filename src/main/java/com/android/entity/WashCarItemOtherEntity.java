/*
 * Defines a type with no members; its instances carry no data.
 */
package com.android.entity;

public class WashCarItemOtherEntity {

}
