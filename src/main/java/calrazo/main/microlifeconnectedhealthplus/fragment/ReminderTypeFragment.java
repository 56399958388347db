/*
 * Lists reminder types for the AlarmClock passed in the arguments, marks the alarm's current type
 * and writes the tapped type back into that alarm. Tapping the last entry hides this fragment and
 * stacks ReminderTypeCustomFragment over it. When this fragment shows again, a type stored in
 * shared preferences under defaultType replaces the selection. Leaving by the back button or the
 * back key removes the fragment and hands the same alarm object to the AddReminderActivity held in
 * its static field.
 */
package calrazo.main.microlifeconnectedhealthplus.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.Util.AppUtil;
import calrazo.main.microlifeconnectedhealthplus.activity.AddReminderActivity;
import calrazo.main.microlifeconnectedhealthplus.adapter.ReminderTypeAdapter;
import calrazo.main.microlifeconnectedhealthplus.model.AlarmClock;

public class ReminderTypeFragment extends BaseFragment {
  private static final String TAG = "ReminderTypeFragment";

  private ReminderTypeAdapter adapter;
  @BindView(R.id.type_recyclerView)
  RecyclerView typeRecyclerView;
  @BindView(R.id.back_add_reminder)
  Button backAddReminder;

  private List<Boolean> booleanList;

  private String[] types;
  private AlarmClock alarmClock;

  /**
   * Stores the alarm as a parcelable under the key that onCreate reads; a fragment created any
   * other way has no arguments and fails there.
   */
  public ReminderTypeFragment getInstance(AlarmClock alarmClock) {
    ReminderTypeFragment fragment = new ReminderTypeFragment();
    Bundle bundle = new Bundle();
    bundle.putParcelable("alarm", alarmClock);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    alarmClock = getArguments().getParcelable("alarm");
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_type_reminder;
  }

  @Override
  protected void initView(View view, Bundle savedInstanceState) {
    ButterKnife.bind(this, view);
    initParam();
  }

  @Override
  public void initParam() {
    // This order is the adapter's row order, and the last entry is the one that opens the custom
    // type screen.
    types = new String[]{getString(R.string.TakeReadings),
        getString(R.string.TakeMedicine),
        getString(R.string.VisitTheDoctor),
        getString(R.string.Other)};
    booleanList = new ArrayList<>();
    setBoolean();
    typeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    adapter = new ReminderTypeAdapter(getActivity(), booleanList, types);
    typeRecyclerView.setAdapter(adapter);
    adapter.setOnReminderTypeClickListener(v -> {
      reSetBoolean();
      // The tapped row's adapter position indexes types directly, so the adapter must list the
      // types in this same order.
      int id = typeRecyclerView.getChildAdapterPosition(v);
      booleanList.add(id, true);
      alarmClock.setAlarmType(types[id]);
      adapter.notifyDataSetChanged();
      if (id == types.length - 1) {

        // The hide depends on this fragment having been added with the tag ReminderTypeFragment;
        // otherwise requireNonNull throws.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        ReminderTypeCustomFragment fragment = ReminderTypeCustomFragment.getInstance();
        Fragment mFragment = getFragmentManager().findFragmentByTag("ReminderTypeFragment");
        transaction.hide(Objects.requireNonNull(mFragment));
        transaction.addToBackStack("ReminderTypeFragment");
        transaction.add(R.id.add_reminder_frame, fragment, "ReminderTypeCustomFragment")
            .commit();
        // This is read right after the commit, before the custom screen has run, so the alarm
        // takes the previously stored default type, or the first type if none is stored.
        String txt = AppUtil.getSharedPref(getActivity(), "CalrazoHealth")
            .getString("defaultType", types[0]);
        alarmClock.setAlarmType(txt);
      }
    });

  }

  private void reSetBoolean() {
    for (int i = 0; i < types.length; i++) {
      booleanList.add(i, false);
    }
  }

  // The last type is selected when the alarm's type matches none of the others.
  private void setBoolean() {
    // For example, with four types and the alarm holding the second: k counts mismatches among the
    // first three and reaches 2, so the last entry gets 2 == 3, false. With no match k reaches 3
    // and the last entry is true.
    int k = 0;
    for (int i = 0; i < types.length; i++) {
      if (i == types.length - 1) {
        booleanList.add(i, k == i);
      } else {
        if (!types[i].equals(alarmClock.getAlarmType())) {
          k++;
        }
        booleanList.add(i, types[i].equals(alarmClock.getAlarmType()));
      }

    }
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // This runs when the custom screen is popped and this one shows again. A stored type equal to
    // the first entry, or no stored type, leaves the selection unchanged.
    if (!hidden) {
      String txt = AppUtil.getSharedPref(Objects.requireNonNull(getActivity()), "CalrazoHealth")
          .getString("defaultType", types[0]);
      if (!txt.equals(types[0])) {
        alarmClock.setAlarmType(txt);
        adapter.setDefaultType(txt);
        adapter.notifyDataSetChanged();
      }

    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // The root view must be focusable and focused to receive key events through this listener.
    Objects.requireNonNull(getView()).setFocusableInTouchMode(true);
    getView().requestFocus();
    getView().setOnKeyListener((v, keyCode, event) -> {
      // Both the down and up events of the back key are consumed so the activity does not also
      // handle them, but only the up event closes this screen.
      if (keyCode == KeyEvent.KEYCODE_BACK) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
          getFragmentManager().beginTransaction()
              .remove(ReminderTypeFragment.this)
              .commit();

          ((AddReminderActivity) AddReminderActivity.addReminder).typeTxt(alarmClock);
        }
        return true;
      }
      return false;
    });
  }

  @OnClick(R.id.back_add_reminder)
  public void onClick() {

    getFragmentManager().beginTransaction()
        .remove(ReminderTypeFragment.this)
        .commit();

    ((AddReminderActivity) AddReminderActivity.addReminder).typeTxt(alarmClock);
  }
}
