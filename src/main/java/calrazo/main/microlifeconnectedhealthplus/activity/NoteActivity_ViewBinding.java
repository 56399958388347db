/*
 * Connects NoteActivity's note-dialog widgets to its fields and sends clicks on eight of them to
 * its single onClick(View) handler, using ButterKnife's binding helpers. The two-argument
 * constructor looks up each view by id under a source view and stores it on the activity. For
 * clickable views it also keeps a private reference, so the listener can be detached later.
 * unbind() undoes all of this once: it clears the activity fields, removes the listeners and drops
 * the references, and a second call throws.
 */
package calrazo.main.microlifeconnectedhealthplus.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import calrazo.main.microlifeconnectedhealthplus.R;

public class NoteActivity_ViewBinding implements Unbinder {
    private NoteActivity target;

    /**
     * Each view* field holds the same View that got a click listener in the constructor. unbind()
     * needs it to remove that listener, because by then the matching activity field has already
     * been set to null.
     */
    private View viewDialogNoteCancel;

    private View viewDialogNoteSave;

    private View viewNoteCamera;

    private View viewNotePhoto;

    private View viewNoteRecordPlayImg;

    private View viewNoteNoteImgClear;

    private View viewNoteImgRecordingClear;

    private View viewNoteRecording;

    /**
     * Binds against the window's decor view, so each id below is searched across the whole window
     * content; setContentView must already have run, or the required lookups fail.
     */
    public NoteActivity_ViewBinding(NoteActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Runs top to bottom in one pass. The first id that is missing under source, or that is found
     * with a different widget type, stops binding with an exception. Fields assigned before it
     * stay set and the rest stay untouched.
     */
    public NoteActivity_ViewBinding(final NoteActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and the method only so that a failed lookup
        // produces a readable error; it has no effect when the lookup succeeds.
        view = Utils.findRequiredView(source, R.id.dialog_note_cancel, "field 'dialogNoteCancel' and method 'onClick'");
        target.dialogNoteCancel = Utils.castView(view, R.id.dialog_note_cancel, "field 'dialogNoteCancel'", ImageButton.class);
        viewDialogNoteCancel = view;
        // Every clickable view forwards to the same onClick(View) and passes the clicked view, so
        // the activity tells the buttons apart by that view. The debouncing wrapper drops clicks
        // that arrive before the main thread has re-enabled clicks, so a quick double tap calls
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_note_save, "field 'dialogNoteSave' and method 'onClick'");
        target.dialogNoteSave = Utils.castView(view, R.id.dialog_note_save, "field 'dialogNoteSave'", ImageButton.class);
        viewDialogNoteSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views with no click handling are looked up and type-checked in one call and are not kept
        // here, since nothing has to be detached from them later.
        target.dialogNoteEdit = Utils.findRequiredViewAsType(source, R.id.dialog_note_edit, "field 'dialogNoteEdit'", EditText.class);
        target.dialogNoteImg = Utils.findRequiredViewAsType(source, R.id.dialog_note_img, "field 'dialogNoteImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.note_note_img_clear, "field 'noteNoteImgClear' and method 'onClick'");
        target.noteNoteImgClear = Utils.castView(view, R.id.note_note_img_clear, "field 'noteNoteImgClear'", ImageView.class);
        viewNoteNoteImgClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.noteRecordingTxt = Utils.findRequiredViewAsType(source, R.id.note_recording_txt, "field 'noteRecordingTxt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.note_img_recording_clear, "field 'noteImgRecordingClear' and method 'onClick'");
        target.noteImgRecordingClear = Utils.castView(view, R.id.note_img_recording_clear, "field 'noteImgRecordingClear'", ImageView.class);
        viewNoteImgRecordingClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.noteRecordingLinear = Utils.findRequiredViewAsType(source, R.id.note_recording_linear, "field 'noteRecordingLinear'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.note_camera, "field 'noteCamera' and method 'onClick'");
        target.noteCamera = Utils.castView(view, R.id.note_camera, "field 'noteCamera'", ImageView.class);
        viewNoteCamera = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.note_photo, "field 'notePhoto' and method 'onClick'");
        target.notePhoto = Utils.castView(view, R.id.note_photo, "field 'notePhoto'", ImageView.class);
        viewNotePhoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.note_recording, "field 'noteRecording' and method 'onClick'");
        target.noteRecording = Utils.castView(view, R.id.note_recording, "field 'noteRecording'", ImageView.class);
        viewNoteRecording = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.noteBottomLinear = Utils.findRequiredViewAsType(source, R.id.note_bottom_linear, "field 'noteBottomLinear'", LinearLayout.class);
        target.noteRootLinear = Utils.findRequiredViewAsType(source, R.id.note_root_linear, "field 'noteRootLinear'", RelativeLayout.class);
        target.noteImgRela = Utils.findRequiredViewAsType(source, R.id.note_img_rela, "field 'noteImgRela'", RelativeLayout.class);
        target.circleView = Utils.findRequiredViewAsType(source, R.id.circleView, "field 'circleView'", ImageView.class);
        target.noteRecording1 = Utils.findRequiredViewAsType(source, R.id.note_recording_1, "field 'noteRecording1'", ImageView.class);
        target.circleView1 = Utils.findRequiredViewAsType(source, R.id.circleView1, "field 'circleView1'", ImageView.class);
        target.noteRecordTimeTxt = Utils.findRequiredViewAsType(source, R.id.note_record_time_txt, "field 'noteRecordTimeTxt'", TextView.class);
        target.noteRecordTimeLinear = Utils.findRequiredViewAsType(source, R.id.note_record_time_linear, "field 'noteRecordTimeLinear'", LinearLayout.class);
        // Last click binding. Adding another clickable view means adding a view* field for it here
        // and clearing that field in unbind().
        view = Utils.findRequiredView(source, R.id.note_record_play_img, "field 'noteRecordPlayImg' and method 'onClick'");
        target.noteRecordPlayImg = Utils.castView(view, R.id.note_record_play_img, "field 'noteRecordPlayImg'", ImageView.class);
        viewNoteRecordPlayImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Runs only once per instance: the target is taken and cleared before anything else, so a
     * second call finds null and throws instead of touching the activity again.
     */
    @Override
    public void unbind() {
        NoteActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every widget field the constructor set, so activity code that reads these fields
        // after unbinding sees null.
        target.dialogNoteCancel = null;
        target.dialogNoteSave = null;
        target.dialogNoteEdit = null;
        target.dialogNoteImg = null;
        target.noteNoteImgClear = null;
        target.noteRecordingTxt = null;
        target.noteImgRecordingClear = null;
        target.noteRecordingLinear = null;
        target.noteCamera = null;
        target.notePhoto = null;
        target.noteRecording = null;
        target.noteBottomLinear = null;
        target.noteRootLinear = null;
        target.noteImgRela = null;
        target.circleView = null;
        target.noteRecording1 = null;
        target.circleView1 = null;
        target.noteRecordTimeTxt = null;
        target.noteRecordTimeLinear = null;
        target.noteRecordPlayImg = null;

        // Removing each listener breaks the link from the view back to the activity, which each
        // anonymous listener holds; the view references are dropped after that.
        viewDialogNoteCancel.setOnClickListener(null);
        viewDialogNoteCancel = null;
        viewDialogNoteSave.setOnClickListener(null);
        viewDialogNoteSave = null;
        viewNoteNoteImgClear.setOnClickListener(null);
        viewNoteNoteImgClear = null;
        viewNoteImgRecordingClear.setOnClickListener(null);
        viewNoteImgRecordingClear = null;
        viewNoteCamera.setOnClickListener(null);
        viewNoteCamera = null;
        viewNotePhoto.setOnClickListener(null);
        viewNotePhoto = null;
        viewNoteRecording.setOnClickListener(null);
        viewNoteRecording = null;
        viewNoteRecordPlayImg.setOnClickListener(null);
        viewNoteRecordPlayImg = null;
    }
}
