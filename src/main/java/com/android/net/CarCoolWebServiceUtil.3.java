package com.android.net;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.common.util.TypeConvert;
import com.android.entity.AgentEntity;
import com.android.entity.AgentTypeEnum;
import com.android.entity.KaquanLogBean;
import com.android.entity.MyPasscardEntity;
import com.android.entity.Share11Bean;
import com.android.entity.WashCarTimeEntity;
import com.android.entity.WorkingStatusEnum;
import com.android.module.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarCoolWebServiceUtil {


    /**
     * One static client is shared by every instance and every method of this class, and each call
     * goes through it to CarCoolJsonService.asmx.
     */
    private static SoapWebServiceUtil service;




    /**
     * Loads a customer's pass cards filtered by agent type and status. Returns null for a missing
     * or empty reply, otherwise one entity per array element, in reply order.
     */
    public List<MyPasscardEntity> LoadMyPasscardList(int cusID, int agentype, int status) throws Exception {
        /**
         * <p,value> value是Object类型，可以存放任意类型变量
         */

        HashMap<String, Object> htProperty = new HashMap<String, Object>();
        int i = 0;
        htProperty.put("cusId", cusID);
        htProperty.put("agentype", agentype);
        htProperty.put("status", status);


        // Parameters are boxed ints here, while most other methods send String.valueOf text. Keep
        // each method's types as they are when editing.
        Object soapObj = service.getRespondData("CarCoolJsonService.asmx", "LoadMyPasscardList", htProperty);
        if (soapObj == null) {
            return null;
        }
        // 将返回的object对象转换成String对象
        String json = soapObj.toString();
        // An empty string and the literal "anyType{}" both count as "no data" and give null, not
        // an empty list. Callers must therefore check for null, while a reply of "[]" still yields
        // an empty list.
        if (json.length() == 0 || json.equalsIgnoreCase("anyType{}")) {
            return null;

        }
        Log.i("adiloglogloglog", "LoadMyPasscardList: " + json);
        List<MyPasscardEntity> list = new ArrayList<MyPasscardEntity>();
        // If any element lacks a required key or has a value of the wrong type, the JSONException
        // escapes and the whole call fails. No partial list is returned.
        JSONArray jsonArray1 = new JSONArray(json);

        for (i = 0; i < jsonArray1.length(); i++) {
            JSONObject jsonObject = jsonArray1.getJSONObject(i);

            MyPasscardEntity moblePassCard = new MyPasscardEntity();
            int iCouponId = jsonObject.getInt("icouponid");// 优惠卷id
            moblePassCard.setIcouponid(iCouponId);
            String ccouponname = jsonObject.getString("ccouponname");// 优惠卷名称
            moblePassCard.setCcouponname(ccouponname);
            double dsum = jsonObject.getDouble("dsum");// 总额
            moblePassCard.setDsum(dsum);
            String dvaliddate = jsonObject.getString("dvaliddate");// 有效期止
            moblePassCard.setDvaliddate(dvaliddate);

            // Under org.json, getBoolean accepts true/false or the strings "true"/"false". A
            // numeric 0 or 1 would throw and abort the whole list.
            boolean blimitone = jsonObject.getBoolean("blimitone");// 每天限单次
            moblePassCard.setBlimitone(blimitone);

            boolean ballowoversum = jsonObject.getBoolean("ballowoversum");// 允许超额
            moblePassCard.setBallowoversum(ballowoversum);

            int iusedcount = jsonObject.getInt("iusedcount");// 已用次数
            moblePassCard.setIusedcount(iusedcount);

            int igrantcount = jsonObject.getInt("igrantcount");// 允许次数
            moblePassCard.setIgrantcount(igrantcount);

            String iccouponname =   jsonObject.getString( "ccouponname" );// 优惠卷名称
            moblePassCard.setCcouponname( iccouponname );

            String cstatus =  jsonObject.getString( "cstatus" );// 状态
            moblePassCard.setCstatus(cstatus);


            // Of all the fields, only "cusememo" is optional here. A missing key leaves the
            // entity's memo untouched instead of throwing.
            if (jsonObject.has("cusememo")) {
                String cUseMemo = jsonObject.getString("cusememo");// 使用备注
                moblePassCard.setCusememo(cUseMemo);
            }


            list.add(moblePassCard);
        }


        return list;
    }

    public List<KaquanLogBean> LoadMyCouponOpRecord(int cusID,  String couponId) throws Exception {
        /**
         * <p,value> value是Object类型，可以存放任意类型变量
         */
        HashMap<String, Object> htProperty = new HashMap<String, Object>();
        htProperty.put("cusId", cusID);
        htProperty.put("couponId", couponId);


        Object soapObj = service.getRespondData("CarCoolJsonService.asmx", "LoadMyCouponOpRecord", htProperty);
        if (soapObj == null) {
            return null;
        }
        // 将返回的object对象转换成String对象
        String json = soapObj.toString();

        if (json.length() == 0 || json.equalsIgnoreCase("anyType{}")) {
            return null;
        } else {
            Log.i("adiloglogloglog", "LoadMyCouponOpRecord: " + json);

            // The whole JSON list is handed to JsonUtil.parseJsonList and mapped onto
            // KaquanLogBean. Field mapping is decided there, not field by field as in the other
            // methods.
            List<KaquanLogBean> list = JsonUtil.parseJsonList(json, KaquanLogBean.class);

            return list;
        }
    }
    public int LoadMyPasscardCount(int cusID, int agentype, int status) throws Exception {
        /**
         * <p,value> value是Object类型，可以存放任意类型变量
         */

        HashMap<String, Object> htProperty = new HashMap<String, Object>();
        htProperty.put("cusId", cusID);
        htProperty.put("agentype", agentype);
        htProperty.put("status", status);


        Object soapObj = service.getRespondData("CarCoolJsonService.asmx", "LoadMyPasscardCount", htProperty);
        // A null reply gives a count of 0. The reply text is otherwise converted by
        // TypeConvert.ToInt.
        if (soapObj == null) {
            return 0;
        }
        return TypeConvert.ToInt(soapObj.toString());


    }

    /**
     * Loads pass cards usable for an order up to maxPaySum. Unlike LoadMyPasscardList, "cusememo"
     * is never read, so that field stays unset on these entities.
     */
    public List<MyPasscardEntity> LoadMyPasscardListForOrder(int cusID, int agentId, int agentype, double maxPaySum) throws Exception {
        /**
         * <p,value> value是Object类型，可以存放任意类型变量
         */

        HashMap<String, Object> htProperty = new HashMap<String, Object>();
        int i = 0;
        htProperty.put("cusId", cusID);
        htProperty.put("agentId", agentId);
        htProperty.put("agentype", agentype);
        // Sent as text from String.valueOf(double), so 25 becomes "25.0". Very large or very small
        // amounts switch to exponent form, for example 1.0E7.
        htProperty.put("maxPaySum", String.valueOf(maxPaySum));


        Object soapObj = service.getRespondData("CarCoolJsonService.asmx", "LoadMyPasscardListForOrder", htProperty);
        if (soapObj == null) {
            return null;
        }
        // 将返回的object对象转换成String对象
        String json = soapObj.toString();
        if (json.length() == 0 || json.equalsIgnoreCase("anyType{}")) {
            return null;

        }
        List<MyPasscardEntity> list = new ArrayList<MyPasscardEntity>();
        JSONArray jsonArray1 = new JSONArray(json);

        for (i = 0; i < jsonArray1.length(); i++) {
            JSONObject jsonObject = jsonArray1.getJSONObject(i);

            MyPasscardEntity moblePassCard = new MyPasscardEntity();
            int iCouponId = jsonObject.getInt("icouponid");// 优惠卷id
            moblePassCard.setIcouponid(iCouponId);
            String ccouponname = jsonObject.getString("ccouponname");// 优惠卷名称
            moblePassCard.setCcouponname(ccouponname);
            double dsum = jsonObject.getDouble("dsum");// 总额
            moblePassCard.setDsum(dsum);
            String dvaliddate = jsonObject.getString("dvaliddate");// 有效期止
            moblePassCard.setDvaliddate(dvaliddate);

            boolean blimitone = jsonObject.getBoolean("blimitone");// 每天限单次
            moblePassCard.setBlimitone(blimitone);

            boolean ballowoversum = jsonObject.getBoolean("ballowoversum");// 允许超额
            moblePassCard.setBallowoversum(ballowoversum);

            int iusedcount = jsonObject.getInt("iusedcount");// 已用次数
            moblePassCard.setIusedcount(iusedcount);

            int igrantcount = jsonObject.getInt("igrantcount");// 允许次数
            moblePassCard.setIgrantcount(igrantcount);

            String iccouponname =   jsonObject.getString( "ccouponname" );// 优惠卷名称
            moblePassCard.setCcouponname( iccouponname );


            list.add(moblePassCard);
        }


        return list;
    }

    public int LoadMyPasscardCountForOrder(int cusId, int agentId, int agentype, double maxPaySum) throws Exception {

        HashMap<String, Object> htProperty = new HashMap<String, Object>();

        htProperty.put("cusId", cusId);
        htProperty.put("agentype", agentype);
        htProperty.put("maxPaySum", String.valueOf(maxPaySum));


        Object soapObj = service.getRespondData("CarCoolJsonService.asmx", "LoadMyPasscardCountForOrder", htProperty);


        // A null reply gives 0, the same value as a real count of zero.
        if (soapObj == null) {
            return 0;
        } else {
            return TypeConvert.ToInt(soapObj.toString());
        }
    }


    public boolean SendPhoneValidateCode(String phone) throws Exception {

        HashMap<String, Object> htProperty = new HashMap<String, Object>();

        htProperty.put("phone", phone);


        Object soapObj = service.getRespondData("CarCoolJsonService.asmx", "SendPhoneValidateCode", htProperty);


        // A null reply is reported as false. Anything else is left to TypeConvert.toBool to
        // interpret.
        if (soapObj == null) {
            return false;
        } else {
            return TypeConvert.toBool(soapObj);
        }
    }

    //判断是否允许参加分享
    public int CheckPhoneAllowDoShare(String phone) throws Exception {

        HashMap<String, Object> htProperty = new HashMap<String, Object>();

        htProperty.put("phone", phone);


        Object soapObj = service.getRespondData("CarCoolJsonService.asmx", "CheckPhoneAllowDoShare", htProperty);


        if (soapObj == null) {
            return 0;
        } else {
            Log.i("adiloglogloglog", "CheckPhoneAllowDoShare: " + soapObj.toString());
            // Any parse failure is caught and logged here, so the method then returns 0. That is
            // the same value as a null reply, and a caller cannot tell the two apart.
            try {
                Share11Bean share11Bean = JsonUtil.parseJson(soapObj.toString(), Share11Bean.class);
                // The result is taken from the parsed bean's data field as an int.
                return share11Bean.data;
            } catch ( Exception e ) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public String CheckPhoneValidateCode(String phone, String code) throws Exception {

        HashMap<String, Object> htProperty = new HashMap<String, Object>();

        htProperty.put("phone", phone);
        htProperty.put("code", code);


        Object soapObj = service.getRespondData("CarCoolJsonService.asmx", "CheckPhoneValidateCode", htProperty);


        // A null reply gives an empty string, and any other reply is handed back as raw text
        // without parsing.
        if (soapObj == null) {
            return "";
        } else {
            return soapObj.toString();
        }
    }

/**
 * 按时间获取合适的洗车员
 * */
    public int GetFitAgentByTime(double px, double py, int dayIndex, int timeIndex, int ordertype) throws Exception {

        HashMap<String, Object> htProperty = new HashMap<String, Object>();
        // Coordinates go out as String.valueOf(double) text: 121.5 becomes "121.5", and 0.0001
        // becomes "1.0E-4".
        htProperty.put("px", String.valueOf(px));
        htProperty.put("py", String.valueOf(py));
        // Key spellings such as "dayindex" next to "timeIndex" are passed through exactly as
        // written. Changing their case changes the request the service receives.
        htProperty.put("dayindex", String.valueOf(dayIndex));
        htProperty.put("timeIndex", String.valueOf(timeIndex));
        htProperty.put("ordertype", String.valueOf(ordertype));

        Object soapObj = service.getRespondData("CarCoolJsonService.asmx", "GetFitAgentByTime", htProperty);


        if (soapObj == null) {
            return 0;
        } else {
            String json = soapObj.toString();
            Log.i("adiloglogloglog", "GetFitAgentByTime: " + JSON.toJSONString(htProperty));
            Log.i("adiloglogloglog", "GetFitAgentByTime: " + json);


            // A null reply, an empty reply and "anyType{}" all end up as 0, so callers cannot tell
            // "no fitting agent" from "no answer".
            if (json.length() == 0 || json.equalsIgnoreCase("anyType{}")) {//判断返回的proxyId是否为默认值
                return 0;
            }

            return TypeConvert.ToInt(soapObj.toString());
        }
    }

    /**
     * Loads an agent's bookable time slots near a point. Each slot needs every listed key, or the
     * call throws.
     */
    public List<WashCarTimeEntity> LoadAgentPlanTimeList(double px, double py, int agentId, int ordertype) throws Exception {

        HashMap<String, Object> htProperty = new HashMap<String, Object>();
        htProperty.put("px", String.valueOf(px));
        htProperty.put("py", String.valueOf(py));
        htProperty.put("agentId", String.valueOf(agentId));
        htProperty.put("ordertype", String.valueOf(ordertype));

        Object soapObj = service.getRespondData("CarCoolJsonService.asmx", "LoadAgentPlanTimeList", htProperty);
        Log.i("adiloglogloglog444", "hmProperty: " + htProperty.toString());

        if (soapObj == null) {
            return null;
        }
        // 将返回的object对象转换成String对象
        String json = soapObj.toString();
        Log.i("adiloglogloglog444", "LoadAgentPlanTimeList: " + json);

        if (json.length() == 0 || json.equalsIgnoreCase("anyType{}")) {
            return null;
        }
        List<WashCarTimeEntity> list = new ArrayList<WashCarTimeEntity>();
        JSONArray jsonArray1 = new JSONArray(json);
        for (int i = 0; i < jsonArray1.length(); i++) {
            JSONObject jsonObject = jsonArray1.getJSONObject(i);
            WashCarTimeEntity washCarTimeEntity = new WashCarTimeEntity();

            String cPeriodName = jsonObject.getString("cperiodname");
            washCarTimeEntity.setCperiodname(cPeriodName);

            // The capacity and planned count are both read as ints. Nothing here compares them, so
            // any check for a full slot happens elsewhere.
            int iCapacity = jsonObject.getInt("icapacity");
            washCarTimeEntity.setIcapacity(iCapacity);

            int iDay = jsonObject.getInt("iday");
            washCarTimeEntity.setIday(iDay);

            int iPeriod = jsonObject.getInt("iperiod");
            washCarTimeEntity.setIperiod(iPeriod);

            int iPlanedCount = jsonObject.getInt("iplanedcount");
            washCarTimeEntity.setIplanedcount(iPlanedCount);


            String cflag = jsonObject.getString("cflag");
            washCarTimeEntity.setCflag(cflag);

            list.add(washCarTimeEntity);
        }

        return list;
    }

    /**
     * 根据下单是实时还是预约获取不同的时间id
     */
    public String GetEstimatedtimeValue(int isRealTimeOrder, int dayIndex, int timeIndex) throws Exception {

        HashMap<String, Object> htProperty = new HashMap<String, Object>();
        htProperty.put("ordertype", String.valueOf(isRealTimeOrder));
        htProperty.put("dayIndex", String.valueOf(dayIndex));
        htProperty.put("timeIndex", String.valueOf(timeIndex));

        Object soapObj = service.getRespondData("CarCoolJsonService.asmx", "GetEstimatedtimeValue", htProperty);


        if (soapObj == null) {
            return null;
        }
        // 将返回的object对象转换成String对象
        String json = soapObj.toString();
        if (json.length() == 0 || json.equalsIgnoreCase("anyType{}")) {
            return null;
        } else {
            return soapObj.toString();

        }
    }


    /**
     * 根据下单是实时还是预约获取不同的文本标签
     */
    public String GetEstimatedtimeCaption(int isRealTimeOrder, String estimatedtime) throws Exception {
        HashMap<String, Object> htProperty = new HashMap<String, Object>();
        htProperty.put("ordertype", String.valueOf(isRealTimeOrder));
        // String.valueOf on a null estimatedtime sends the text "null", not an absent value.
        htProperty.put("estimatedtime", String.valueOf(estimatedtime));

        Object soapObj = service.getRespondData("CarCoolJsonService.asmx", "GetEstimatedtimeCaption", htProperty);


        if (soapObj == null) {
            return null;
        }
        // 将返回的object对象转换成String对象
        String json = soapObj.toString();
        if (json.length() == 0 || json.equalsIgnoreCase("anyType{}")) {
            return null;
        } else {
            return soapObj.toString();

        }

    }


    /**
     * 立即新建订单时，根据当前时间得到当前可用的洗车员
     */
    public int GetFitAgent(double px, double py, AgentTypeEnum showType) throws Exception {

        HashMap<String, Object> htProperty = new HashMap<String, Object>();
        htProperty.put("px", String.valueOf(px));
        htProperty.put("py", String.valueOf(py));
        // The enum's getIndex() value is sent, not its name, so reordering or renumbering
        // AgentTypeEnum changes the request.
        htProperty.put("showtype", String.valueOf(showType.getIndex()));

        Object soapObj = service.getRespondData("CarCoolJsonService.asmx", "GetFitAgent", htProperty);


        if (soapObj == null) {
            return 0;
        }
        // 将返回的object对象转换成String对象

        int intresult = TypeConvert.ToInt(soapObj.toString());

        return intresult;
    }
    /**
     * 加载附近的洗车员列表
     */
    public List<AgentEntity> LoadNearByAgentList(double startpx, double startpy,
                                                 double endpx, double endpy, AgentTypeEnum showType, String expId) throws Exception {

        HashMap<String, Object> htProperty = new HashMap<String, Object>();
        htProperty.put("startpx", String.valueOf(startpx));
        htProperty.put("startpy", String.valueOf(startpy));
        htProperty.put("endpx", String.valueOf(endpx));
        htProperty.put("endpy", String.valueOf(endpy));
        htProperty.put("expId", expId);
        htProperty.put("showtype", String.valueOf(showType.getIndex()));

        Object soapObj = service.getRespondData("CarCoolJsonService.asmx", "LoadNearByAgentList", htProperty);


        if (soapObj == null) {
            return null;
        }
        // 将返回的object对象转换成String对象

        String json = soapObj.toString();
        Log.i("adfadfadsfd", "htProperty: " + htProperty.toString());
        Log.i("adfadfadsfd", "xml: " + json);

        if (json.length() == 0 || json.equalsIgnoreCase("anyType{}")) {
            return null;

        }
        List<AgentEntity> list = new ArrayList<AgentEntity>();
        JSONArray jsonArray = new JSONArray(json);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);

            AgentEntity agentEntity = new AgentEntity();

            agentEntity.setAgentid(jsonObject.getInt("iagentid"));
            agentEntity.setPx(jsonObject.getDouble("ipx"));
            agentEntity.setPy(jsonObject.getDouble("ipy"));
            agentEntity.setServicecount(jsonObject.getInt("iservicecount"));
            agentEntity.setScore(jsonObject.getDouble("ievalscore"));
            agentEntity.setGoodevalrate(jsonObject.getDouble("dgoodevalrate"));
            // The name and status go through getJsonString, while most other strings use
            // getString, which throws when the key is missing.
            agentEntity.setAgentname(getJsonString(jsonObject, "cagentname"));
            agentEntity.setStatus(getJsonString(jsonObject, "cstatus"));//营业状态
            // The integer status is mapped through WorkingStatusEnum.getWorkingStatusEnum. What an
            // unknown code maps to is decided there.
            agentEntity.setWorkingstatus(WorkingStatusEnum.getWorkingStatusEnum(jsonObject.getInt("iworkingstatus")));//工作状态
            agentEntity.setImgfilename(jsonObject.getString("cimgfilename"));
            agentEntity.setPhone(jsonObject.getString("cphone"));
            agentEntity.setMobile(jsonObject.getString("cmobile"));
            agentEntity.setCmemo(jsonObject.getString("cmemo"));// 备注
            agentEntity.setClevel(jsonObject.getString("clevel"));// 服务员等级
            // Unlike blimitone on pass cards, "bshopping" is read as an int, so the service is
            // expected to send a number here, not a boolean.
            agentEntity.setBshopping(jsonObject.getInt("bshopping"));// 是否在走购物单
            agentEntity.setCdistance(jsonObject.getString("cdistance"));// 距离
            agentEntity.setAddress(jsonObject.getString("caddress"));
            agentEntity.setCworktime(jsonObject.getString("cworktime"));//工作时间

            agentEntity.setCordertypes(jsonObject.getString("cordertypes"));//订单类型


            list.add(agentEntity);
        }

        return list;
    }

    /**
     * 洗车员分布
     */
    public List<AgentEntity> LoadNearByAgentList(double startpx, double startpy,
                                                 double endpx, double endpy, AgentTypeEnum showType) throws Exception {

        HashMap<String, Object> htProperty = new HashMap<String, Object>();

        htProperty.put("showtype", String.valueOf(showType.getIndex()));

        Object soapObj = service.getRespondData("CarCoolJsonService.asmx", "LoadNearByAgentList", htProperty);


        if (soapObj == null) {
            return null;
        }
        // 将返回的object对象转换成String对象

        String json = soapObj.toString();
        Log.i("adfadfadsfd", "xml: " + json);

        if (json.length() == 0 || json.equalsIgnoreCase("anyType{}")) {
            return null;

        } else {
            List<AgentEntity> list = new ArrayList<AgentEntity>();
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                AgentEntity agentEntity = new AgentEntity();

                agentEntity.setAgentid(jsonObject.getInt("iagentid"));
                agentEntity.setPx(jsonObject.getDouble("ipx"));
                agentEntity.setPy(jsonObject.getDouble("ipy"));
                agentEntity.setServicecount(jsonObject.getInt("iservicecount"));
                agentEntity.setScore(jsonObject.getDouble("ievalscore"));
                agentEntity.setGoodevalrate(jsonObject.getDouble("dgoodevalrate"));
                agentEntity.setAgentname(getJsonString(jsonObject, "cagentname"));

                agentEntity.setStatus(getJsonString(jsonObject, "cstatus"));//营业状态
                agentEntity.setWorkingstatus(WorkingStatusEnum.getWorkingStatusEnum(jsonObject.getInt("iworkingstatus")));//工作状态


                agentEntity.setImgfilename(jsonObject.getString("cimgfilename"));
                agentEntity.setPhone(jsonObject.getString("cphone"));
                agentEntity.setMobile(jsonObject.getString("cmobile"));
                agentEntity.setCmemo(jsonObject.getString("cmemo"));// 备注
                agentEntity.setClevel(jsonObject.getString("clevel"));// 服务员等级
                agentEntity.setBshopping(jsonObject.getInt("bshopping"));// 是否在走购物单
                agentEntity.setCdistance(jsonObject.getString("cdistance"));// 距离
                agentEntity.setAddress(jsonObject.getString("caddress"));


                list.add(agentEntity);
            }
            return list;
        }
    }

    /**
     * 新线上订单，分布洗车员
     */
    public List<AgentEntity> LoadNearByAgentList(double startpx, double startpy,
            double endpx, double endpy, AgentTypeEnum showType, int couponId, String orderId) throws Exception {

        /**
         * <p,value> value是Object类型，可以存放任意类型变量
         */
        HashMap<String, Object> htProperty = new HashMap<String, Object>();
        htProperty.put("startpx", String.valueOf( startpx ));
        htProperty.put("startpy", String.valueOf( startpy ));
        htProperty.put("endpx", String.valueOf( endpx ));
        htProperty.put("endpy", String.valueOf( endpy ));

        htProperty.put("showtype", String.valueOf(showType.getIndex()));


        // The coupon id always goes out as text, so 0 is sent as "0" rather than being omitted.
        htProperty.put("couponid", String.valueOf( couponId ));

        // The orderId key is sent only for non-empty ids. A null id and "" both leave it out of
        // the request entirely, which is different from sending an empty value.
        if (!TextUtils.isEmpty( orderId )) {
            htProperty.put("orderId", String.valueOf( orderId ));
        }

        Log.i("adiloglogloglog", "LoadNearByAgentList: " + htProperty.toString());

        Object soapObj = service.getRespondData( "CarCoolJsonService.asmx", "LoadNearByAgentList", htProperty );


        if (soapObj == null) {
            return null;
        }
        // 将返回的object对象转换成String对象

        String json = soapObj.toString();
        Log.i("adfadfadsfd", "xml: " + json);

        if (json.length() == 0 || json.equalsIgnoreCase( "anyType{}" )) {
            return null;

        } else {
            List<AgentEntity> list = new ArrayList<AgentEntity>();
            JSONArray jsonArray = new JSONArray( json );
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject( i );

                AgentEntity agentEntity = new AgentEntity();

                agentEntity.setAgentid( jsonObject.getInt( "iagentid" ) );
                agentEntity.setPx( jsonObject.getDouble( "ipx" ) );
                agentEntity.setPy( jsonObject.getDouble( "ipy" ) );
                agentEntity.setServicecount( jsonObject.getInt( "iservicecount" ) );
                agentEntity.setScore( jsonObject.getDouble( "ievalscore" ) );
                agentEntity.setGoodevalrate( jsonObject.getDouble( "dgoodevalrate" ) );
                agentEntity.setAgentname( getJsonString( jsonObject, "cagentname" ) );

                agentEntity.setStatus( getJsonString( jsonObject, "cstatus" ) );//营业状态
                agentEntity.setWorkingstatus( WorkingStatusEnum.getWorkingStatusEnum( jsonObject.getInt( "iworkingstatus" ) ) );//工作状态


                agentEntity.setImgfilename( jsonObject.getString( "cimgfilename" ) );
                agentEntity.setPhone( jsonObject.getString( "cphone" ) );
                agentEntity.setMobile( jsonObject.getString( "cmobile" ) );
                agentEntity.setCmemo( jsonObject.getString( "cmemo" ) );// 备注
                agentEntity.setClevel( jsonObject.getString( "clevel" ) );// 服务员等级
                agentEntity.setBshopping( jsonObject.getInt( "bshopping" ) );// 是否在走购物单
                agentEntity.setCdistance( jsonObject.getString( "cdistance" ) );// 距离
                agentEntity.setAddress( jsonObject.getString( "caddress" ) );


                list.add( agentEntity );
            }
            return list;
        }
    }

    /**
     *     我的收藏
     */
    public List<AgentEntity> LoadMyCollectAgentList(int cusID, AgentTypeEnum agentType, int pageSize, int pageIndex) throws Exception {
        /**
         * <p,value> value是Object类型，可以存放任意类型变量
         */
        HashMap<String, Object> htProperty = new HashMap<String, Object>();
        htProperty.put("cusId", String.valueOf(cusID));
        htProperty.put("agentType", String.valueOf(agentType.getIndex()));
        htProperty.put("pageSize", String.valueOf( pageSize ));
        htProperty.put("pageIndex", String.valueOf( pageIndex ));

        Object soapObj = service.getRespondData("CarCoolJsonService.asmx", "LoadMyCollectAgentList", htProperty);
        if (soapObj == null) {
            return null;
        }
        // 将返回的object对象转换成String对象

        String json = soapObj.toString();

        if (json.length() == 0 || json.equalsIgnoreCase("anyType{}")) {
            return null;

        } else {
            List<AgentEntity> agentsList = new ArrayList<AgentEntity>();
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                AgentEntity agentEntity = new AgentEntity();

                agentEntity.setAgentid(jsonObject.getInt("iagentid"));
                agentEntity.setPx(jsonObject.getDouble("ipx"));
                agentEntity.setPy(jsonObject.getDouble("ipy"));
                agentEntity.setServicecount(jsonObject.getInt("iservicecount"));
                agentEntity.setScore(jsonObject.getDouble("ievalscore"));
                agentEntity.setGoodevalrate(jsonObject.getDouble("dgoodevalrate"));
                agentEntity.setAgentname(getJsonString(jsonObject, "cagentname"));
                agentEntity.setStatus( getJsonString( jsonObject, "cstatus" ));
                // Only the collected and history lists read "iagenttype", and they read it with
                // getInt, so that key is required in those replies.
                agentEntity.setAgentType( jsonObject.getInt( "iagenttype" ) );
                // The image file name is read through getJsonString here, while the nearby-agent
                // lists read it with getString.
                agentEntity.setImgfilename(getJsonString(jsonObject, "cimgfilename"));

                agentsList.add(agentEntity);
            }

            return agentsList;
        }
    }

    /**
     * Loads agents the customer has used before, with the same null and empty rules as the
     * collected list, but without paging.
     */
    public List<AgentEntity> LoadMyHistoryAgentList(int cusID, AgentTypeEnum agentType) throws Exception {
        /**
         * <p,value> value是Object类型，可以存放任意类型变量
         */
        HashMap<String, Object> htProperty = new HashMap<String, Object>();
        htProperty.put("cusId", String.valueOf(cusID));
        htProperty.put("agentType", String.valueOf(agentType.getIndex()));

        Object soapObj = service.getRespondData("CarCoolJsonService.asmx", "LoadMyHistoryAgentList", htProperty);
        if (soapObj == null) {
            return null;
        }
        // 将返回的object对象转换成String对象

        String json = soapObj.toString();

        if (json.length() == 0 || json.equalsIgnoreCase("anyType{}")) {
            return null;

        } else {
            List<AgentEntity> agentsList = new ArrayList<AgentEntity>();
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                AgentEntity agentEntity = new AgentEntity();

                agentEntity.setAgentid(jsonObject.getInt("iagentid"));
                agentEntity.setPx(jsonObject.getDouble("ipx"));
                agentEntity.setPy(jsonObject.getDouble("ipy"));
                agentEntity.setServicecount(jsonObject.getInt("iservicecount"));
                agentEntity.setScore(jsonObject.getDouble("ievalscore"));
                agentEntity.setGoodevalrate(jsonObject.getDouble("dgoodevalrate"));
                agentEntity.setAgentname(getJsonString(jsonObject, "cagentname"));
                agentEntity.setStatus( getJsonString( jsonObject, "cstatus" ));
                agentEntity.setImgfilename(getJsonString(jsonObject, "cimgfilename"));
                agentEntity.setAgentType( jsonObject.getInt( "iagenttype") );

                agentsList.add(agentEntity);
            }
            return agentsList;
        }
    }

}
