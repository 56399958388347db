/*
 * Implements the presenter contract and the upload-result listener in one class, so a single
 * object can take an upload request, receive its success or error callback, and react to
 * network-status events delivered by EventBus. It keeps an API client, the view and a repository
 * as fields. The constructor and every method body shown hold no statements, so each call returns
 * without effect and the fields stay null.
 */
package calrazo.main.microlifeconnectedhealthplus.member_action.presenter;

import calrazo.main.microlifeconnectedhealthplus.member_action.api.ApiClient;
import calrazo.main.microlifeconnectedhealthplus.member_action.db.AddMemberActionRepo;
import calrazo.main.microlifeconnectedhealthplus.member_action.listener.OnAddMemberActionListener;
import calrazo.main.microlifeconnectedhealthplus.member_action.model.AddMemberActionResponse;
import calrazo.main.microlifeconnectedhealthplus.member_action.model.MemberAction;
import calrazo.main.microlifeconnectedhealthplus.member_action.model.MemberActionList;
import calrazo.main.microlifeconnectedhealthplus.member_action.model.NetWorkEventBus;
import calrazo.main.microlifeconnectedhealthplus.member_action.view.IAddMemberActionView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddMemberActionPresenter  implements IAddMemberActionPresenter,OnAddMemberActionListener {

    private static final String TAG = "AddMemberActionPresente";
    private  ApiClient apiClient;
    private IAddMemberActionView addMemberActionView;
    private AddMemberActionRepo db;

    /**
     * The view argument is not stored, yet AddMemberActionRequest passes its view through this
     * constructor.
     */
    public AddMemberActionPresenter(IAddMemberActionView addMemberActionView){
    }

    @Override
    public void uploadAction(String accountID, MemberAction memberAction) {

    }

    @Override
    public void onSuccess(MemberActionList userList, AddMemberActionResponse response) {

    }

    @Override
    public void onError(MemberActionList errorList) {

    }

    /**
     * EventBus calls this on the Android main thread for each posted NetWorkEventBus, and only
     * while this object is registered with a bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void  networkStatusChanged(final NetWorkEventBus netWorkEventBus){

    }

    @Override
    public void unRegisterNetWorkStatus() {

    }
}
