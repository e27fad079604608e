/*
 * Serializable record of an id, a name, a timestamp, a price map and a note. The constructor keeps
 * the defaults in place of empty or null input.
 */
package com.quadavik.event;

import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.payloads.SerializableModel;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class TimelineCacheEntry extends SerializableModel implements Serializable {

    /**
     * The defaults stand until the constructor runs, and the price map keeps insertion order.
     */
    private int id = -1;
    private String name = "";
    private long timestamp;
    private LinkedHashMap<Double, Long> priceMap = new LinkedHashMap<Double, Long>();
    private String note = "";

    public TimelineCacheEntry(int id, String name, long timestamp,  LinkedHashMap<Double, Long> priceMap,String note) {
        this.id = id;
        // A null or empty name keeps the default "", so getName does not return null for those
        // inputs.
        if (StringUtils.isNotEmpty(name)){
            this.name = name;
        }
        this.timestamp = timestamp;
        // A null map keeps the default empty map; any other map is kept as passed, not copied.
        if (priceMap !=null){
            this.priceMap = priceMap;
        }
        // Like the name, a null or empty note leaves "" in place.
        if (StringUtils.isNotEmpty(note)){
            this.note = note;
        }
    }
    public int getId() {
        return id;
    }

    /**
     * The id is the only field with a setter; the rest are set only in the constructor.
     */
    public void setId(int id) {
        this.id = id;
    }
    public String getName() {
        return name;
    }

    public long getTimestamp() {
        return timestamp;
    }
    /**
     * Returns the stored map itself, so callers can change this entry's prices through it.
     */
    public LinkedHashMap<Double, Long> getPriceMap() {
        return priceMap;
    }
    public String getNote() {
        return note;
    }

}
