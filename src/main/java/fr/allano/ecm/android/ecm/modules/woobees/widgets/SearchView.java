/*
 * Compound search bar that inflates view_search into itself and keeps its text field and search
 * button. getSearch reads the current text. setSearchListener wires a click listener to the button
 * and an editor-action listener to the keyboard action, so both paths can start the same search.
 */
package fr.allano.ecm.android.ecm.modules.woobees.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.utils.charte.DjangoTextView;

public class SearchView extends LinearLayout {

	EditText mSearchText;
	DjangoTextView mSearchButton;

	public SearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, 0);
	}

	private void init(AttributeSet attrs, int defStyle) {
		inflate(getContext(), R.layout.view_search, this);
		mSearchText = findViewById(R.id.edt_searchbox_producttitle);
		mSearchButton = findViewById(R.id.btn_searchbox_search);
		// The styled attributes are obtained and recycled without any value being read. The view
		// fields are set just above, so every later method depends on init having run in the
		// constructor.
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SearchView, defStyle, 0);
		a.recycle();
	}

	public String getSearch() {
		return mSearchText.getText().toString();
	}

	public void setSearchListener(View.OnClickListener onClickListener, TextView.OnEditorActionListener onEditorActionListener) {
		EcmLog.v(SearchView.class, "Ajout du listener");
		mSearchButton.setOnClickListener(onClickListener);
		mSearchText.setOnEditorActionListener(onEditorActionListener);
	}

}
