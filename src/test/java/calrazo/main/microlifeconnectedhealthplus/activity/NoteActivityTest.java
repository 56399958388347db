/*
 * Drives the note screen of a blood-pressure reading under Robolectric. Each test enters a reading
 * on the main screen's blood-pressure card and opens its newest row as a NoteActivity. It then
 * fills text, photo and voice through the helpers at the bottom, saves, and checks the stored BPM
 * row found through the "noteID" preference. The Microphone shadow, installed through @Config,
 * writes VOICE into the recorder's output file on stop. The @Before provider answers every media
 * source with a two-second clip and logs it in played, so playback and download can be checked.
 * The @Before step must run before any screen opens, since it resets MainActivity.entryCounts and
 * grants the recording and storage permissions.
 */
package calrazo.main.microlifeconnectedhealthplus.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.BitmapFactory;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import calrazo.main.microlifeconnectedhealthplus.AppDriver;
import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.Util.AppUtil;
import calrazo.main.microlifeconnectedhealthplus.factory.BPMFactory;
import calrazo.main.microlifeconnectedhealthplus.fragment.OverViewBPMFragment;
import calrazo.main.microlifeconnectedhealthplus.model.BPM;

/** The note of a reading: text, photo and voice recording, saved locally or uploaded. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = NoteActivityTest.Microphone.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NoteActivityTest {

    /** What the microphone hears while a recording runs. */
    static final byte[] VOICE = new byte[3000];

    /** The recorder writes what the microphone heard to its file when it stops. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        /**
         * Writing VOICE to the output path after super.stop leaves a recording of known content,
         * 3000 bytes, which the signed-in test compares with what the cloud and the download
         * return.
         */
        @Implementation
        @Override
        protected void stop() {
            super.stop();
            try {
                Files.write(new File(getOutputPath()).toPath(), VOICE);
            } catch (IOException e) {
                // stop() cannot declare IOException, so a failed write is rethrown unchecked and
                // the test fails at the stop rather than later on a missing file.
                throw new IllegalStateException(e);
            }
        }
    }

    /** What the screen handed the player. */
    private final List<DataSource> played = new ArrayList<>();

    @Before
    public void freshProcessWithMedia() {
        // entryCounts is a static field, so it outlives each test's activities; setting it to 0
        // gives every test the same starting value.
        MainActivity.entryCounts = 0;
        // The player knows every file and address the screen hands it: a two-second clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // Logging each source lets the signed-in test check that the downloaded cache file,
            // not the remote address, was handed to the player.
            played.add(source);
            // A 2000 ms duration with no preparation delay; the local test waits 2500 ms, longer
            // than the clip, before expecting playback to have ended.
            return new ShadowMediaPlayer.MediaInfo(2000, 0);
        });
        // Both permissions are granted up front; the permission test denies RECORD_AUDIO
        // afterwards to see the screen ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void localNoteKeepsTextPhotoAndRecordingAndPlaysItBack() throws Exception {
        // Local mode keeps readings under account "-1", which is why the saved BPM is loaded
        // through BPMFactory("-1") below.
        MainActivity main = MainScreen.local();
        Activity note = noteOfNewReading(main);
        ((EditText) note.findViewById(R.id.dialog_note_edit)).setText("after a walk");
        File photo = pickPhoto(note);
        record(note, 1500);
        UserSteps.click(note, R.id.dialog_note_save);
        assertTrue(note.isFinishing());

        BPM bpm = new BPMFactory("-1").getBpmDao().load(noteId());
        assertEquals("after a walk", bpm.getNote());
        // The stored photo path lacks the leading slash of the absolute path, so one is added
        // before comparing.
        assertEquals(photo.getAbsolutePath(), "/" + bpm.getPhoto_path());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The picker handed over a PNG, so a JPEG type decoded from the same path shows that the
        // saved photo was rewritten there as JPEG.
        BitmapFactory.decodeFile(photo.getAbsolutePath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        assertTrue(bpm.getRecording_path().endsWith(".mp3"));
        // The hold lasts about 400 ms plus 1500 ms, so the stored time must read as a whole number
        // of seconds from 1 to 9; the value itself is the failure message.
        assertTrue(bpm.getRecord_time(), bpm.getRecord_time().matches("00:0[1-9]"));

        // The row opens the note again with all three, and the recording plays to its end.
        note = openRow(main);
        assertEquals("after a walk", ((EditText) note.findViewById(R.id.dialog_note_edit)).getText().toString());
        assertEquals(View.VISIBLE, note.findViewById(R.id.note_img_rela).getVisibility());
        assertEquals(View.VISIBLE, note.findViewById(R.id.note_recording_linear).getVisibility());
        ImageView play = note.findViewById(R.id.note_record_play_img);
        // Play swaps the button to the stop icon; after 2500 ms, past the 2000 ms clip, the play
        // icon must be back.
        play.performClick();
        assertEquals(R.drawable.history_icon_a_note_stop, shadowOf(play.getDrawable()).getCreatedFromResId());
        AppDriver.settle(2500);
        assertEquals(R.drawable.ic_play_circle_filled_black, shadowOf(play.getDrawable()).getCreatedFromResId());

        // Cleared, then left without a save: the stored recording stays.
        UserSteps.click(note, R.id.note_img_recording_clear);
        // Cancel after clearing must not delete the file already stored with the saved note.
        UserSteps.click(note, R.id.dialog_note_cancel);
        assertTrue(new File(bpm.getRecording_path()).exists());
    }

    @Test
    public void signedInNoteIsUploadedAndItsRecordingDownloadedBeforeItPlays() throws Exception {
        MainActivity main = UserSteps.signedInPastProfile();
        Activity note = noteOfNewReading(main);
        ((EditText) note.findViewById(R.id.dialog_note_edit)).setText("cloud note");
        pickPhoto(note);
        record(note, 1200);
        UserSteps.click(note, R.id.dialog_note_save);
        // The save uploads before the screen closes, so time is given before checking that it is
        // finishing.
        AppDriver.settle(2000);
        assertTrue(note.isFinishing());

        // Signed-in readings are stored under the account id kept in the shared preferences, not
        // under "-1".
        String account = AppUtil.getSharedPref(note, "CalrazoHealth").getString("account_id", "");
        BPM bpm = new BPMFactory(account).getBpmDao().load(noteId());
        assertEquals("cloud note", bpm.getNote());
        assertTrue(bpm.getPhoto_path().startsWith("https://"));
        // Fetching the stored recording address returns exactly VOICE, so the upload carried the
        // recorder's bytes.
        assertArrayEquals(VOICE, fetch(bpm.getRecording_path()));

        // Opened again, the note downloads the recording and plays the downloaded copy.
        note = openRow(main);
        AppDriver.settle(1000);
        // The copy is expected in the cache directory under the last path segment of the
        // recording's address.
        File downloaded = new File(note.getCacheDir(), Uri.parse(bpm.getRecording_path()).getLastPathSegment());
        assertArrayEquals(VOICE, Files.readAllBytes(downloaded.toPath()));
        // The downloaded file's path, turned into a DataSource, must be among those the player
        // received.
        assertTrue(played.contains(DataSource.toDataSource(downloaded.getAbsolutePath())));
        assertEquals(View.VISIBLE, note.findViewById(R.id.note_recording_linear).getVisibility());
    }

    @Test
    public void microphoneWaitsForItsPermissionAndClearedPhotoAndRecordingAreNotSaved() throws Exception {
        MainActivity main = MainScreen.local();
        Activity note = noteOfNewReading(main);
        // Denied only after the note is open, so the refusal happens at the microphone tap rather
        // than earlier.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        record(note, 1200);
        // Without the permission the tap only requests RECORD_AUDIO: the recording panel stays
        // hidden and the recording directory stays empty.
        assertTrue(Arrays.asList(shadowOf(note).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.RECORD_AUDIO));
        assertEquals(View.GONE, note.findViewById(R.id.note_recording_linear).getVisibility());
        assertEquals(0, note.getExternalFilesDir("recording").list().length);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        record(note, 1200);
        // Once granted, a single hold leaves exactly one file.
        assertEquals(1, note.getExternalFilesDir("recording").list().length);
        pickPhoto(note);
        UserSteps.click(note, R.id.note_img_recording_clear);
        UserSteps.click(note, R.id.note_note_img_clear);
        // Clearing an unsaved recording deletes its file at once, unlike the first test, where the
        // saved note's recording survives a clear and cancel.
        assertEquals(0, note.getExternalFilesDir("recording").list().length);
        UserSteps.click(note, R.id.dialog_note_save);
        BPM bpm = new BPMFactory("-1").getBpmDao().load(noteId());
        // Cleared photo and recording are stored as empty strings, as is the record time.
        assertEquals("", bpm.getPhoto_path());
        assertEquals("", bpm.getRecording_path());
        assertEquals("", bpm.getRecord_time());
    }

    private static byte[] fetch(String url) throws Exception {
        // A plain GET of the address as stored, with no header added; the whole body is returned.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private static long noteId() {
        // The id of the note's reading is read back from the "noteID" preference, defaulting to 0
        // when it is absent.
        return AppUtil.getSharedPref(RuntimeEnvironment.getApplication(), "CalrazoHealth").getLong("noteID", 0);
    }

    /** A reading entered by hand on the blood-pressure card, then its row in the card's list. */
    static Activity noteOfNewReading(MainActivity main) {
        MainScreen.tap(main.findViewById(R.id.overview_bpm_circleView));
        MainScreen.press(R.id.overview_btn_confirm);
        // The save must reach the card's list before openRow looks at its first row.
        AppDriver.settle(1500);
        return openRow(main);
    }

    /** The newest row of the blood-pressure card's list. */
    static Activity openRow(MainActivity main) {
        // findViewHolderForAdapterPosition gives null until the list has laid out, hence the pause
        // before it; position 0 is the newest row.
        AppDriver.settle(300);
        OverViewBPMFragment card = UserSteps.fragment(main, OverViewBPMFragment.class);
        RecyclerView list = card.getView().findViewById(R.id.recyclerView);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_linear).performClick();
        Activity note = AppDriver.next(3000);
        // The started activity must be the note screen; the pause after it lets the note fill its
        // views before tests read them.
        assertTrue(note instanceof NoteActivity);
        AppDriver.settle(300);
        return note;
    }

    /** The gallery button starts the image picker, which hands back a picture. */
    static File pickPhoto(Activity note) throws Exception {
        // pickImage answers the picker intent this click started, so the click must come first.
        UserSteps.click(note, R.id.note_photo);
        return UserSteps.pickImage(note);
    }

    /** Taps the microphone, then holds it for this long. */
    static void record(Activity note, long millis) {
        View mic = note.findViewById(R.id.note_recording);
        // The click comes first, then one gesture whose events all share the down time. From down
        // to up the press lasts about 400 ms plus millis, so 1500 gives roughly 1.9 s; the final
        // pause precedes the checks on the file.
        mic.performClick();
        long down = SystemClock.uptimeMillis();
        UserSteps.touch(mic, down, MotionEvent.ACTION_DOWN, 5, 5);
        AppDriver.settle(400);
        UserSteps.touch(mic, down, MotionEvent.ACTION_MOVE, 6, 6);
        AppDriver.settle(millis);
        UserSteps.touch(mic, down, MotionEvent.ACTION_UP, 6, 6);
        AppDriver.settle(800);
    }
}
