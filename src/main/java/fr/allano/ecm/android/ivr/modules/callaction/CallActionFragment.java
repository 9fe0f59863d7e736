/*
 * Shows a list of call-to-action entries under an optional HTML message header, and fills in each
 * entry's waiting time from a web service. The host must call the setters before the view is
 * created, because onViewCreated builds the header, footer and adapter from them. Each onResume
 * sends one request per action that has an API entry point. The listener callbacks hand the
 * result, or an unavailable wording, to the adapter and refresh the list. onDestroy cancels the
 * service.
 */
package fr.allano.ecm.android.ivr.modules.callaction;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ivr.entities.CallToAction;
import fr.allano.ecm.android.ivr.utils.IVREnums;
import fr.allano.ecm.android.ivr.webservices.WebserviceOccam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.htmlcleaner.CleanerProperties;
import org.htmlcleaner.ContentNode;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.SimpleHtmlSerializer;
import org.htmlcleaner.TagNode;

@SuppressLint("ValidFragment")
public class CallActionFragment extends ListFragment implements WebserviceOccam.OccamWebServiceListener {

    /**
     * Created in onViewCreated; the web service callbacks write into it, so they assume the view
     * already exists.
     */
    private CallActionAdapter mAdapter;

    private WebserviceOccam mOccamWebService;

    private List<CallToAction> mCalltoActions;

    private IVREnums.IvrType mIvrType;

    private boolean isFromIVR;

    private String mMessage;

    private boolean isTech = false;

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ivr_callaction, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupList();
        // A null list from the host becomes an empty list, so only the header and footer show.
        mAdapter = new CallActionAdapter(getActivity(), mCalltoActions == null ? new ArrayList<CallToAction>() : mCalltoActions,
                mIvrType, isFromIVR);
        setListAdapter(mAdapter);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mOccamWebService != null) {
            mOccamWebService.cancel();
        }
    }

    private View createHeader(String message) {
        WebView webviewHeader = new WebView(getActivity());
        // Converts 20 dp to pixels for the screen density, e.g. 40 px at density 2.0, and uses it
        // as the margin on all four sides.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        params.setMargins(padding, padding, padding, padding);

        webviewHeader.setLayoutParams(params);
        // Messages containing a list item are left-aligned and others are centred, e.g. "Call us"
        // is centred but "<ul><li>a</li></ul>" is not. The asset base URL resolves relative image
        // paths to bundled images under img/.
        webviewHeader.loadDataWithBaseURL("file:///android_asset/img/", prepareHtml(message, !message.contains("<li>")), "text/html", "utf-8", null);

        FrameLayout titleLayout = new FrameLayout(getActivity());
        titleLayout.addView(webviewHeader);
        return titleLayout;
    }

    /**
     * Cleans the fragment into a full document, adds a style element to its head that sets the
     * background colour and, when isCentred is true, centred text, then serialises it back to
     * UTF-8 HTML without comments.
     */
    public String prepareHtml(String html, boolean isCentred) {

        HtmlCleaner cleaner = new HtmlCleaner();
        CleanerProperties props = cleaner.getProperties();
        props.setAllowHtmlInsideAttributes(true);
        props.setAllowMultiWordAttributes(true);
        props.setRecognizeUnicodeChars(true);
        props.setOmitComments(true);

        TagNode node = cleaner.clean(html);
        TagNode headNode = node.findElementByName("head", false);

        StringBuilder styleContent=new StringBuilder("body { background-color:#f0eee1;");

        if(isCentred) {
            styleContent.append(" text-align : center; ");
        }
        styleContent.append("}");

        TagNode styleNode = new TagNode("style");
        Map<String, String> styleAttributes = new HashMap<>();
        styleAttributes.put("type", "text/css");
        styleNode.setAttributes(styleAttributes);
        styleNode.addChild(new ContentNode(styleContent.toString()));

        headNode.addChild(styleNode);
        SimpleHtmlSerializer htmlSerialized = new SimpleHtmlSerializer(props);
        return htmlSerialized.getAsString(node, "UTF-8");
    }

    /**
     * Headers are added here, before setListAdapter, because ListView on older Android versions
     * rejects headers added after an adapter is set. Without a message, a spacer layout takes the
     * header slot; neither header nor footer is selectable.
     */
    private void setupList() {
        View footer = LayoutInflater.from(getActivity()).inflate(R.layout.list_space, null);
        ListView list = getListView();
        if(mMessage != null) {
            list.addHeaderView(createHeader(mMessage), null, false);
        }
        else {
            list.addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.list_space, null), null, false);
        }
        list.addFooterView(footer, null, false);
    }

    @Override
    public void onResume(){
        super.onResume();
        String entryPoint;
        mOccamWebService = new WebserviceOccam();

        // With no actions nothing is requested, but the new instance is still kept for onDestroy
        // to cancel.
        if(mCalltoActions == null){
            return;
        }

        for(int i = 0;i < mCalltoActions.size(); i++){

            entryPoint = mCalltoActions.get(i).getApiVaEntryPoint();

            // Skips missing or empty entry points; each remaining action starts its own
            // asynchronous request, and every reply comes back to this fragment.
            if(entryPoint != null && !"".equals(entryPoint)){
                EcmLog.v(this.getClass(), "[IVR][ENTRYPOINT] onResume entryPoint = " + entryPoint);
                mOccamWebService.get(getActivity(), entryPoint, this);
            }
        }
    }


    @Override
    public void onSucces(String entryPoint, String waitTime) {
        mAdapter.setTempsAttente(entryPoint, waitTime);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String errorMessage) {
        String alternativeMessage = WordingSearch.getInstance().getWordingValue("ivr_occam_indisponible");
        mAdapter.setTempsAttente(errorMessage, alternativeMessage);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Must run before the view is created; a later call changes the list onResume iterates but not
     * the one the adapter already holds.
     */
    public void setCalltoActions(ArrayList<CallToAction> listCallActions) {
        this.mCalltoActions = listCallActions;
    }

    public void setIvrType(IVREnums.IvrType ivrType) {
    	this.mIvrType = ivrType;
    }

    public void setIsFromIVR(boolean isFromIVR) {
        this.isFromIVR = isFromIVR;
    }

    /**
     * A null message replaces the HTML header with a plain spacer.
     */
    public void setMessage(String message) {
        this.mMessage = message;
    }

    public void setTech(boolean tech) {
        this.isTech = tech;
    }
}
