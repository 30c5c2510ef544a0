package com.android.net;
import android.util.Log;
import com.android.common.util.Global;
import com.android.common.util.TypeConvert;
import com.android.entity.AgentEntity;
import com.android.entity.BaseBean;
import com.android.entity.CarStyleEntity;
import com.android.entity.EvaluationEntity;
import com.android.entity.FkEntity;
import com.android.entity.Fuwu1Entity;
import com.android.entity.MyCarEntity;
import com.android.entity.Quyu1Entity;
import com.android.entity.ShangjiaEntity;
import com.android.entity.TableImageEntity;
import com.android.module.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each method wraps one operation of CarCoolJsonService.asmx through the shared static service. A
 * null reply becomes null, "", false or 0, depending on the return type. Malformed JSON and
 * missing required keys surface as exceptions.
 */
public class CarCoolWebServiceUtil {

    private static SoapWebServiceUtil service;

    /**
     * 获取经纪人信息
     *
     * @param agentId 经纪人ID
     * @return
     * @throws Exception
     */
    public AgentEntity LoadAgentInfo(int agentId) throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("agentId", String.valueOf(agentId));
        // The agent id is sent as text, and the same id is written back onto the model rather than
        // read from the reply.
        Object obj = service.getRespondData("CarCoolJsonService.asmx",
                "LoadAgentInfo", params);
        if (obj == null) {
            return null;
        }

        String json = obj.toString();
        // An empty reply or the literal text "anyType{}" means no data, so it returns null instead
        // of parsing. The comparison ignores case.
        if (json.length() == 0 || json.equalsIgnoreCase("anyType{}")) {
            return null;
        }
        AgentEntity model = null;
        JSONArray jsonArray = new JSONArray(json);
        Log.i("adiloglogloglog", "LoadAgentInfo: xml" + json);

        // Only the first element of the array is used. An empty array returns null, the same as an
        // empty reply.
        if (jsonArray.length() > 0) {
            JSONObject objSub = jsonArray.getJSONObject(0);
            model = new AgentEntity();

            model.setAgentid(agentId);

            // 经纪人本次评价得分
            if (objSub.has("ievalscore")) {
                model.setIevalscore(objSub.getInt("ievalscore"));
            }

            if (objSub.has("cadvisormemo")) {
                model.setCadvisormemo(getJsonString(objSub, "cadvisormemo"));
            }

            if (objSub.has("cadvisorlevel")) {
                model.setCadvisorlevel(getJsonString(objSub, "cadvisorlevel"));
            }
            // Unlike the optional fields around it, cworktime, cagentname, caddress and cstatus
            // are read without a has() check.
            model.setCworktime(getJsonString(objSub, "cworktime"));
            if (objSub.has("cadvisorname")) {
                model.setCadvisorname(getJsonString(objSub, "cadvisorname"));
            }

            // ipx, ipy and dsumbalance are required. If any of them is absent, getDouble or getInt
            // throws JSONException and the whole load fails.
            model.setPx(objSub.getDouble("ipx"));
            model.setPy(objSub.getDouble("ipy"));
            // ievalscore is stored twice: as an int in Ievalscore and as a double in Score.
            if (objSub.has("ievalscore")) {
                model.setScore(objSub.getDouble("ievalscore"));
            }
            if (objSub.has("dgoodevalrate")) {
                model.setGoodevalrate(objSub.getDouble("dgoodevalrate"));
            }
            // getInt truncates a fractional balance toward zero, so 12.7 is stored as 12.
            model.setSumbalance(objSub.getInt("dsumbalance"));
            if (objSub.has("igoodevalcount")) {
                model.setGoodevalcount(objSub.getInt("igoodevalcount"));
            }
            if (objSub.has("iservicecount")) {
                model.setServicecount(objSub.getInt("iservicecount"));
            }
            if (objSub.has("cagentcode")) {
                model.setAgentcode(getJsonString(objSub, "cagentcode"));
            }
            model.setAgentname(getJsonString(objSub, "cagentname"));

            if (objSub.has("cagentfullname")) {
                model.setAgentfullname(getJsonString(objSub, "cagentfullname"));
            }
            if (objSub.has("cphone")) {
                model.setPhone(getJsonString(objSub, "cphone"));
            }
            if (objSub.has("cmobile")) {
                model.setMobile(getJsonString(objSub, "cmobile"));
            }

            model.setAddress(getJsonString(objSub, "caddress"));
            model.setStatus(getJsonString(objSub, "cstatus"));
            if (objSub.has("cimgfilename")) {
                model.setImgfilename(getJsonString(objSub, "cimgfilename"));
            }
            if (objSub.has("bservicejy")) {
                model.setBservicejy(getJsonString(objSub, "bservicejy"));
            }
            if (objSub.has("bservicedaiban")) {
                model.setBservicedaiban(getJsonString(objSub, "bservicedaiban"));
            }
            if (objSub.has("bservicelt")) {
                model.setBservicelt(getJsonString(objSub, "bservicelt"));
            }
            if (objSub.has("cidcard")) {
                model.setCidcard(getJsonString(objSub, "cidcard"));
            }
            if (objSub.has("cservicetypes")) {
                // The reply key cservicetypes is stored through setCordertypes.
                model.setCordertypes(getJsonString(objSub, "cservicetypes"));
            }
        }
        return model;
    }

    /**
     * 判断是否被收藏
     *
     * @param cusId   用户Id
     * @param agentId 经纪人Id
     * @return true:已经被收藏 false:未被收藏
     * @throws Exception
     */
    public boolean CheckAgentIsCollected(int cusId, int agentId)
            throws Exception {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("cusId", cusId);
        params.put("agentId", agentId);
        // This map holds Integer values that are not converted to text, unlike the String maps
        // used elsewhere.
        Object obj = service.getRespondData("CarCoolJsonService.asmx",
                "CheckAgentIsCollected", params);
        if (obj == null) {
            return false;
        }

        // Any non-null reply is interpreted by TypeConvert.toBool. A null reply counts as not
        // collected.
        return TypeConvert.toBool(obj);
    }

    /**
     * 获取经纪人最新的几条评论
     *
     * @param agentId       经纪人Id
     * @param pageSize      每页大小
     * @param pageIndex     当前页
     * @param needTotalCount 是否需要总记录数
     * @return
     * @throws Exception
     */
    public List<EvaluationEntity> SearchAgentValuation(int agentId,
                                                       int pageSize, int pageIndex, boolean needTotalCount) throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("agentId", String.valueOf(agentId));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageIndex", String.valueOf(pageIndex));
        // The boolean is sent as the text "true" or "false".
        params.put("needTotalCount", String.valueOf(needTotalCount));
        Object obj = service.getRespondData("CarCoolJsonService.asmx",
                "SearchAgentEvaluation", params);
        if (obj == null) {
            return null;
        }
        String json = obj.toString();
        Log.i("adiloglogloglog", "SearchAgentValuation: " + json);
        List<String> stringList = XMLString2ArrayList2(json);
        // The reply must split into exactly two parts: the JSON page first, then the total count.
        // Any other shape returns null.
        if (stringList == null || stringList.size() != 2) {
            return null;
        }

        json = stringList.get(0);
        // An empty page returns null. A page holding an empty JSON array returns an empty list
        // instead.
        if (json.length() == 0 || json.equalsIgnoreCase("anyType{}")) {
            return null;
        }

        // The total count is read once and copied onto every entity in the page, so any item can
        // supply it for paging.
        int totalCount = TypeConvert.ToInt(stringList.get(1));
        Log.i("adiloglogloglog", "SearchAgentValuation: " + totalCount);
        List<EvaluationEntity> modelList = new ArrayList<EvaluationEntity>();
        JSONArray jsonArray = new JSONArray(json);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject objSub = jsonArray.getJSONObject(i);
            EvaluationEntity model = new EvaluationEntity();

            // id, icusid and iscore are required ints. A missing key throws and the page is lost.
            model.setEvalid(objSub.getInt("id"));
            model.setEvaldate(getJsonString(objSub, "ddate"));
            model.setCusid(objSub.getInt("icusid"));
            model.setCusname(getJsonString(objSub, "ccusname"));
            model.setScore(objSub.getInt("iscore"));
            model.setEvaluation(getJsonString(objSub, "cevaluation"));
            model.setFeedbacktext(getJsonString(objSub, "cfeedbacktext"));
            model.setFeedbackdate(getJsonString(objSub, "cfeedbackdate"));
            model.setTotalCount(totalCount);
            // 用户图像
            model.setCimgfilename(getJsonString(objSub, "cimgfilename"));

            modelList.add(model);
        }

        return modelList;
    }

    /**
     * 获取业务区域
     *
     * @return
     * @throws Exception
     */
    public Quyu1Entity LoadDistrict()
            throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        // A fixed parameter value of "1" is sent with this call.
        params.put("time", "1");
        Object obj = service.getRespondData("CarCoolJsonService.asmx",
                "LoadDistrict", params);
        if (obj == null) {
            return null;
        }

        String json = obj.toString();
        Log.i("adiloglogloglog", "LoadDistrict: " + json);
        // The reply is parsed twice. The first pass reads only errcode, and only errcode 0 yields
        // a Quyu1Entity; any other code returns null.
        BaseBean baseBean = JsonUtil.parseJson(json, BaseBean.class);
        if (baseBean.errcode == 0) {
            return JsonUtil.parseJson(json, Quyu1Entity.class);
        }

        return null;
    }

    /**
     * 获取商家列表
     *
     * @return
     * @throws Exception
     */
    public List<ShangjiaEntity> LoadAgentListByDistrict(int dcId, double px,
                                                        double py, int orderType, int couponid)
            throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("dcId", dcId + "");
        // Doubles are concatenated as Java text, so 116.4 becomes "116.4" but 0.0001 becomes
        // "1.0E-4". The server must accept that form.
        params.put("px", px + "");
        params.put("py", py + "");
        params.put("ordertype", orderType + "");
        params.put("couponid", couponid + "");
        Log.i("adiloglogloglog", "LoadAgentListByDistrict: " + params.toString());
        Object obj = service.getRespondData("CarCoolJsonService.asmx",
                "LoadAgentListByDistrict", params);
        if (obj == null) {
            return null;
        }
        String json = obj.toString();
        Log.i("adiloglogloglog", "LoadAgentListByDistrict: " + json);
        // The reply is handed to JsonUtil.parseJsonList without the empty-reply check used
        // elsewhere in this class.
        return JsonUtil.parseJsonList(json, ShangjiaEntity.class);
    }

    /**
     * 获取所有服务
     *
     * @return
     * @throws Exception
     */
    public List<Fuwu1Entity> LoadOrderTypeList()
            throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        // The same fixed "1" parameter is sent as in LoadDistrict.
        params.put("time", "1");
        Object obj = service.getRespondData("CarCoolJsonService.asmx",
                "LoadOrderTypeList", params);
        if (obj == null) {
            return null;
        }

        String json = obj.toString();
        Log.i("adiloglogloglog", "LoadOrderTypeList: " + json);
        return JsonUtil.parseJsonList(json, Fuwu1Entity.class);
    }

    /**
     * 获取本用户的意见反馈列表
     *
     * @param cusId     用户ID
     * @param pageSize  页大小
     * @param pageIndex 指定页
     * @return
     * @throws Exception
     */
    public FkEntity LoadCustomerSuggestionList(int cusId, int pageSize,
                                               int pageIndex) throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cusId", String.valueOf(cusId));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageIndex", String.valueOf(pageIndex));
        Object obj = service.getRespondData("CarCoolJsonService.asmx",
                "LoadCustomerSuggestionList", params);
        if (obj == null) {
            return null;
        }

        String json = obj.toString();
        Log.i("adiloglogloglog", "SearchAgentValuation: " + json);
        // The same two-pass parse as LoadDistrict: a nonzero errcode returns null.
        BaseBean baseBean = JsonUtil.parseJson(json, BaseBean.class);
        if (baseBean.errcode == 0) {
            return JsonUtil.parseJson(json, FkEntity.class);
        }

        return null;
    }

    /**
     * 获取商品评价列表
     *
     * @param invId          商品Id
     * @param pageSize       每页大小
     * @param pageIndex      当前页
     * @param needTotalCount 是否需要总记录数
     * @return
     * @throws Exception
     */
    public List<EvaluationEntity> SearchGoodsEvaluation(int invId, int pageSize,
                                                        int pageIndex, boolean needTotalCount) throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("invId", String.valueOf(invId));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("needTotalCount", String.valueOf(needTotalCount));
        Object obj = service.getRespondData("CarCoolJsonService.asmx",
                "SearchGoodsEvaluation", params);
        if (obj == null) {
            return null;
        }
        String json = obj.toString();
        // The same two-part reply as SearchAgentValuation: the JSON page, then the total count.
        List<String> stringList = XMLString2ArrayList2(json);
        if (stringList == null || stringList.size() != 2) {
            return null;
        }

        json = stringList.get(0);
        if (json.length() == 0 || json.equalsIgnoreCase("anyType{}")) {
            return null;
        }

        // The total count is copied onto every entity in the page.
        int totalCount = TypeConvert.ToInt(stringList.get(1));
        List<EvaluationEntity> modelList = new ArrayList<EvaluationEntity>();
        JSONArray jsonArray = new JSONArray(json);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject objSub = jsonArray.getJSONObject(i);
            EvaluationEntity model = new EvaluationEntity();

            model.setEvalid(objSub.getInt("id"));
            model.setEvaldate(getJsonString(objSub, "ddate"));
            model.setCusid(objSub.getInt("icusid"));
            model.setCusname(getJsonString(objSub, "ccusname"));
            model.setScore(objSub.getInt("iscore"));
            model.setEvaluation(getJsonString(objSub, "cevaluation"));
            model.setFeedbacktext(getJsonString(objSub, "cfeedbacktext"));
            model.setFeedbackdate(getJsonString(objSub, "cfeedbackdate"));
            // 用户图像
            model.setCimgfilename(getJsonString(objSub, "cimgfilename"));
            model.setTotalCount(totalCount);
            modelList.add(model);
        }

        return modelList;
    }

    //车型管理

    /**
     * 车系列表
     *
     * @param carBrandId      品牌id
     * @return
     * @throws Exception
     */
    public List<String> LoadCarBrandModuleList(int carBrandId)
            throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        // The brand id goes out under the key "carbid". The next two methods use the same key.
        params.put("carbid", String.valueOf(carBrandId));
        Object obj = service.getRespondData("CarCoolJsonService.asmx",
                "LoadCarBrandModuleList", params);
        if (obj == null) {
            return null;
        }
        String json = obj.toString();
        Log.i("adiloglogloglog22", "LoadCarBrandModuleList: " + json);
        if (json.length() == 0 || json.equalsIgnoreCase("anyType{}")) {
            return null;
        }

        List<String> list = new ArrayList<String>();
        JSONArray jsonArray = new JSONArray(json);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject objSub = jsonArray.getJSONObject(i);
            // Only the cmodelname of each element is kept, in reply order. Duplicates are not
            // removed.
            list.add(getJsonString(objSub, "cmodelname"));
        }
        return list;
    }

    /**
     * @param carBrandId      品牌id
     * @param moduleName       车系名
     * @return
     * @throws Exception
     */
    public List<String> LoadCarBrandTypeSeriesList(int carBrandId,
                                                   String moduleName)
            throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("carbid", String.valueOf(carBrandId));
        // moduleName is passed as given, including null.
        params.put("modulename", moduleName);
        Object obj = service.getRespondData("CarCoolJsonService.asmx",
                "LoadCarBrandTypeSeriesList", params);
        if (obj == null) {
            return null;
        }
        String json = obj.toString();
        if (json.length() == 0 || json.equalsIgnoreCase("anyType{}")) {
            return null;
        }

        List<String> list = new ArrayList<String>();
        JSONArray jsonArray = new JSONArray(json);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject objSub = jsonArray.getJSONObject(i);
            // Only the ctypeseries of each element is kept, in reply order.
            list.add(getJsonString(objSub, "ctypeseries"));
        }
        return list;
    }

    /**
     * @param carBrandId      品牌id
     * @param moduleName       车系名
     * @param typeSeries       车型名
     * @return
     * @throws Exception
     */
    public List<CarStyleEntity> LoadCarBrandStyleList(int carBrandId,
                                                      String moduleName, String typeSeries)
            throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("carbid", String.valueOf(carBrandId));
        params.put("modulename", moduleName);
        params.put("typeseries", typeSeries);
        Object obj = service.getRespondData("CarCoolJsonService.asmx",
                "LoadCarBrandStyleList", params);
        if (obj == null) {
            return null;
        }
        String json = obj.toString();
        if (json.length() == 0 || json.equalsIgnoreCase("anyType{}")) {
            return null;
        }
        List<CarStyleEntity> list = new ArrayList<CarStyleEntity>();
        JSONArray jsonArray = new JSONArray(json);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject objSub = jsonArray.getJSONObject(i);
            CarStyleEntity model = new CarStyleEntity();

            // icarsid is required. A missing key throws.
            model.setCarsid(objSub.getInt("icarsid"));
            model.setCarsname(getJsonString(objSub, "ccarsname"));
            list.add(model);
        }
        return list;
    }

    //我的车辆管理

    /**
     * 车辆列表
     *
     * @param cusId         登录用户ID
     * @return
     * @throws Exception
     */
    public ArrayList<MyCarEntity> LoadMyCarList(int cusId) throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cusId", String.valueOf(cusId));
        Object obj = service.getRespondData("CarCoolJsonService.asmx",
                "LoadMyCarList", params);
        if (obj == null) {
            return null;
        }

        String json = obj.toString();
        // The full reply is logged at error level on every call.
        Log.e("LoadMyCarList", "LoadMyCarList:" + json);
        if (json.length() == 0 || json.equalsIgnoreCase("anyType{}")) {
            return null;
        }

        ArrayList<MyCarEntity> carList = new ArrayList<MyCarEntity>();
        JSONArray jsonArray = new JSONArray(json);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject objSub = jsonArray.getJSONObject(i);
            MyCarEntity car = new MyCarEntity();

            // Every field is read with a throwing getter, so a single missing or mistyped key
            // fails the whole list.
            car.setId(objSub.getInt("id"));
            car.setIcarsid(objSub.getInt("icarsid"));
            car.setIcarbid(objSub.getInt("icarbid"));
            car.setImileage(objSub.getInt("imileage"));
            car.setDbuydate(objSub.getString("dbuydate"));
            car.setPlate(objSub.getString("ccarplate"));
            car.setColor(objSub.getString("ccarcolor"));
            car.setCarbname(objSub.getString("ccarbname"));
            car.setModelname(objSub.getString("cmodelname"));
            car.setTypeseries(objSub.getString("ctypeseries"));
            car.setImage(objSub.getString("ccarimgfilename"));
            // bselected is read twice: as a boolean for Selected, and as its text form for
            // Bselected at the end.
            car.setSelected(objSub.getBoolean("bselected"));
            car.setDinsurancedate(objSub.getString("dinsurancedate"));
            // dbuyprice goes through getInt, so a fractional price is truncated.
            car.setDbuyprice(objSub.getInt("dbuyprice"));
            car.setIhadpeccancy(objSub.getInt("ihadpeccancy"));
            car.setIinsurancesettlement(objSub.getInt("iinsurancesettlement"));
            car.setDwashingdate(objSub.getString("dwashingdate"));
            car.setDmaintaindate(objSub.getString("dmaintaindate"));
            car.setImaintainmileage(objSub.getInt("imaintainmileage"));
            car.setDtyredate(objSub.getString("dtyredate"));
            car.setItyremileage(objSub.getInt("ityremileage"));
            car.setDinsuredate(objSub.getString("dinsuredate"));
            car.setIinsurerid(objSub.getInt("iinsurerid"));
            car.setDcheckdate(objSub.getString("dcheckdate"));
            car.setBselected(objSub.getString("bselected"));

            carList.add(car);
        }

        return carList;
    }

    /**
     * 添加车辆
     */
    public String addMyCar(int cusId, int carsId, int iMileage,
                           String buyDate, String carPlate, String carColor, String carImgFileName,
                           String imageL,String images
    ) throws Exception {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("cusId", cusId);
        params.put("carsId", carsId);
        params.put("mileage", iMileage);
        params.put("buydate", buyDate);
        params.put("carplate", carPlate);
        params.put("carcolor", carColor);
        params.put("carimgfilename", carImgFileName);
        params.put("imagel", imageL);
        params.put("images",images);
        // The reply is returned trimmed. A null reply gives "", which callers cannot tell apart
        // from an empty reply.
        Object obj = service.getRespondData("CarCoolJsonService.asmx",
                "AddMyCar", params);
        if (obj == null) {
            return "";
        }
        return obj.toString().trim();
    }

    /**
     * 编辑
     */
    public void modifyMyCar(int carId, int carsId,
                            int iMileage, String buyDate, String carPlate, String carColor,
                            String imageL,String images, String carImgFileName) throws Exception {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("carId", carId);
        params.put("carsId", carsId);
        params.put("mileage", iMileage);
        params.put("buydate", buyDate);
        params.put("carplate", carPlate);
        params.put("carcolor", carColor);
        params.put("imagel", imageL);
        params.put("images", images);
        params.put("carimgfilename",carImgFileName);
        // The reply is ignored. A failure shows up only as an exception from getRespondData.
        service.getRespondData("CarCoolJsonService.asmx",
                "ModifyMyCar", params);

    }

    /**
     * 删除
     */
    public void deleteMyCar(int carId) throws Exception {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("carId", carId);
        // The reply is ignored, as in modifyMyCar.
        service.getRespondData("CarCoolJsonService.asmx",
                "DeleteMyCar", params);
    }

    /**
     * 设置默认车辆
     */
    public String UpdateMyDefaultCar(long cusId, int carId) throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        // cusId is a long here, while the other methods take an int.
        params.put("cusId", String.valueOf(cusId));
        params.put("carId", String.valueOf(carId));
        Object obj = service.getRespondData("CarCoolJsonService.asmx",
                "UpdateMyDefaultCar", params);
        if (obj == null) {
            return "";
        }
        // A null reply gives "". Otherwise the trimmed reply text is returned.
        return obj.toString().trim();
    }

    /**
     * 加载表中的照片
     *
     * @param jObject JSON数据
     * @return
     * @throws Exception
     */
    public TableImageEntity LoadTableImageInfo(JSONObject jObject)
            throws Exception {
        TableImageEntity model = new TableImageEntity();
        model.setSourceid(getJsonString(jObject, "csourceid"));
        model.setTblname(getJsonString(jObject, "ctblname"));
        model.setExtname(getJsonString(jObject, "cextname"));
        model.setImage(TypeConvert.Base642Bitmap(getJsonString(jObject,
                "pimage")));

        return model;
    }

    /**
     * 检测邮箱
     *
     * @param email 邮箱
     * @return
     * @throws Exception
     */
    public boolean checkEmail(String email) throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("email", email);
        Object obj = service.getRespondData("CarCoolJsonService.asmx",
                "CheckEmail", params);

        // The reply goes to TypeConvert.toBool without the null check that CheckAgentIsCollected
        // and checkUserPhone apply first.
        return TypeConvert.toBool(obj);
    }

    /**
     * 检测是否存在
     *
     * @param cusName         用户名
     * @return
     * @throws Exception
     */
    public boolean existsCusName(String cusName)
            throws Exception {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("cusName", cusName);
        Object obj = service.getRespondData("CarCoolJsonService.asmx",
                "ExistsCusName", params);

        // As in checkEmail, the reply goes to toBool without a null check.
        return TypeConvert.toBool(obj);
    }

    /**
     * 添加一个用户
     *
     * @param cusName    用户名
     * @param password   密码
     * @param cusType    用户类型
     * @param email      邮箱
     * @param mobilePhone 手机号码
     * @param dcId        业务区域Id
     * @param machineId   设备ID
     * @return
     * @throws Exception
     */
    public int createNewUser(String cusName, String password, int cusType,
                             String email, String mobilePhone, int dcId, String machineId)
            throws Exception {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("cusName", cusName);
        params.put("password", password);
        // cusType and dcId are converted to text even though this map accepts Object values.
        params.put("cusType", String.valueOf(cusType));
        params.put("email", email);
        params.put("mobilePhone", mobilePhone);
        params.put("dcId", String.valueOf(dcId));
        params.put("machineId", machineId);
        Object obj = service.getRespondData("CarCoolJsonService.asmx",
                "CreateNewCustomer", params);
        if (obj == null) {
            // A null reply gives 0. Otherwise the reply text is converted with TypeConvert.ToInt.
            return 0;
        }
        return TypeConvert.ToInt(obj.toString());
    }

    /**
     * 修改一个用户
     *
     * @param cusId       用户Id
     * @param email       邮箱
     * @param mobilePhone 手机号码
     * @param dcId        业务区域Id
     * @throws Exception
     */
    public void editUser(int cusId,final String email,String mobilePhone, int dcId)
            throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cusId", String.valueOf(cusId));
        params.put("mobilePhone",mobilePhone);
        params.put("email", email);
        params.put("dcId", String.valueOf(dcId));
        // The reply is ignored. Only an exception signals failure.
        service.getRespondData("CarCoolJsonService.asmx", "EditCustomer",
                params);
    }


    /**
     * 号码已存在
     *
     * @param cusId       用户Id
     * @param mobilePhone 手机号码
     * @return
     * @throws Exception
     */
    public boolean checkUserPhone(int cusId,String mobilePhone)
            throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cusId", String.valueOf(cusId));
        params.put("mobilePhone",mobilePhone);
        Object obj = service.getRespondData("CarCoolJsonService.asmx",
                "ExistCustomerPhone", params);
        // A null reply counts as the number not existing.
        if (obj == null) {
            return false;
        }
        return TypeConvert.toBool(obj);
    }

    /**
     * 用户使用用户名和密码登录
     *
     * @param cusName 用户名
     * @param password 密码
     * @return
     * @throws Exception
     */
    public String userLogin(String cusName,
                            String password) throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cusName", cusName);
        // The device id comes from Global.DeviceId, not from a parameter, unlike createNewUser and
        // CustomerLoginByPhone.
        params.put("machineId", Global.DeviceId);
        params.put("password", password);
        Object obj = service.getRespondData("CarCoolJsonService.asmx",
                "CustomerLogin", params);
        if (obj == null) {
            // A null reply returns a fixed "server under maintenance" message. Callers receive it
            // in the same String as a real server reply.
            return "服务器正在维护中...";
        }

        return obj.toString();

    }

    /**
     * 手机验证码登录
     *
     * @param mobilePhone 手机号码
     * @param validateCode 验证码
     * @param dcId         业务区域Id
     * @param machineId   设备ID
     * @return
     * @throws Exception
     */
    public String CustomerLoginByPhone(String mobilePhone,
                            String validateCode, int dcId, String machineId) throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        // The String.valueOf overload chosen here sends a null phone number or code as the text
        // "null".
        params.put("mobilePhone",  String.valueOf(mobilePhone));
        params.put("validateCode",  String.valueOf(validateCode));
        params.put("dcId",  String.valueOf(dcId));
        params.put("machineId", machineId);
        Object obj = service.getRespondData("CarCoolJsonService.asmx",
                "CustomerLoginByPhone", params);
        if (obj == null) {
            // The same fixed maintenance message as userLogin is returned for a null reply.
            return "服务器正在维护中...";
        }

        return obj.toString();
    }
}
