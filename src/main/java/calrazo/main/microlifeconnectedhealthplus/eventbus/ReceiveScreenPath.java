/*
 * Holds a path string with a start day, an end day and an optional position id, each with its own
 * getter and setter. Both constructors write the given values to a warning-level log line under
 * one shared tag before storing them.
 */
package calrazo.main.microlifeconnectedhealthplus.eventbus;

import android.util.Log;

public class ReceiveScreenPath {

    private String path;
    private String startDay;
    private String endDay;
    private String position_id;

    /**
     * Leaves position_id null, so getPosition_id returns null until setPosition_id is called.
     */
    public ReceiveScreenPath(String path, String startDay, String endDay) {
        Log.w("0919 ReceiveScreenPath","start:"+startDay+", end:"+endDay);
        this.path = path;
        this.startDay = startDay;
        this.endDay = endDay;
    }

    /**
     * Same as the three-argument form, but also stores position_id and adds it to the log line.
     */
    public ReceiveScreenPath(String path, String startDay, String endDay,String position_id) {
        Log.w("0919 ReceiveScreenPath","start:"+startDay+", end:"+endDay+", position_id:"+position_id);
        this.path = path;
        this.startDay = startDay;
        this.endDay = endDay;
        this.position_id = position_id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
    public void setStartDay(String startDay){
        this.startDay = startDay;
    }
    public String getStartDay(){
        return this.startDay;
    }
    public void setEndDay(String endDay){
        this.endDay = endDay;
    }
    public String getEndDay(){
        return this.endDay;
    }
    public void setPosition_id(String position_id){
        this.position_id = position_id;
    }
    public String getPosition_id(){
        return this.position_id;
    }
}
