package calrazo.main.microlifeconnectedhealthplus.member_action.model;

/**
 * The server's reply to a member-action upload. The code names it only as a type; no member of it is used.
 */
public class AddMemberActionResponse {
}
