/*
 * Holds an address string together with its two coordinates, px and py.
 */
package com.android.ui.wash;

public class AddressEvent {
  public  String address;
  public double px;
  public double py;

  public AddressEvent(String address,double x,double y) {
    this.address = address;
    this.px = x;
    this.py = y;
  }
}
