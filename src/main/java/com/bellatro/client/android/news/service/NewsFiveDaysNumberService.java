/*
 * Remembers five counts per industry id from the first article-list response, then adds them as
 * request parameters to later list requests. All state is one static HashMap.
 * putNewsFiveDaysNumber fills an entry only once, and only removeIndustry clears it so the next
 * response can refill it.
 */
package com.bellatro.client.android.news.service;

import com.bellatro.android.util.JSONUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 五天内新闻的条数的对应类
 */
public class NewsFiveDaysNumberService {
    /**
     * Each array holds five counts: index 0 maps to num and index i to num followed by i.
     */
    public  static Map<Integer,Integer[]> map = new HashMap<Integer,Integer[]>();

    public NewsFiveDaysNumberService() {
    }
    public static void addIndustry(Integer key, Integer[] value) {
        map.put(key, value);
    }

    public static Integer[] getIndustryNum(Integer id){
        Integer[] value = map.get(id);
        return value;
    }
    public static boolean isEmpty(Integer id){
        Integer[] value = map.get(id);
        return value == null;
    }

    public static void putNewsFiveDaysNumber(int industryId, JSONObject result){
        if(isEmpty(industryId)){
            int len = 5;
            Integer[] value = new Integer[len];
            for (int i = 0; i < value.length; i++) {
                if(i == 0){
                    // A missing key defaults to 1; for example, a result with only num=7 stores
                    // {7,1,1,1,1}.
                    value[i] =  JSONUtils.getInt(result, "num", 1);
                }else{
                    value[i] =  JSONUtils.getInt(result, "num" + i, 1);
                }
            }
            NewsFiveDaysNumberService.addIndustry(industryId, value);
        }
    }

    public static void addNewsFiveDaysNumber(int industryId, Map<String, String> params){
        // Adds nothing when no counts are stored for this industry.
        if(!isEmpty(industryId)){
            Integer[] value = NewsFiveDaysNumberService.getIndustryNum(industryId);
            for (int i = 0; i < value.length; i++) {
                if(i == 0){
                    params.put("num",value[i]+"");
                }else{
                    params.put("num"+i,value[i]+"");
                }
            }
        }
    }

    /**
     * 移除对列里面的索引
     * @param id 索引id
     */
    public static void removeIndustry(Integer id){
        map.remove(id);
    }
}
