package calrazo.main.microlifeconnectedhealthplus.member_action.listener;

import calrazo.main.microlifeconnectedhealthplus.member_action.model.AddMemberActionResponse;
import calrazo.main.microlifeconnectedhealthplus.member_action.model.MemberActionList;

/**
 * Result of a member-action upload, with the list that was sent.
 */
public interface OnAddMemberActionListener {
    void onSuccess(MemberActionList userList, AddMemberActionResponse response);

    void onError(MemberActionList errorList);
}
