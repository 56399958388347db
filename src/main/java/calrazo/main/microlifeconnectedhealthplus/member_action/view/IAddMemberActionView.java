/*
 * Interface with no methods, taken by the presenters as their view.
 */
package calrazo.main.microlifeconnectedhealthplus.member_action.view;

public interface IAddMemberActionView {
}
