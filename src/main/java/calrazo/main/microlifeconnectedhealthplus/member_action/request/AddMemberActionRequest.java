/*
 * Extends the presenter with one method per user event. Each method passes a fixed event-ID
 * string, a second ID string and an event-name string to the private addLogEvent helper. The
 * second string is "1", "2" or "3" for the add, delete and history events of the three measurement
 * kinds and for their matching turn-on events; ClearDataAfterUpload also uses "1". Every other
 * event passes "0". addLogEvent holds no statements, so as shown none of these calls sends or
 * stores anything.
 */
package calrazo.main.microlifeconnectedhealthplus.member_action.request;

import android.content.Context;

import calrazo.main.microlifeconnectedhealthplus.member_action.presenter.AddMemberActionPresenter;
import calrazo.main.microlifeconnectedhealthplus.member_action.view.IAddMemberActionView;

/**
 * Every send method passes three plain strings to addLogEvent. Callers therefore choose an event
 * by calling a method, not by passing IDs themselves.
 */
public class AddMemberActionRequest extends AddMemberActionPresenter{
    public AddMemberActionRequest(IAddMemberActionView addMemberActionView) {
        super(addMemberActionView);
    }

    /**
     * The Context is accepted but not used, so both constructors build the same object.
     */
    public AddMemberActionRequest(IAddMemberActionView addMemberActionView, Context context) {
        super(addMemberActionView);
    }

    public void sendLogin() {
        addLogEvent("1","0","Login");
    }

    public void sendChangePassword() {
        addLogEvent("3","0","ChangePassword");
    }

    public void sendEditProfile() {
        addLogEvent("16","0","EditProfile");
    }

    public void sendEditBirthProfile() {
        addLogEvent("17","0","EditBirthProfile");
    }

    /**
     * Contact events take IDs 101 to 104, and the share events take 111 to 113, always with "0".
     */
    public void sendAddMailContact() {
        addLogEvent("101","0","AddMailContact");
    }

    public void sendEditMailContact() {
        addLogEvent("102","0","EditMailContact");
    }

    public void sendDeleteMailContact() {
        addLogEvent("103","0","DeleteMailContact");
    }

    public void sendShowMailContacts() {
        addLogEvent("104","0","ShowMailContacts");
    }

    public void sendMailShareBloodPresure() {
        addLogEvent("111","0","ShareBloodPresure");
    }

    public void sendMailShareWeight() {
        addLogEvent("112","0","ShareWeight");
    }

    public void sendMailShareTemperature() {
        addLogEvent("113","0","ShareTemperature");
    }

    /**
     * Measurement events follow one numbering: each kind sits 30 above the last (131, 161, 191),
     * and the last digit is 1 for add, 2 for delete and 4 for history. For example, weight history
     * is 160 + 4 = 164 with second string "2".
     */
    public void sendAddBloodPresure() {
        addLogEvent("131","1","AddBloodPresure");
    }

    public void sendDeleteBloodPresure() {
        addLogEvent("132","1","DeleteBloodPresure");
    }

    public void sendBloodPresureHistory() {
        addLogEvent("134","1","BloodPresureHistory");
    }

    public void sendAddWeight() {
        addLogEvent("161","2","AddWeight");
    }

    public void sendDeleteWeight() {
        addLogEvent("162","2","DeleteWeight");
    }

    public void sendWeightHistory() {
        addLogEvent("164","2","WeightHistory");
    }

    public void sendAddTemperature() {
        addLogEvent("191","3","AddTemperature");
    }

    public void sendDeleteTempraturee() {
        addLogEvent("192","3","DeleteTempraturee");
    }

    public void sendTemperatureHistory() {
        addLogEvent("194","3","TemperatureHistory");
    }

    /**
     * Reminder IDs 201 to 203 pass "0" even though each names a measurement kind.
     */
    public void sendAddBloodPresureRemind() {
        addLogEvent("201","0","AddBloodPresureRemind");
    }

    public void sendAddWeightRemind() {
        addLogEvent("202","0","AddWeightRemind");
    }

    public void sendAddTemperatureRemind() {
        addLogEvent("203","0","AddTemperatureRemind");
    }

    /**
     * Turn-on IDs 231 to 235 carry the second string of their kind: 231 and 232 use "1", and 233
     * to 235 use "2".
     */
    public void sendTurnOnSystolicPressure() {
        addLogEvent("231","1","TurnOnSystolicPressure");
    }

    public void sendTurnOnDiastolicPressure() {
        addLogEvent("232","1","TurnOnDiastolicPressure");
    }

    public void sendTurnOnWeight() {
        addLogEvent("233","2","TurnOnWeight");
    }

    public void sendTurnOnBMI() {
        addLogEvent("234","2","TurnOnBMI");
    }

    public void sendTurnOnBodyFat() {
        addLogEvent("235","2","TurnOnBodyFat");
    }

    public void sendClearDataAfterUpload() {
        addLogEvent("261","1","ClearDataAfterUpload");
    }

    public void sendEditRiskFactors() {
        addLogEvent("291","0","EditRiskFactors");
    }

    public void sendAbout() {
        addLogEvent("501","0","About");
    }

    public void sendHealthInfo() {
        addLogEvent("502","0","HealthInfo");
    }

    /**
     * Takes the event ID, the second ID string and the display name in that order, matching every
     * call above.
     */
    private void addLogEvent(String eventID, String deviceID, String eventName){

    }
}
