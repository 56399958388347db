package calrazo.main.microlifeconnectedhealthplus.member_action.model;

/**
 * Network status change, delivered on EventBus to the presenter. The code names it only as a type; no member of it is used.
 */
public class NetWorkEventBus {
}
