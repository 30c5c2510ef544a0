/*
 * Wraps fastjson parsing and serialisation so that parse errors are printed instead of thrown, and
 * stores objects in SPUtils as JSON text under a caller-chosen key. A failed single-object parse
 * gives null, while the list and map parsers always return a new, possibly empty, mutable
 * collection.
 */
package com.android.module.util;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsonUtil {

    public static <T> T parseJson(String sJson, Class<T> clazz) {

        Object obj = null;
        // Catches Throwable rather than Exception, so errors thrown during parsing also give null.
        try {
            obj = JSON.parseObject(sJson, clazz);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return (T) obj;

    }

    public static <T> List< T> parseJsonList(String sJson, Class<T> clazz) {

        List<T> list = new ArrayList<T>();
        try {
            // Logs the full input JSON at info level on every call.
            Log.i("adiloglogloglog", "parseJsonList: "+sJson);
            List<T> elist = JSON.parseArray(sJson, clazz);
            // A null result adds nothing, so the caller still gets an empty list.
            if(elist!=null)list.addAll(elist);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static List<Map<String, Object>> parseJsonListMap(String sJson) {

        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        try {
            List<Map<String, Object>> elist = JSON.parseObject(sJson,
                    new TypeReference<List<Map<String, Object>>>() {
                    });
            if(elist!=null)list.addAll(elist);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static Map<String, Object> parseJsonMap(String sJson) {

        Map<String, Object> map = new HashMap<String, Object>();
        try {
            Map<String, Object> emap = JSON.parseObject(sJson,
                    new TypeReference<Map<String, Object>>() {
                    });
            if(emap!=null)map.putAll(emap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    public static String beanToJson(Object o) {
        return JSON.toJSONString(o);
    }

    public static void putEntity(Context context, String key, Object o) {
        String json = JSON.toJSONString(o);

        SPUtils.put(context, key, json);

    }

    public static <T> T getEntity(Context context, String key, Class<T> clazz) {
        // A key never written reads as the default ""; a non-string stored value becomes its text
        // through String.valueOf.
        String json = String.valueOf(SPUtils.get(context, key, ""));
        return parseJson(json, clazz);
    }


    public static <T> List<T> getEntityList(Context context, String key, Class<T> clazz) {
        String json = String.valueOf(SPUtils.get(context, key, ""));
        Log.i("adiloglogloglog911", "getEntityList: "+json);
        return parseJsonList(json,clazz);
    }

    //序列化list
    public static  <T> void putEntity(Context context, String key,List<T> list) {
        // Chosen over the Object overload when the argument's static type is a List; both store
        // the same kind of JSON text, which getEntityList reads back.
        String json = JSON.toJSONString(list);

        SPUtils.put(context, key, json);

    }


}
