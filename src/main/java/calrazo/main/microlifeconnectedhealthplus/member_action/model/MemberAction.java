package calrazo.main.microlifeconnectedhealthplus.member_action.model;

/**
 * One logged user action. The code names it only as a type; no member of it is used.
 */
public class MemberAction {
}
