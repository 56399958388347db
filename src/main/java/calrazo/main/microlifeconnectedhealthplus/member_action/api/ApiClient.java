package calrazo.main.microlifeconnectedhealthplus.member_action.api;

/**
 * Client for the member-action upload. The presenter only holds it as a field type; no member of
 * it is called.
 */
public class ApiClient {
}
