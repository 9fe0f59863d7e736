/*
 * Loads the room questionnaire bundled as the raw resource R.raw.questions and parses its JSON
 * into a RoomQuestions on the AsyncTask worker thread, with no network use. On the UI thread it
 * then calls onResult with the parsed object, or onError with a fresh ExceptionObj when parsing
 * failed or produced nothing.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.task.optimization;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;

import fr.allano.a360dataloader.utils.CommunUtils;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.bwifi.interfaces.optimization.OnGetRoomQuestions;
import fr.allano.ecm.android.ecm.modules.bwifi.model.ExceptionObj;
import fr.allano.ecm.android.ecm.modules.bwifi.model.optimization.RoomQuestions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * GetRoomQuestions Task.
 */
public class GetRoomQuestions extends AsyncTask<Void, Boolean, RoomQuestions> {
    private final Context mContext;
    private final OnGetRoomQuestions mListener;

    /**
     * Constructor.
     *
     * @param context  The application context
     * @param listener The Listener
     */
    public GetRoomQuestions(Context context, OnGetRoomQuestions listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    @Override
    protected RoomQuestions doInBackground(Void... params) {

        // The stream is opened before the try and released through the reader in the finally
        // block, because closing the BufferedReader also closes the wrapped stream.
        InputStream inputStream = mContext.getResources().openRawResource(R.raw.questions);
        BufferedReader streamReader = new BufferedReader(new InputStreamReader(inputStream));

        try {
            Gson gson = new Gson();
            // A return inside try still runs the finally block, so the reader is closed on success
            // as well as on failure. An empty resource makes Gson return null rather than throw.
            return gson.fromJson(streamReader, RoomQuestions.class);
        } catch (Exception e) {
            CommunUtils.handleException(e);
        } finally {
            try {
                streamReader.close();
            } catch (IOException e) {
                CommunUtils.handleException(e);
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(RoomQuestions roomQuestions) {
        // Null covers both a caught exception and an empty file, and the listener gets no detail
        // beyond an empty ExceptionObj.
        if (roomQuestions != null) {
            mListener.onResult(roomQuestions);
        } else {
            mListener.onError(new ExceptionObj());
        }
    }
}
