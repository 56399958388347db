/*
 * Declares what a presenter offers: uploading one member action for an account ID, receiving
 * network-status events, and ending that network-status listening.
 */
package calrazo.main.microlifeconnectedhealthplus.member_action.presenter;

import calrazo.main.microlifeconnectedhealthplus.member_action.model.MemberAction;
import calrazo.main.microlifeconnectedhealthplus.member_action.model.NetWorkEventBus;

public interface IAddMemberActionPresenter {

    public void uploadAction(String accountID, MemberAction memberAction);

    void networkStatusChanged(final NetWorkEventBus netWorkEventBus);

    void unRegisterNetWorkStatus();
}
