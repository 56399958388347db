/*
 * Callback for list rows: a tap on a row view, or its delete action, by position.
 */
package calrazo.main.microlifeconnectedhealthplus;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View itemView, int position);
    void onDeleteClick(int position);
}
