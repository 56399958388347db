package calrazo.main.microlifeconnectedhealthplus.model;

/**
 * The latest record of a kind: how many whole days ago it was taken, and its date.
 */
public class Distance {
    private int distance_day;
    private String date;

    public void setDistance_day(int distance_day) {
        this.distance_day = distance_day;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
