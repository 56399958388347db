/*
 * Lets the user attach a text note, one photo and one voice clip to a single stored measurement,
 * then saves them locally and, unless account_id is "-1", to the cloud as well. initParam reads
 * which record to edit from shared preferences, and each onResume runs showHistory to fill the
 * screen from that record without overwriting text, a photo or a clip the user has already
 * changed. Holding the microphone records through MediaRecorder while a background thread ticks a
 * main-thread Handler once a second to show elapsed time; releasing stops the recorder and
 * prepares the clip for playback. Saving writes through the factory that matches show_type and
 * deletes files the user cleared. It then either uploads through baseCloudApi and waits for
 * getAddNoteDataMessage, or goes straight to updateData, which posts a list refresh and closes the
 * screen.
 */
package calrazo.main.microlifeconnectedhealthplus.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.android.material.snackbar.Snackbar;
import com.dalrito.model.cloud.listener.OnGetAddNoteDataListener;
import com.dalrito.model.cloud.model.AddNote;
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.Util.AppUtil;
import calrazo.main.microlifeconnectedhealthplus.Util.DownloadUtil;
import calrazo.main.microlifeconnectedhealthplus.Util.FileUtil;

import calrazo.main.microlifeconnectedhealthplus.Util.TimeUtils;
import calrazo.main.microlifeconnectedhealthplus.compress.Compress;
import calrazo.main.microlifeconnectedhealthplus.custom_view.ProgressWindow;
import calrazo.main.microlifeconnectedhealthplus.eventbus.BpmUpdate;
import calrazo.main.microlifeconnectedhealthplus.eventbus.BtUpdate;
import calrazo.main.microlifeconnectedhealthplus.eventbus.HistoryListUpdate;
import calrazo.main.microlifeconnectedhealthplus.eventbus.OxygenUpdate;
import calrazo.main.microlifeconnectedhealthplus.eventbus.WeightUpdate;
import calrazo.main.microlifeconnectedhealthplus.factory.BPMFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.BTFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.OxygenFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.WeightFactory;
import calrazo.main.microlifeconnectedhealthplus.model.BPM;
import calrazo.main.microlifeconnectedhealthplus.model.BT;
import calrazo.main.microlifeconnectedhealthplus.model.SPO2;
import calrazo.main.microlifeconnectedhealthplus.model.Weight;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers itself in initParam as the add-note listener, so the cloud upload started by the save
 * button reports back through getAddNoteDataMessage, possibly off the main thread.
 */
public class NoteActivity extends BaseActivity implements OnGetAddNoteDataListener {
    private final static String TAG = NoteActivity.class.getSimpleName();
    private static final int TYPE_PHOTO = 1;
    private static final int TYPE_CAMERA = 2;
    private static final int PREMISSIONS_Request = 1;
    private static final int RECORDPERMISSIONS_Request = 2;
    private static String[] PERMISSIONS = {
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.CAMERA};
    /**
     * Requested together when the hold-to-record button is used; recordPermission checks these
     * same two permissions before any recording starts.
     */
    private static String[] RECORDPERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private ProgressWindow progressWindow;
    @BindView(R.id.dialog_note_save)
    ImageButton dialogNoteSave;
    @BindView(R.id.dialog_note_cancel)
    ImageButton dialogNoteCancel;
    @BindView(R.id.dialog_note_edit)
    EditText dialogNoteEdit;
    @BindView(R.id.note_photo)
    ImageView notePhoto;
    @BindView(R.id.note_camera)
    ImageView noteCamera;
    @BindView(R.id.note_recording)
    ImageView noteRecording;
    @BindView(R.id.note_recording_linear)
    RelativeLayout noteRecordingLinear;
    @BindView(R.id.note_img_recording_clear)
    ImageView noteImgRecordingClear;
    @BindView(R.id.note_record_play_img)
    ImageView noteRecordPlayImg;
    @BindView(R.id.note_recording_txt)
    TextView noteRecordingTxt;
    @BindView(R.id.dialog_note_img)
    ImageView dialogNoteImg;
    @BindView(R.id.note_img_rela)
    RelativeLayout noteImgRela;
    @BindView(R.id.note_note_img_clear)
    ImageView noteNoteImgClear;
    @BindView(R.id.circleView)
    ImageView circleView;
    @BindView(R.id.note_recording_1)
    ImageView noteRecording1;
    @BindView(R.id.circleView1)
    ImageView circleView1;
    @BindView(R.id.note_record_time_linear)
    LinearLayout noteRecordTimeLinear;
    @BindView(R.id.note_record_time_txt)
    TextView noteRecordTimeTxt;
    @BindView(R.id.note_root_linear)
    RelativeLayout noteRootLinear;
    @BindView(R.id.note_bottom_linear)
    LinearLayout noteBottomLinear;
    /**
     * Bound to the current looper, which for an Activity is the main thread. It runs timerRun
     * after resume and the delayed playback preparation after a recording, and onDestroy clears
     * every pending message on it.
     */
    private Handler mHandlerTime = new Handler(Looper.myLooper());
    /**
     * Selects the record table in showHistory, onClick and updateData: "bpm", "bt", "oxygen" or
     * "weight". Any other value makes those switches do nothing.
     */
    private String show_type;
    private Long show_id;
    private ObjectAnimator scaleXAnimator;
    private ObjectAnimator scaleYAnimator;
    private ObjectAnimator alphaAnimator;
    /**
     * True from the moment a long press starts recording until the finger lifts. Repeated
     * ACTION_MOVE events therefore start the animation, recorder and timer thread only once per
     * press.
     */
    private boolean isAnimation = false;
    private Handler handler;
    /**
     * Compared with Thread.currentThread() inside the loop, so replacing this field with a new
     * thread makes any older tick loop stop on its next pass.
     */
    private Thread mThread;
    /**
     * Path of a photo picked on this screen. It is empty until onActivityResult runs, and getPhoto
     * prefers it over oldPhotoPath.
     */
    private String photoPath = "";
    /**
     * Photo path already stored on the record, filled by showHistory. When the photo is cleared it
     * moves to clearedPhotoPath, and that file is deleted on save.
     */
    private String oldPhotoPath = "";
    private String clearedPhotoPath = "";
    /**
     * Either the stored recording path (a URL or a file path) or the file just recorded here. An
     * empty value means the note has no recording.
     */
    private String recordPath = "";
    private String clearedRecordPath = "";
    /**
     * Elapsed time text shown beside the clip, such as "01:15". It is saved with the note and
     * reset to empty when the clip is cleared or recording fails.
     */
    private String recordTime = "";
    private String fileName;
    private File photoFile = null;
    private File recordFile = null;
    private MediaPlayer playMedia;
    private MediaRecorder mediaRecorder = null;
    /**
     * Loop condition of the tick thread; ACTION_UP sets it to false so the thread ends after at
     * most one more second.
     */
    private boolean startThread = false;
    private boolean isFirstPlay = true;
    /**
     * Delayed 100 ms from onResume so the record is shown after the views are bound. Because it
     * runs on every resume, showHistory guards each field against overwriting user changes.
     */
    private final Runnable timerRun = new Runnable() {
        @Override
        public void run() {
            showHistory(show_type, show_id);
        }
    };
    /**
     * Reschedules itself every 800 ms while the player is playing, writing the current position as
     * time text. Once playback stops or pauses it removes itself, so only one chain runs per
     * start.
     */
    private Runnable mUpdateTime = new Runnable() {
        @Override
        public void run() {
            if (playMedia.isPlaying()) {
                int time = playMedia.getCurrentPosition();
                noteRecordingTxt.setText(AppUtil.milliSecondsToTime(time));
                noteRecordPlayImg.postDelayed(this, 800);
            } else {
                noteRecordPlayImg.removeCallbacks(this);
            }
        }
    };
    /**
     * Rejects a whole insertion if any character in it falls within the pattern's ranges:
     * returning "" replaces the inserted text with nothing, while null keeps it as typed. A pasted
     * string with one matching character is therefore dropped entirely.
     */
    InputFilter emojiFilter = new InputFilter() {
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]|[\ud800\udc00-\udbff\udfff\ud800-\udfff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                return "";
            }
            return null;
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note);
        ButterKnife.bind(this);
        initParam();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted rather than run directly, so showHistory runs slightly after the activity
        // resumes; this also happens on return from the image picker or camera.
        mHandlerTime.postDelayed(timerRun, 100);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending callbacks before releasing the player stops timerRun, the delayed
        // playback preparation and mUpdateTime from touching a released player or destroyed views.
        mHandlerTime.removeCallbacksAndMessages(null);
        noteRecordPlayImg.removeCallbacks(mUpdateTime);
        playMedia.release();
        super.onDestroy();
    }

    /**
     * Request code 101 marks a gallery pick and 102 a camera shot, though onActivityResult treats
     * both results the same way.
     */
    public void pickGalleryImage() {
        ImagePicker.with(this)
                .crop()                    //Crop image(Optional)
                .galleryOnly()
                .start(101);
    }

    public void pickCameraImage() {
        ImagePicker.with(this)
                .cameraOnly()
                .start(102);
    }


    @Override
    protected void initParam() {
        // The record to edit is passed through preferences rather than the Intent: type defaults
        // to "bpm" and id to 1 when nothing was stored.
        SharedPreferences sp = AppUtil.getSharedPref(this, "CalrazoHealth");
        show_type = sp.getString("noteType", "bpm");
        show_id = sp.getLong("noteID", 1);

        Log.d(TAG, "initParam: show_type: " + show_type + " show_id: " + show_id);
        baseCloudApi.setOnGetAddNoteDataListener(this);

        // One player is shared by stored-clip loading, new recordings and the play button, so each
        // new source first calls reset.
        playMedia = new MediaPlayer();

        dialogNoteEdit.setFilters(new InputFilter[]{emojiFilter});
        // The filter runs before text reaches the field, while the watcher trims it to 200
        // characters after it changes.
        dialogNoteEdit.addTextChangedListener(new NoteEditChangeListener());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A resultCode of 0 is RESULT_CANCELED; a cancelled pick, or one without a returned Uri,
        // leaves the current photo untouched.
        if (resultCode == 0 || data == null || data.getData() == null) {
            return;
        }
        noteImgRela.setVisibility(View.VISIBLE);
        Uri uri = data.getData();
        Picasso.with(this).load(uri).into(dialogNoteImg);
        photoPath = uri.toString().replaceAll("file:///", "");
        // photoFile is only set once compression reports completion, so the log line below can
        // still print the previous value.
        Compress.run(new File(photoPath), 0, 0L, Bitmap.CompressFormat.JPEG, new Compress.Callback() {
            @Override
            public void onCompressStart(File file) {
            }

            @Override
            public void onCompressComplete(File file) {
                photoFile = new File(photoPath);
            }
        });

        Log.d(TAG, "onActivityResult: uri: " + uri + " photoPath: " + photoPath + " photoFile: " + photoFile);
    }

    /**
     * Resets the shared player and loads the given path or URL asynchronously. The recording row
     * only becomes visible once preparation succeeds; any exception from reset or the data source
     * is printed and leaves the row hidden.
     */
    public void beginPlayUrl(String path) {
        try {
            playMedia.setDisplay(null);
            playMedia.reset();

            playMedia.setDataSource(path);
            playMedia.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
        playMedia.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                noteRecordingLinear.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Starts preparing the path directly first, so a URL can play by streaming. For an http path
     * it also downloads the file; on success recordFile points to the local copy and the player is
     * prepared again from it, replacing the streamed source.
     */
    private void downLoadCloudUrl(String path) {
        Log.w(TAG, "downLoadCloudUrl: " + path);
        beginPlayUrl(path);
        if (path.startsWith("http")) {
            DownloadUtil.get().download(this, path, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(File file, String m_APK_Path) {
                    recordFile = file;
                    Log.w(TAG, "onDownloadSuccess: " + m_APK_Path);
                    beginPlayUrl(m_APK_Path);
                }

                @Override
                public void onDownloading(int progress) {
                    Log.w(TAG, "onDownloading: " + progress);
                }

                @Override
                public void onDownloadFailed() {

                }
            });
        }
    }

    /**
     * Fills the screen from the stored record with the given type and id. Each of the four
     * branches loads through its own factory DAO and applies the same three guards: note text only
     * if the box is empty, the photo only if no photo was picked here, and the recording only if
     * recordPath is empty. Returning from the picker and resuming therefore keeps the user's
     * edits, and the stored clip is not downloaded again once recordPath holds it.
     */
    private void showHistory(String show_type, Long show_id) {
        switch (show_type) {
            case "bpm":
                BPM bpm = new BPMFactory(account_id).getBpmDao().load(show_id);
                if (bpm.getNote() != null) {
                    if (getNote().equals("")) {
                        dialogNoteEdit.setText(bpm.getNote());
                    }
                }

                if (bpm.getPhoto_path() != null) {
                    if (!bpm.getPhoto_path().equals("") && photoPath.equals("")) {
                        noteImgRela.setVisibility(View.VISIBLE);
                        // An http path is loaded by URL; any other path is treated as a local
                        // file, and photoFile is set from it.
                        if (bpm.getPhoto_path().startsWith("http")) {
                            Picasso.with(this).load(bpm.getPhoto_path()).into(dialogNoteImg);
                        } else {
                            photoFile = new File(bpm.getPhoto_path());
                            Picasso.with(this).load(photoFile).into(dialogNoteImg);
                        }
                        oldPhotoPath = bpm.getPhoto_path();
                    }
                }
                if (bpm.getRecording_path() != null) {
                    if (!bpm.getRecording_path().equals("") && recordPath.equals("")) {
                        noteRecordingTxt.setText(bpm.getRecord_time());
                        recordTime = bpm.getRecord_time();

                        // Always true here, because recordPath was just checked to be empty and
                        // the stored path is non-empty.
                        if (!recordPath.contentEquals(bpm.getRecording_path())) {
                            recordPath = bpm.getRecording_path();
                            downLoadCloudUrl(recordPath);
                        }
                    }
                }
                break;
            case "bt":
                BT bt = new BTFactory(account_id).getBTDao().load(show_id);

                if (bt.getNote() != null) {
                    if (getNote().equals("")) {
                        dialogNoteEdit.setText(bt.getNote());
                    }
                }

                if (bt.getPhoto_path() != null) {
                    if (!bt.getPhoto_path().equals("") && photoPath.equals("")) {
                        noteImgRela.setVisibility(View.VISIBLE);
                        if (bt.getPhoto_path().startsWith("http")) {
                            Picasso.with(this).load(bt.getPhoto_path()).into(dialogNoteImg);
                        } else {
                            photoFile = new File(bt.getPhoto_path());
                            Picasso.with(this).load(photoFile).into(dialogNoteImg);
                        }
                        oldPhotoPath = bt.getPhoto_path();
                    }
                }
                if (bt.getRecording_path() != null) {
                    if (!bt.getRecording_path().equals("") && recordPath.equals("")) {
                        noteRecordingTxt.setText(bt.getRecord_time());
                        recordTime = bt.getRecord_time();

                        if (!recordPath.contentEquals(bt.getRecording_path())) {
                            recordPath = bt.getRecording_path();
                            downLoadCloudUrl(recordPath);
                        }
                    }
                }
                break;
            case "oxygen":
                SPO2 spo2 = new OxygenFactory(account_id).getSPO2Dao().load(show_id);

                if (spo2.getNote() != null) {
                    if (getNote().equals("")) {
                        dialogNoteEdit.setText(spo2.getNote());
                    }
                }

                if (spo2.getPhoto_path() != null) {
                    if (!spo2.getPhoto_path().equals("") && photoPath.equals("")) {
                        noteImgRela.setVisibility(View.VISIBLE);
                        if (spo2.getPhoto_path().startsWith("http")) {
                            Picasso.with(this).load(spo2.getPhoto_path()).into(dialogNoteImg);
                        } else {
                            photoFile = new File(spo2.getPhoto_path());
                            Picasso.with(this).load(photoFile).into(dialogNoteImg);
                        }
                        oldPhotoPath = spo2.getPhoto_path();
                    }
                }
                if (spo2.getRecording_path() != null) {
                    if (!spo2.getRecording_path().equals("") && recordPath.equals("")) {
                        noteRecordingTxt.setText(spo2.getRecord_time());
                        recordTime = spo2.getRecord_time();

                        if (!recordPath.contentEquals(spo2.getRecording_path())) {
                            recordPath = spo2.getRecording_path();
                            downLoadCloudUrl(recordPath);
                        }
                    }
                }
                break;
            case "weight":
                Weight weight = new WeightFactory(account_id).getWeightDao().load(show_id);

                if (weight.getNote() != null) {
                    if (getNote().equals("")) {
                        dialogNoteEdit.setText(weight.getNote());
                    }
                }

                if (weight.getPhoto_path() != null) {
                    if (!weight.getPhoto_path().equals("") && photoPath.equals("")) {
                        noteImgRela.setVisibility(View.VISIBLE);
                        if (weight.getPhoto_path().startsWith("http")) {
                            Picasso.with(this).load(weight.getPhoto_path()).into(dialogNoteImg);
                        } else {
                            photoFile = new File(weight.getPhoto_path());
                            Picasso.with(this).load(photoFile).into(dialogNoteImg);
                        }
                        oldPhotoPath = weight.getPhoto_path();
                    }
                }
                if (weight.getRecording_path() != null) {
                    if (!weight.getRecording_path().equals("") && recordPath.equals("")) {
                        noteRecordingTxt.setText(weight.getRecord_time());
                        recordTime = weight.getRecord_time();

                        if (!recordPath.contentEquals(weight.getRecording_path())) {
                            recordPath = weight.getRecording_path();
                            downLoadCloudUrl(recordPath);
                        }
                    }
                }
                break;

        }

    }


    /**
     * Installs the long-press handler on the microphone button only after both permissions are
     * granted. The listener returns true for every event, so once installed it consumes touches on
     * that button and its click handler no longer fires.
     */
    private void initRecordTouch() {
        if (recordPermission()) {
            noteRecording.setOnTouchListener((v, event) -> {
                int action = event.getAction();
                // Milliseconds since the finger went down; ACTION_MOVE events keep arriving while
                // the finger is held, which is how the 300 ms threshold is reached without
                // lifting.
                int interval = (int) (event.getEventTime() - event.getDownTime());
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        if (interval > 300 && !isAnimation) {     // held longer than 300 ms
                            initView();
                            isAnimation = true;
                            initAnimate();
                            scaleXAnimator.start();
                            scaleYAnimator.start();
                            alphaAnimator.start();
                            noteRecordingLinear.setVisibility(View.GONE);
                            initRecord();

                            // A fresh handler per press, so its seconds counter restarts at -1 for
                            // each recording.
                            handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                                int seconds = -1;
                                String strRecord;

                                @Override
                                public boolean handleMessage(Message msg) {
                                    int flag = msg.what;
                                    // Only what == 1 is sent by the tick thread. The first tick
                                    // moves seconds from -1 to 0 and shows "00:00", so the text
                                    // lags real time by up to a second.
                                    if (flag == 1) {
                                        ++seconds;
                                        // Example: at 75 seconds, minutes = 1 and sec = 15, giving
                                        // "01:15"; at 605 seconds, minutes = 10 is not padded,
                                        // giving "10:05".
                                        if (seconds >= 60) {
                                            int minutes = seconds / 60;
                                            int sec = seconds - minutes * 60;
                                            if (minutes < 10) {
                                                strRecord = "0" + minutes;
                                            } else {
                                                strRecord = String.valueOf(minutes);
                                            }
                                            if (sec < 10) {
                                                strRecord += (":0" + sec);
                                            } else {
                                                strRecord += (":" + sec);
                                            }
                                        } else {
                                            // Below a minute, 7 seconds gives "00:07" and 42 gives
                                            // "00:42".
                                            if (seconds < 10) {
                                                strRecord = "00:0" + seconds;
                                            } else {
                                                strRecord = "00:" + seconds;
                                            }
                                        }

                                        noteRecordTimeLinear.setVisibility(View.VISIBLE);
                                        recordTime = strRecord;
                                        noteRecordingTxt.setText(strRecord);
                                        noteRecordTimeTxt.setText(strRecord);
                                        Logger.d(strRecord);
                                    }
                                    // Returning false lets the Handler also run its own
                                    // handleMessage, which does nothing for a plain Handler.
                                    return false;
                                }
                            });

                            startThread = true;
                            mThread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    while (startThread && mThread == Thread.currentThread()) {
                                        // Messages are posted from the background thread but
                                        // handled on the main looper, so only the handler touches
                                        // the views.
                                        Message message = new Message();
                                        message.what = 1;
                                        handler.sendMessage(message);
                                        try {
                                            Thread.sleep(1000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                            mThread.start();
                        }
                        break;
                    // A lift or cancel ends the press whether or not recording started; when the
                    // press was shorter than 300 ms, mediaRecorder and handler can be null and
                    // only the overlay views are reset.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        boolean recorded = false;
                        if (mediaRecorder != null) {
                            try {
                                mediaRecorder.setOnErrorListener(null);
                                mediaRecorder.setOnInfoListener(null);
                                mediaRecorder.setPreviewDisplay(null);
                                // MediaRecorder.stop throws a RuntimeException when no valid audio
                                // was captured, for example on a very short hold; recorded stays
                                // false in that case and the clip is discarded.
                                mediaRecorder.stop();
                                recorded = true;
                                mediaRecorder.reset();
                                mediaRecorder.release();
                                mediaRecorder = null;
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                                recordTime = "";
                                noteRecordingLinear.setVisibility(View.GONE);
                                noteRecordTimeLinear.setVisibility(View.GONE);
                                mediaRecorder.reset();
                                mediaRecorder.release();
                                mediaRecorder = null;
                            }
                        }
                        // Stopping the tick thread is tied to handler being set, which happens
                        // only once a long press has started recording on this screen.
                        if (handler != null) {
                            startThread = false;
                            if (recorded) {
                                noteRecordingLinear.setVisibility(View.VISIBLE);
                            }
                        }
                        circleView.setVisibility(View.GONE);
                        noteRecording1.setVisibility(View.GONE);
                        circleView1.setVisibility(View.GONE);
                        noteRecordTimeLinear.setVisibility(View.GONE);
                        isAnimation = false;
                        // end() jumps each animator to its end value and stops the infinite
                        // repeat; the null checks cover a release that happens before any long
                        // press.
                        if (scaleXAnimator != null) {
                            scaleXAnimator.end();
                        }
                        if (scaleYAnimator != null) {
                            scaleYAnimator.end();
                        }
                        if (alphaAnimator != null) {
                            alphaAnimator.end();
                        }
                        if (recorded && fileName != null) {
                            // Rebuilds the same path initRecord wrote to, so the new clip replaces
                            // any stored recording in recordPath.
                            recordPath = getExternalFilesDir("recording").getAbsolutePath() + "/" + fileName.replaceAll("file:///", "");
                            recordFile = new File(recordPath);
                            // Prepare the new recording for playback after a short delay
                            mHandlerTime.postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    Logger.d(recordPath);
                                    playMedia.reset();
                                    playMedia.setDataSource(recordPath);
                                    playMedia.prepare();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 500);
                        }
                        break;
                }
                // Consume the touch event
                return true;
            });
        }
    }

    /**
     * Returns true only when both permissions are already granted. Otherwise it shows an
     * indefinite Snackbar whose button requests them (when a rationale should be shown) or
     * requests them at once, and returns false so nothing is installed on this tap.
     */
    private boolean recordPermission() {
        int permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        int permission_storage = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission == PackageManager.PERMISSION_GRANTED && permission_storage == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO) ||
                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Snackbar.make(noteRootLinear, R.string.needPermission, Snackbar.LENGTH_INDEFINITE)
                    .setAction(getString(R.string.alert_confirm), v -> {
                        ActivityCompat.requestPermissions(this, RECORDPERMISSIONS, RECORDPERMISSIONS_Request);
                    }).show();
        } else {
            ActivityCompat.requestPermissions(this, RECORDPERMISSIONS, RECORDPERMISSIONS_Request);
        }
        return false;
    }

    /**
     * Names the file from the current time plus ".mp3" and records into the app's external
     * "recording" folder. The setter order (source, format, encoder, output file, prepare, start)
     * is the sequence MediaRecorder requires. A recorder that already exists is left running and
     * not replaced, while fileName still changes.
     */
    private void initRecord() {
        fileName = TimeUtils.getCurrentTime() + ".mp3";
        try {
            File file = new File(getExternalFilesDir("recording").getAbsolutePath() + "/" + fileName.replaceAll("file:///", ""));
            if (mediaRecorder == null) {
                mediaRecorder = new MediaRecorder();
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                mediaRecorder.setOutputFile(file.getAbsolutePath());
                mediaRecorder.prepare();
                mediaRecorder.start();
            }
        } catch (IOException e) {
            // A failed prepare leaves mediaRecorder created but not started; ACTION_UP then hits
            // the stop failure path, which clears the recording time and hides the rows.
            e.printStackTrace();
        }

    }

    /**
     * Places the overlay microphone and both circles over the real button. frame.top is the top of
     * the visible window area, and subtracting it converts screen coordinates into the window's
     * coordinate space.
     */
    private void initView() {
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int top = frame.top;
        int[] location = new int[2];
        noteRecording.getLocationOnScreen(location);     //获取麦克风按钮位置
        int marginRing = getResources().getDimensionPixelSize(R.dimen.history_recording_margin_right);
        int marginTime = getResources().getDimensionPixelSize(R.dimen.history_recording_margin_top);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) noteRecording1.getLayoutParams();       //重置麦克风的位置
        // Left and top margins carry the position; right and bottom reuse the same coordinates.
        layoutParams.setMargins(location[0], location[1] - top, location[0], location[1]);
        noteRecording1.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) circleView.getLayoutParams();                     //中部圆的位置
        // The circles are offset up and left by the dimension resources so they surround the
        // microphone rather than start at its corner.
        parms.setMargins(location[0] - marginRing, location[1] - top - marginTime, location[0], location[1]);
        circleView.setLayoutParams(parms);

        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) circleView1.getLayoutParams();         //动画效果的位置
        layoutParams1.setMargins(location[0] - marginRing, location[1] - top - marginTime, location[0], location[1]);
        circleView1.setAlpha(0.8f); // 设置初始透明度
        circleView1.setLayoutParams(layoutParams1);
    }

    /**
     * Builds three 800 ms animators on the same circle that restart forever: it grows to twice its
     * size while fading from opaque to invisible, giving a repeating pulse until ACTION_UP ends
     * them.
     */
    private void initAnimate() {
        circleView.setVisibility(View.VISIBLE);
        circleView1.setVisibility(View.VISIBLE);
        noteRecording1.setVisibility(View.VISIBLE);
        scaleXAnimator = ObjectAnimator.ofFloat(circleView1, "ScaleX", 1.0f, 2.0f);
        scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        scaleXAnimator.setRepeatMode(ObjectAnimator.RESTART);
        scaleXAnimator.setDuration(800);

        scaleYAnimator = ObjectAnimator.ofFloat(circleView1, "ScaleY", 1.0f, 2.0f);
        scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        scaleYAnimator.setRepeatMode(ObjectAnimator.RESTART);
        scaleYAnimator.setDuration(800);

        alphaAnimator = ObjectAnimator.ofFloat(circleView1, "Alpha", 1.0f, 0f);
        alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
        alphaAnimator.setDuration(800);

    }

    /**
     * Returns the current text of the note field; both branches yield the same string.
     */
    private String getNote() {
        String note_str;
        if (dialogNoteEdit.getText().toString().equals("")) {
            note_str = "";
        } else {
            note_str = dialogNoteEdit.getText().toString();
        }
        return note_str;
    }

    /**
     * A photo picked on this screen wins over the stored one; when both are empty the result is
     * "", meaning no photo.
     */
    private String getPhoto() {
        String photo;
        if (photoPath.equals("")) {
            photo = oldPhotoPath;
        } else {
            photo = photoPath;
        }
        return photo;
    }

    private String getRecordPath() {
        String record_path;
        if (recordPath.equals("")) {
            record_path = "";
        } else {
            record_path = recordPath;
        }
        return record_path;
    }

    /**
     * Deletes a file the user cleared, unless the value being saved is that same path. An empty
     * cleared path means nothing was cleared.
     */
    private void deleteCleared(String cleared, String current) {
        if (!cleared.equals("") && !cleared.equals(current)) {
            FileUtil.deleteFile(cleared);
        }
    }

    private String getRecordTime() {
        String record_time;
        if (recordTime.equals("")) {
            record_time = "";
        } else {
            record_time = recordTime;
        }
        return record_time;
    }

    @OnClick({R.id.dialog_note_save, R.id.dialog_note_cancel, R.id.note_photo, R.id.note_camera, R.id.note_recording, R.id.note_img_recording_clear, R.id.note_record_play_img, R.id.note_note_img_clear})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_note_save:
                // Type code sent to the cloud: 1 for bpm (the default), 2 for weight, 3 for bt and
                // 4 for oxygen.
                int type = 1;
                switch (show_type) {
                    case "bpm":
                        BPMFactory factory = new BPMFactory(account_id);
                        factory.updateNote(show_id, getNote(), getPhoto(), getRecordPath(), getRecordTime());
                        EventBus.getDefault().post(new BpmUpdate("bpm_refresh"));
                        break;
                    case "bt":
                        type = 3;
                        BTFactory btFactory = new BTFactory(account_id);
                        btFactory.updateNote(show_id, getNote(), getPhoto(), getRecordPath(), getRecordTime());
                        EventBus.getDefault().post(new BtUpdate("bt_refresh"));
                        break;
                    case "oxygen":
                        type = 4;
                        OxygenFactory oxygenFactory = new OxygenFactory(account_id);
                        oxygenFactory.updateNote(show_id, getNote(), getPhoto(), getRecordPath(), getRecordTime());
                        EventBus.getDefault().post(new OxygenUpdate("oxygen_refresh"));
                        break;
                    case "weight":
                        type = 2;
                        WeightFactory weightFactory = new WeightFactory(account_id);
                        weightFactory.updateNote(show_id, getNote(), getPhoto(), getRecordPath(), getRecordTime());
                        EventBus.getDefault().post(new WeightUpdate("weight_refresh"));
                        break;
                }
                // Runs after the local update so cleared files are removed only once the record no
                // longer points at them.
                deleteCleared(clearedRecordPath, getRecordPath());
                deleteCleared(clearedPhotoPath, getPhoto());
                // An account_id of "-1" skips the upload and finishes through updateData(null),
                // which writes nothing further and only posts the list refresh.
                if (!account_id.equals("-1")) {
                    progressWindow = new ProgressWindow(this, v);
                    progressWindow.show();
                    // Empty paths become File("") here, and the upload receives that when the note
                    // has no photo or recording.
                    File upload_photoFile = new File(getPhoto());
                    File upload_recordFile = new File(getRecordPath());
                    baseCloudApi.addNoteDataInfo(String.valueOf(show_id), String.valueOf(type), getNote(), upload_photoFile,
                            upload_recordFile, getRecordTime());
                } else {
                    updateData(null);
                }
                break;
            case R.id.dialog_note_cancel:
                finish();
                break;
            case R.id.note_photo:
                pickGalleryImage();
                break;
            case R.id.note_camera:
                pickCameraImage();
                break;
            case R.id.note_recording:
                // The first tap only hides the keyboard and installs the touch handler, if
                // permitted; recording itself starts on a later long press.
                hideSoftInput();
                initRecordTouch();
                break;
            case R.id.note_img_recording_clear:
                noteRecordingLinear.setVisibility(View.GONE);
                // Clears the recording, so getRecordPath and getRecordTime return "" and the next
                // save stores no recording. A clip recorded on this screen goes at once; a stored
                // one only when the note is saved.
                if (recordFile != null && recordFile.getPath().equals(recordPath)) {
                    FileUtil.deleteFile(recordPath);
                } else {
                    clearedRecordPath = recordPath;
                }
                recordTime = "";
                recordPath = "";
                recordFile = null;
                break;
            case R.id.note_note_img_clear:
                noteImgRela.setVisibility(View.GONE);
                // Only the stored photo is queued for deletion on save; a photo picked on this
                // screen is just forgotten.
                clearedPhotoPath = oldPhotoPath;
                photoPath = "";
                oldPhotoPath = "";
                photoFile = null;
                break;
            case R.id.note_record_play_img:
                // Starting playback also posts mUpdateTime so the time text follows the position;
                // pausing lets that runnable stop itself on its next pass.
                if (!playMedia.isPlaying()) {
                    noteRecordPlayImg.post(mUpdateTime);
                    playMedia.start();
                    noteRecordPlayImg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.history_icon_a_note_stop));
                } else {
                    playMedia.pause();
                    noteRecordPlayImg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_play_circle_filled_black));
                }
                // Set on every tap; on completion the play icon is restored, and the next tap
                // starts the clip again.
                playMedia.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        noteRecordPlayImg.setImageDrawable(ContextCompat.getDrawable(getBaseContext(), R.drawable.ic_play_circle_filled_black));
                        isFirstPlay = true;
                    }
                });
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Called on the main thread either with no response, for a local-only save, or with the cloud
     * response. With a response, the record is rewritten with the photo and recording values the
     * server returned in place of the local paths. In both cases it posts a HistoryListUpdate for
     * the type and closes the screen.
     */
    private void updateData(AddNote errorMessage) {
        switch (show_type) {
            case "bpm":
                if (errorMessage != null) {
                    BPMFactory bpmFactory = new BPMFactory(account_id);
                    bpmFactory.updateNote(show_id, getNote(), errorMessage.getPhoto(), errorMessage.getRecording(), getRecordTime());
                }
                EventBus.getDefault().post(new HistoryListUpdate("update_bpm"));
                break;
            case "bt":
                if (errorMessage != null) {
                    BTFactory factory = new BTFactory(account_id);
                    factory.updateNote(show_id, getNote(), errorMessage.getPhoto(), errorMessage.getRecording(), getRecordTime());
                }
                EventBus.getDefault().post(new HistoryListUpdate("update_bt"));

                break;
            case "oxygen":
                if (errorMessage != null) {
                    OxygenFactory factory = new OxygenFactory(account_id);
                    factory.updateNote(show_id, getNote(), errorMessage.getPhoto(), errorMessage.getRecording(), getRecordTime());
                }
                EventBus.getDefault().post(new HistoryListUpdate("update_oxygen"));

                break;
            case "weight":
                if (errorMessage != null) {
                    WeightFactory factory = new WeightFactory(account_id);
                    factory.updateNote(show_id, getNote(), errorMessage.getPhoto(), errorMessage.getRecording(), getRecordTime());
                }
                EventBus.getDefault().post(new HistoryListUpdate("update_weight"));

                break;
        }
        // onBackPressed finishes the activity, so the screen closes only after the refresh event
        // is posted.
        onBackPressed();
    }

    @Override
    public void getAddNoteDataMessage(AddNote addNote, String error) {
        Log.i(TAG, "getAddNoteDataMessage: " + error + (addNote != null ? " code: " + addNote.getCode() + " info: " + addNote.getInfo() : ""));
        //deal with res-data
        runOnUiThread(() -> progressWindow.dismiss());
        if (error.equals("")) {
            if (addNote.getCode() == 10000) {
                runOnUiThread(() -> updateData(addNote));
            }
        } else {
            runOnUiThread(() -> Toast.makeText(NoteActivity.this, error, Toast.LENGTH_SHORT).show());
        }
    }


    /**
     * Trims the note to 200 characters after each change. setText fires onTextChanged again, but
     * the length is then 200, so the trimming does not repeat.
     */
    private class NoteEditChangeListener implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Limit the note to 200 characters
            Editable editable = dialogNoteEdit.getText();
            int len = editable.length();
            if (len > 200) {
                // Example: pasting until the text is 230 characters long with the cursor at 230
                // cuts it to the first 200 and clamps the cursor to 200; a cursor at 50 stays at
                // 50.
                int selEndIndex = Selection.getSelectionEnd(editable);
                String str = editable.toString();
                //截取新字符串
                String newStr = str.substring(0, 200);
                dialogNoteEdit.setText(newStr);
                editable = dialogNoteEdit.getText();
                //新字符串的长度
                int newLen = editable.length();
                //旧光标位置超过字符串长度
                if (selEndIndex > newLen) {
                    selEndIndex = editable.length();
                }
                //设置新光标所在的位置
                Selection.setSelection(editable, selEndIndex);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
