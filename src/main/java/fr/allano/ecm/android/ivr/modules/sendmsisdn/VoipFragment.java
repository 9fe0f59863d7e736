/*
 * List fragment that offers VoIP numbers as rows to pick from, or puts the number into a
 * PhoneTextView when there is exactly one, and reports the choice to a VoipFragmentListener.
 * setListAdapter only works out the initial selection and stores the adapter. afterViews later
 * adds the header and footer and then attaches it. The chosen number lives in mSelectedNumber,
 * updated by row clicks, and typed numbers are reported through the PhoneTextView callbacks.
 * getVoip returns the row selection while the list is not GONE and otherwise the typed number, but
 * only if it passes the field's check.
 */
package fr.allano.ecm.android.ivr.modules.sendmsisdn;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ivr.widget.PhoneTextView;

public class VoipFragment extends ListFragment implements PhoneTextView.PhoneTextViewListener {

    private View mModifyText;

    PhoneTextView mVoipText;

    /**
     * Number of the highlighted row; null when the adapter was empty and no earlier selection
     * applied.
     */
    private String mSelectedNumber;
    private String mOldSelection;
    private String mVoipValue;
    private ListAdapter mAdapter;

    private VoipFragmentListener mListener;

    public interface VoipFragmentListener {
        void onVoipSelected(String number);

        void voipNumberIsNotCorrect(int length);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ivr_voip, null);
    }

    /**
     * Needs mVoipText bound and setListAdapter called beforehand; otherwise mAdapter is still null
     * when it is attached at the end.
     */
    public void afterViews() {
        EcmLog.v(getClass(), "[IVR] afterViews");

        mVoipText.setPhoneListener(this);
        // mVoipValue is only set when the adapter held exactly one number, so the field stays
        // empty for longer lists.
        mVoipText.setText(mVoipValue);

        View header = View.inflate(getActivity(), R.layout.view_ivr_voip_header, null);
        View footer = View.inflate(getActivity(), R.layout.view_ivr_voip_footer, null);

        mModifyText = footer.findViewById(R.id.mVoipModify);
        mModifyText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Empty the list and resize the VoIP area
                getListView().setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.cell_ivr_voip));
                ((SendMsisdnActivity) getActivity()).changeHeightVoip(50);
            }
        });

        // Header and footer are added before the adapter and are not selectable; the header shifts
        // every row position by one, which onListItemClick undoes.
        getListView().addHeaderView(header, null, false);
        getListView().addFooterView(footer, null, false);

        // Calls the parent directly so the selection logic in the override below is not run a
        // second time.
        super.setListAdapter(mAdapter);
    }

    @Override
    public void setListAdapter(ListAdapter adapter) {

        // With no earlier selection the first row is chosen: for items A and B, position 0 is
        // highlighted and mSelectedNumber becomes A.
        if (mOldSelection == null || (mOldSelection != null && mOldSelection.equals(""))) {
            EcmLog.v(getClass(), "[IVR] setListAdapter : mOldSelection vide");
            ((VoipAdapter) adapter).setSelectedItemPosition(0);
            mSelectedNumber = adapter.getCount() > 0 ? (String) adapter.getItem(0) : null;
        } else {
            EcmLog.v(getClass(), "[IVR] setListAdapter : mOldSelection non vide");
            // If no item equals mOldSelection, both the highlighted position and mSelectedNumber
            // keep their previous values.
            for (int i = 0; i < adapter.getCount(); i++) {
                if (((String) adapter.getItem(i)).equals(mOldSelection)) {
                    EcmLog.v(getClass(), "[IVR] setListAdapter : number==mOldSelection");
                    ((VoipAdapter) adapter).setSelectedItemPosition(i);
                    mSelectedNumber = mOldSelection;
                    break;
                }
            }
        }

        // A single number is moved out of the list into mVoipValue, leaving the list empty, while
        // mSelectedNumber may still hold that number.
        if (adapter.getCount() == 1) {
            mVoipValue = (String) adapter.getItem(0);
            ((VoipAdapter) adapter).remove((String) adapter.getItem(0));
        }

        mAdapter = adapter;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        setSelection(position);
        v.setSelected(true);
        click(v);
        // The position counts the header row, so clicking the first number gives position 1, which
        // maps to item 0.
        mSelectedNumber = (String) getListAdapter().getItem(position - 1);
        ((VoipAdapter) getListAdapter()).setSelectedItemPosition(position - 1);
        if (mListener != null) {
            mListener.onVoipSelected(mSelectedNumber);
        }
    }

    @TargetApi(11)
    private void click(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            v.setActivated(true);
        }
    }

    public void setListener(VoipFragmentListener listener) {
        mListener = listener;
    }

    @Override
    public void numberIsGood(int viewId, String number) {
        if (mListener != null) {
            mListener.onVoipSelected(number);
        }
    }

    @Override
    public void numberIsNotCorrect(int viewId, int length) {
        if (mListener != null) {
            mListener.voipNumberIsNotCorrect(length);

            // An empty field clears the choice by reporting null and removing the field's error.
            if (length == 0) {
                mListener.onVoipSelected(null);
                mVoipText.setError(null);
            }

        }
    }

    public String getVoip() {

        EcmLog.v(getClass(), "[IVR] getVoip");

        String retour = null;

        View view = getView();
        if (view != null) {
            ListView listView = getListView();
            // A visible or invisible list counts as shown; only GONE switches to the typed number.
            if (listView == null || listView.getVisibility() != View.GONE) {
                EcmLog.v(getClass(), "[IVR] getVoip : on r\u00e9cup\u00e9re la selection");
                retour = mSelectedNumber;
            } else {

                // A typed number that fails the check gives null instead of the raw text.
                if (mVoipText.isNumberCheckGood()) {
                    EcmLog.v(getClass(), "[IVR] getVoip : on r\u00e9cup\u00e9re le champ editable");
                    retour = mVoipText.getText();
                } else {
                    EcmLog.v(getClass(), "[IVR] getVoip : null");
                }
            }
        }

        return retour;
    }

    /**
     * Affects the initial selection only when called before setListAdapter.
     */
    public void setOldSelection(String oldSelection) {
        mOldSelection = oldSelection;
    }
}
