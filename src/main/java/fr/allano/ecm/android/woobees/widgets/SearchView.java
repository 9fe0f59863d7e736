/*
 * A compound view that inflates a search layout into itself and exposes the typed text. It also
 * lets a caller attach one listener to the search button's click and one to the text field's
 * keyboard action.
 */
package fr.allano.ecm.android.woobees.widgets;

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

public class SearchView extends LinearLayout
{


    EditText mSearchText ;
    DjangoTextView mSearchButton ;

   public String getSearch()
   {
     // Reads the field's current text on each call. An empty field gives "".
     return  mSearchText.getText().toString()  ;
   }


    public SearchView( Context context, AttributeSet attrs )
    {
        super( context, attrs );
        init( attrs, 0 );
    }

      private void init( AttributeSet attrs, int defStyle )
      {
         // Inflating with this view as the root attaches the layout's children. The findViewById
         // calls below depend on it coming first.
         inflate( getContext(), R.layout.view_search, this );
         mSearchText = (EditText) findViewById( R.id.mSearchText );
         mSearchButton = (DjangoTextView) findViewById( R.id.mSearchButton ) ;
         final TypedArray a = getContext().obtainStyledAttributes( attrs, R.styleable.SearchView, defStyle, 0 );
          a.recycle();

      }


    /**
     * Both a button tap and the keyboard's action key can start a search, so callers usually run
     * the same logic in both listeners.
     */
    public void setSearchListener( View.OnClickListener searchClick, TextView.OnEditorActionListener searchAction )
    {
        EcmLog.v( getClass(), "Ajout du listener" );
        mSearchButton.setOnClickListener( searchClick );
        mSearchText.setOnEditorActionListener( searchAction );
    }


}
