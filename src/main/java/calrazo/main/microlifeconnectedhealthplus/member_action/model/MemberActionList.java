package calrazo.main.microlifeconnectedhealthplus.member_action.model;

/**
 * The member actions sent in one upload. The code names it only as a type; no member of it is used.
 */
public class MemberActionList {
}
