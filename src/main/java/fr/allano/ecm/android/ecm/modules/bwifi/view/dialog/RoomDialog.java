/*
 * Dialog fragment that lets the user pick a room type from a spinner and optionally type a name,
 * then passes both to a registered listener. newInstance applies the dialog theme, and
 * onCreateView inflates the layout and wires the add and close buttons. The add button runs
 * saveRoom, which maps the spinner selection to a type id, chooses the name and closes the dialog.
 * Register the listener through setOnAddRoomListener, or the result goes nowhere.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.bwifi.widget.ClearableEditText;

public class RoomDialog extends DialogFragment {

    private Spinner roomType;
    private ClearableEditText roomName;
    private OnAddRoomListener mListener;

    public static RoomDialog newInstance() {
        RoomDialog dialog = new RoomDialog();
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.BwifiDialogTheme);

        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(R.layout.room_dialog, container, false);

        roomType = v.findViewById(R.id.room_type_spinner);
        roomName = v.findViewById(R.id.room_name_input);
        Button validBut = v.findViewById(R.id.add_room_button);
        Button cancelBut = v.findViewById(R.id.add_new_room_close_button);

        // Sends the Commander tag before saving, so it goes out even though saveRoom then
        // dismisses the dialog.
        validBut.setOnClickListener(view -> {
            CommanderUtils.getInstance().sendCommanderTag(getContext(),
                    "tag_assistance_bwifi_information_optim_wifi_ajout_piece",
                    "Optim_wifi_ajout_piece",
                    false, false);
            saveRoom();
        });

        cancelBut.setOnClickListener(view -> dismiss());

        return v;
    }

    public void setOnAddRoomListener(OnAddRoomListener listener) {
        mListener = listener;
    }

    private void saveRoom() {
        String[] roomNameId;
        // The selected item id is used as an index into room_id_arrays, so the spinner's item ids
        // must follow that array's order; with no selection the id is -1 and the lookup throws.
        int spinnerPos = (int) roomType.getSelectedItemId();
        roomNameId = getResources().getStringArray(R.array.room_id_arrays);
        String roomTypeId = roomNameId[spinnerPos];
        // A blank field falls back to the spinner's displayed text, so submitting with no typed
        // name adds the room under its type label.
        String roomName = this.roomName.getText().toString().equals("") ?
                roomType.getSelectedItem().toString() :
                this.roomName.getText().toString();

        // Without a listener the room is dropped, but the dialog still closes.
        if (mListener != null)
            mListener.onAddRoom(roomTypeId, roomName);
        dismiss();
    }

    /* ********
     listener
   **********
    */

    public interface OnAddRoomListener {
        void onAddRoom(String typeID, String name);
    }
}
