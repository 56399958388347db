/*
 * Attaches each view-holder field to the child view with the matching id in an inflated history
 * row, and later detaches them. The constructor runs once per holder and fills every field, and
 * unbind clears both the stored holder and each field it set. Calls must come in that order: a
 * second unbind finds no holder and throws.
 */
package calrazo.main.microlifeconnectedhealthplus.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import calrazo.main.microlifeconnectedhealthplus.R;

// Name must match ButterKnife's "<holder class name>_ViewBinding" reflective lookup
public class HistorySPO2Adapter$MyViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled here; it is set to null by unbind, which is how a repeated
     * unbind is detected.
     */
    private HistorySPO2Adapter.MyViewHolder target;

    /**
     * Each lookup searches the given row view by id. It fails with an exception whose message
     * includes the quoted field description if the view is missing or has the wrong type, so the
     * row layout must contain all fourteen ids.
     */
    public HistorySPO2Adapter$MyViewHolder_ViewBinding(HistorySPO2Adapter.MyViewHolder target, View source) {
        this.target = target;

        target.imageBackground = Utils.findRequiredViewAsType(source, R.id.image_background, "field 'imageBackground'", ImageView.class);
        // viewType is looked up as a plain View with no cast, because only its background colour
        // is used.
        target.viewType = Utils.findRequiredView(source, R.id.view_type, "field 'viewType'");
        target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtDate'", TextView.class);
        target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
        target.txtSpo2 = Utils.findRequiredViewAsType(source, R.id.txt_spo2, "field 'txtSpo2'", TextView.class);
        target.txtPul = Utils.findRequiredViewAsType(source, R.id.txt_pul, "field 'txtPul'", TextView.class);
        target.txtPi = Utils.findRequiredViewAsType(source, R.id.txt_pi, "field 'txtPi'", TextView.class);
        target.historyNoteImage = Utils.findRequiredViewAsType(source, R.id.history_note_image, "field 'historyNoteImage'", ImageView.class);
        target.historyNoteText = Utils.findRequiredViewAsType(source, R.id.history_note_text, "field 'historyNoteText'", TextView.class);
        target.historyRecordingTxt = Utils.findRequiredViewAsType(source, R.id.history_recording_txt, "field 'historyRecordingTxt'", TextView.class);
        target.historyRecordingLinear = Utils.findRequiredViewAsType(source, R.id.history_recording_linear, "field 'historyRecordingLinear'", LinearLayout.class);
        target.noteRela = Utils.findRequiredViewAsType(source, R.id.note_rela, "field 'noteRela'", RelativeLayout.class);
        target.itemDelete = Utils.findRequiredViewAsType(source, R.id.item_delete, "field 'itemDelete'", TextView.class);
        target.itemLinear = Utils.findRequiredViewAsType(source, R.id.item_linear, "field 'itemLinear'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The holder is copied to a local and the field is cleared first, so the nulling below
        // still works while a repeated call hits the throw.
        HistorySPO2Adapter.MyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field the constructor set is nulled so the holder no longer refers to the row's
        // views.
        target.imageBackground = null;
        target.viewType = null;
        target.txtDate = null;
        target.txtTime = null;
        target.txtSpo2 = null;
        target.txtPul = null;
        target.txtPi = null;
        target.historyNoteImage = null;
        target.historyNoteText = null;
        target.historyRecordingTxt = null;
        target.historyRecordingLinear = null;
        target.noteRela = null;
        target.itemDelete = null;
        target.itemLinear = null;
    }
}
