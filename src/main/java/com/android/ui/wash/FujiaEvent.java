/*
 * Bundles an item string with three lists, shangmen and daodian WashProjectlInfoEntity projects
 * and zengzhi WashOtherEntity extras, into one object passed around as an event. The constructor
 * stores the given list references directly, so later changes to those lists are seen through this
 * object.
 */
package com.android.ui.wash;

import com.android.entity.WashOtherEntity;
import com.android.entity.WashProjectlInfoEntity;

import java.util.ArrayList;

public class FujiaEvent {
  public  String item;
  public ArrayList<WashProjectlInfoEntity> washProjectsShangmen;
  public ArrayList<WashProjectlInfoEntity> washProjectsDaodian;

  public ArrayList<WashOtherEntity > zengzhiProjects;

  public FujiaEvent(String item, ArrayList<WashProjectlInfoEntity> washProjectsShangmen,ArrayList<WashProjectlInfoEntity> washProjectsDaodian,ArrayList<WashOtherEntity > zengzhiProjects) {
    this.item = item;
    this.washProjectsShangmen = washProjectsShangmen;
    this.washProjectsDaodian = washProjectsDaodian;
    this.zengzhiProjects= zengzhiProjects;
  }
}
