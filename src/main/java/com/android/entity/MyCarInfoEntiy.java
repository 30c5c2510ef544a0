/*
 * Holds one user car's details: brand and model names, several integer ids, mileage, dates as
 * strings, purchase price and two integer indicators. Values are stored exactly as set, with no
 * checks between related fields such as the separate names in CarsName and cCarsName. Getter and
 * setter names follow each field's own capitalisation, so getcCarsName and getCarsName read
 * different fields.
 */
package com.android.entity;

/**
 * @Description: 我的车辆信息
 */

public class MyCarInfoEntiy {
    private int carbrandid;//车品牌id
    private String  CarsName; //品牌(车)
    private String CarModeName; //型号(款)
    /**
     * Separate from carbrandid; setting one does not change the other.
     */
    private int CarbId;
    private String  cCarsName; //车型名称
    private String  cModeName; //车型型号
    private String cTypeSeries; //车系
    /**
     * Distinct from IcarsId and Icursid, each with its own setter.
     */
    private int Id; //id
    private int  Icursid; //车牌省id
    private int IcarsId; //车辆id
    /**
     * An int, so only whole numbers are held; a reading such as 12345.6 must be rounded or
     * truncated before setImileage.
     */
    private int imileage; //公里数
    /**
     * Dates are strings with no format check, so any text is accepted, and DinSuanceData behaves
     * the same way.
     */
    private String BuyData; //购车日期
    private String CarNumber; //车牌
    private String DinSuanceData; //保险时间
    private int BuyPrice; //购车金额
    /**
     * Both indicators are ints that read as 0 until their setters are called.
     */
    private int ihadpeccancy;//违章
    private int iinsurancesettlement;//车险
    public int getCarbrandid() {
        return carbrandid;
    }

    public void setCarbrandid(int carbrandid) {
        this.carbrandid = carbrandid;
    }

    public String getCarsName() {
        return CarsName;
    }

    public void setCarsName(String carsName) {
        CarsName = carsName;
    }

    public String getCarModeName() {
        return CarModeName;
    }

    public void setCarModeName(String carModeName) {
        CarModeName = carModeName;
    }

    public int getCarbId() {
        return CarbId;
    }

    public void setCarbId(int carbId) {
        CarbId = carbId;
    }

    /**
     * The lower-case c after get matches the field cCarsName; getCarsName reads the other field,
     * CarsName.
     */
    public String getcCarsName() {
        return cCarsName;
    }

    public void setcCarsName(String cCarsName) {
        this.cCarsName = cCarsName;
    }

    public String getcModeName() {
        return cModeName;
    }

    public void setcModeName(String cModeName) {
        this.cModeName = cModeName;
    }

    public String getcTypeSeries() {
        return cTypeSeries;
    }

    public void setcTypeSeries(String cTypeSeries) {
        this.cTypeSeries = cTypeSeries;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getIcursid() {
        return Icursid;
    }

    public void setIcursid(int icursid) {
        Icursid = icursid;
    }

    public int getIcarsId() {
        return IcarsId;
    }

    public void setIcarsId(int icarsId) {
        IcarsId = icarsId;
    }

    public int getImileage() {
        return imileage;
    }

    public void setImileage(int imileage) {
        this.imileage = imileage;
    }

    public String getBuyData() {
        return BuyData;
    }

    public void setBuyData(String buyData) {
        BuyData = buyData;
    }

    public String getCarNumber() {
        return CarNumber;
    }

    public void setCarNumber(String carNumber) {
        CarNumber = carNumber;
    }

    public String getDinSuanceData() {
        return DinSuanceData;
    }

    public void setDinSuanceData(String dinSuanceData) {
        DinSuanceData = dinSuanceData;
    }

    public double getBuyPrice() {
        return BuyPrice;
    }

    public void setBuyPrice(int buyPrice) {
        BuyPrice = buyPrice;
    }

    public int getIhadpeccancy() {
        return ihadpeccancy;
    }

    public void setIhadpeccancy(int ihadpeccancy) {
        this.ihadpeccancy = ihadpeccancy;
    }

    public int getIinsurancesettlement() {
        return iinsurancesettlement;
    }

    public void setIinsurancesettlement(int iinsurancesettlement) {
        this.iinsurancesettlement = iinsurancesettlement;
    }

}
