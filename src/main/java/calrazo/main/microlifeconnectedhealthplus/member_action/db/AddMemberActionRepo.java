package calrazo.main.microlifeconnectedhealthplus.member_action.db;

/**
 * Local store of member actions waiting for upload. The presenter only holds it as a field type;
 * no member of it is called.
 */
public class AddMemberActionRepo {
}
