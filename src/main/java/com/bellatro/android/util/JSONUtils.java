/*
 * Reads typed values from org.json objects with a caller-supplied default, turning missing keys,
 * JSON nulls and unreadable values into that default. Every getter looks up the key as given and,
 * if that slot is absent or JSON null, retries once with the first letter's case flipped by
 * oneWordUpperOrLowerCase, so "name" also matches "Name". getCharacter reads through getObject,
 * and getObject, getJSONArray and getJSONObject first reject empty objects through isEmpty, which
 * also treats the two shared EMPTY constants as empty. The other helpers parse JSON text, wrap a
 * list in an array, and flatten an array of objects into string maps.
 */
package com.bellatro.android.util;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public final class JSONUtils {

    /**
     * length() is overridden to return 0, so isEmpty, and with it the guards in getObject,
     * getJSONArray and getJSONObject, treats this shared instance as empty whatever keys are put
     * into it.
     */
    public static final JSONObject EMPTY_JSONOBJECT = new JSONObject(){

        @Override
        public int length() {
            return 0;
        }
        
    };
    
    /**
     * length() always returns 0, so isEmpty(JSONArray) reports this shared array as empty whatever
     * it holds.
     */
    public static final JSONArray EMPTY_JSONARRAY = new JSONArray(){
        
        @Override
        public int length() {
            return 0;
        }
    };
    
	/**
	 * JSONArray解析成List
	 * @param jsonArr
	 * @return
	 */
	public static List<Map<String, String>> convertJSON(JSONArray jsonArr) {
		Map<String, String> map;
		// jsonArr must not be null, since its length is read before any check; the list is sized
		// to the array but may end up shorter.
		List<Map<String, String>> listItem = new ArrayList<Map<String, String>>(jsonArr.length());
		for (int i = 0, m = jsonArr.length(); i < m; i++) {
			// optJSONObject yields null for elements that are not objects, such as numbers or
			// strings, so those elements are skipped rather than added as empty maps.
			JSONObject json = jsonArr.optJSONObject(i);
			if (json != null) {
				map = new HashMap<String, String>();
				for (Iterator<?> iter = json.keys(); iter.hasNext();) {
					String key = (String) iter.next();
					// Each value is stored as its optString text, so a number 3 becomes "3" and a
					// nested object becomes its JSON text.
					map.put(key, json.optString(key));
				}
				listItem.add(map);
			}
		}
		return listItem;
	}
	
	public static boolean getBoolean(JSONObject jsonObj, String key, boolean defaultValue) {
        boolean value = defaultValue;
        try {
            if (key == null && jsonObj == null) {
                return defaultValue;
            }
            // A key that is absent or holds JSON null is retried with its first letter's case
            // flipped; if that spelling is also absent, value keeps the default.
            if(jsonObj.isNull(key)){
                String keyTmp = oneWordUpperOrLowerCase(key);
                if(!jsonObj.isNull(keyTmp)){
                    value = jsonObj.getBoolean(keyTmp);
                }
            }else{
                value = jsonObj.getBoolean(key);
            }
        } catch (Exception e) {
            // A value that cannot be read as a boolean, or a null object, lands here and gives the
            // default.
            return defaultValue;
        }

        return value;
    }
    
    public static char getCharacter(JSONObject jsonObj, String key, char defaultValue){
        char value = defaultValue;
        
        // The default is passed in boxed, so when the key is missing getObject hands it back and
        // charAt(0) yields the same char; a number value 42 gives '4'.
        Object valueObj = getObject(jsonObj, key, defaultValue);
        if(valueObj != null && String.valueOf(valueObj).length() > 0){
            // The first character of the value's text is used. An empty string value returns
            // the default.
            value = String.valueOf(valueObj).charAt(0);
        }
        return value;
    }
	
	public static double getDouble(JSONObject jsonObj, String key, double defaultValue) {
        double value = defaultValue;
        try {
            if (key == null && jsonObj == null) {
                return defaultValue;
            }
            if(jsonObj.isNull(key)){
                String keyTmp = oneWordUpperOrLowerCase(key);
                if(!jsonObj.isNull(keyTmp)){
                    value = jsonObj.getDouble(keyTmp);
                }
            }else{
                value = jsonObj.getDouble(key);
            }
        } catch (Exception e) {
            return defaultValue;
        }

        return value;
    }

    public static float getFloat(JSONObject jsonObj, String key, float defaultValue) {
        float value = defaultValue;
        try {
            if (key == null && jsonObj == null) {
                return defaultValue;
            }
            if(jsonObj.isNull(key)){
                String keyTmp = oneWordUpperOrLowerCase(key);
                if(jsonObj.isNull(keyTmp)){
                    return value;
                }
                // The value is read as text and parsed with Float.valueOf, so "2.5" gives 2.5f,
                // while text that does not parse throws and returns the default.
                value = Float.valueOf(jsonObj.getString(keyTmp));
            }else{
                value = Float.valueOf(jsonObj.getString(key));
            }
        } catch (Exception e) {
            return defaultValue;
        }

        return value;
    }
	
    public static int getInt(JSONObject jsonObj, String key, int defaultValue) {
        int value = defaultValue;
        try {
            if (key == null && jsonObj == null) {
                return defaultValue;
            }
            if(jsonObj.isNull(key)){
                String keyTmp = oneWordUpperOrLowerCase(key);
                // Unlike getBoolean, getDouble and getLong, a missing alternate key returns here
                // at once; the result is the same default.
                if(jsonObj.isNull(keyTmp)){
                    return value;
                }
                value = jsonObj.getInt(keyTmp);
            }else{
                value = jsonObj.getInt(key);
            }
        } catch (Exception e) {
            return defaultValue;
        }

        return value;
    }
	
	public static JSONArray getJSONArray(JSONObject jsonObj, String key, JSONArray defaultValue) {
        JSONArray value = defaultValue;
        // Unlike the scalar getters, the object is checked with isEmpty and the key with
        // StringUtils.isNotEmpty before any lookup.
        if (isEmpty(jsonObj) || !StringUtils.isNotEmpty(key)) {
            return defaultValue;
        }

        try {
            if(!jsonObj.isNull(key)){
                value = jsonObj.getJSONArray(key);
            }else{
                String keyTmp = oneWordUpperOrLowerCase(key);
                if(!jsonObj.isNull(keyTmp)){
                    value = jsonObj.getJSONArray(keyTmp);
                }
            }
        } catch (Exception e) {

        }
        // If getJSONArray threw on a value of another type, value was never reassigned, so the
        // default comes back through the empty catch.
        return value;
    }
	
	public static JSONObject getJSONObject(JSONObject jsonObj, String key, JSONObject defaultValue) {
        JSONObject value = defaultValue;
        
        if (isEmpty(jsonObj) || !StringUtils.isNotEmpty(key)) {
            return defaultValue;
        }
        
        try {
            if(!jsonObj.isNull(key)){
                value = jsonObj.getJSONObject(key);
            }else{
                String keyTmp = oneWordUpperOrLowerCase(key);
                if(!jsonObj.isNull(keyTmp)){
                    value = jsonObj.getJSONObject(keyTmp);
                }
            }
        } catch (Exception e) {
        
        }
        // As in getJSONArray, a value that is not an object leaves the default in place.
        return value;
    }

    public static long getLong(JSONObject jsonObj, String key, long defaultValue) {
        long value = defaultValue;
        try {
            // Here either a null key or a null object returns the default straight away.
            if(key == null || jsonObj == null){
                return defaultValue;
            }
            
            if(jsonObj.isNull(key)){
                String keyTmp = oneWordUpperOrLowerCase(key);
                if(!jsonObj.isNull(keyTmp)){
                    value = jsonObj.getLong(keyTmp);
                }
            }else{
                value = jsonObj.getLong(key);
            }
        } catch (Exception e) {
            return defaultValue;
        }
        return value;
    }
    
	/**
	 * 从JSONObject中获取object对象
	 * @param jsonObj
	 * @param key
	 * @param defaultValue
	 * @return
	 */
    public static Object getObject(JSONObject jsonObj, String key, Object defaultValue){
        try {
            if (isEmpty(jsonObj) || !StringUtils.isNotEmpty(key)) {
                return defaultValue;
            }
            
            // isNull is checked before get because get throws for a missing key; JSON null counts
            // as missing, so it also triggers the flipped-case retry.
            Object value = jsonObj.isNull(key) ? null : jsonObj.get(key);
            if(value == null){
                String tmpKey = oneWordUpperOrLowerCase(key);
                value = jsonObj.isNull(tmpKey) ? null : jsonObj.get(tmpKey);
            }
            // The raw value is returned, so callers may receive a String, Number, Boolean,
            // JSONObject or JSONArray.
            return (value != null) ? value : defaultValue;
        } catch (Exception e) {
            
        }
        return defaultValue;
    }

    public static String getString(JSONObject jsonObj, String key, String defaultValue) {
        String value = defaultValue;
        if (key != null || jsonObj != null) {
            try {
                if(jsonObj.isNull(key)){
                    String keyTmp = oneWordUpperOrLowerCase(key);
                    if(!jsonObj.isNull(keyTmp)){
                        value = jsonObj.getString(keyTmp);
                    }
                }else{
                    value = jsonObj.getString(key);
                }
            } catch (Exception e) {
                
            }
        }
        // The literal text "null" becomes "", whether it came from the JSON or from defaultValue.
        if ("null".equals(value)) {
            value = "";
        }

        return value;
    }
    
    public static boolean isEmpty(JSONArray jsonArr){
        return jsonArr == null || jsonArr.length() == 0;
    }
    
    /**
     * Null and zero-length objects both count as empty; the getters that call this return their
     * default for either.
     */
    public static boolean isEmpty(JSONObject jsonObj){
        return jsonObj == null || jsonObj.length() == 0;
    }
    
    public static boolean isNotEmpty(JSONArray jsonArr){
        return !JSONUtils.isEmpty(jsonArr);
    }
    
    public static boolean isNotEmpty(JSONObject jsonObj){
        return !JSONUtils.isEmpty(jsonObj);
    }
    
    /**
     * Parses through the instrumentation library's init; invalid JSON is caught and handed to
     * LogUtils.printStackTrace, which has an empty body, and null is returned, as it is for text
     * StringUtils.isNotEmpty rejects.
     */
    public static JSONArray newJSONArray(String json){
        if(StringUtils.isNotEmpty(json)){
            try {
                return NBSJSONArrayInstrumentation.init(json);
            } catch (Exception e) {
                LogUtils.printStackTrace(e);
            }
        }
        return null;
    }
    
    /**
     * Always returns a new array, empty for a null or empty list; each element is put as is, so a
     * list of "a" and 1 gives ["a",1].
     */
    public static JSONArray newJSONArray(List<?> array){
        JSONArray jsonArr = new JSONArray();
        if(array != null && !array.isEmpty()){
            for(Object o:array){
                jsonArr.put(o);
            }
        }
        return jsonArr;
    }
    
    public static JSONObject newJSONObject(String json){
        if(StringUtils.isNotEmpty(json)){
            try {
                return NBSJSONObjectInstrumentation.init(json);
            } catch (Exception e) {
                LogUtils.printStackTrace(e);
            }
        }
        return null;
    }

    // 首字母大小写互换，用于兼容大小写不同的key
    private static String oneWordUpperOrLowerCase(String key) {
        String keyTmp = "";
        // charAt(0) needs a non-null, non-empty key; every caller wraps this call in a try whose
        // catch yields the default.
        char c = key.charAt(0);
        char c2 = Character.toUpperCase(c);
        // A char equal to its uppercase form is lowercased, otherwise uppercased: "userId" gives
        // "UserId", "UserId" gives "userId", and a key starting with a digit such as "1x" comes
        // back unchanged.
        if(c == c2){
            c2 = Character.toLowerCase(c);
            keyTmp = key.replaceFirst(String.valueOf(c), String.valueOf(c2));
        }else{
            keyTmp = key.replaceFirst(String.valueOf(c), String.valueOf(c2));
        }
        
        return keyTmp;
    }
}
