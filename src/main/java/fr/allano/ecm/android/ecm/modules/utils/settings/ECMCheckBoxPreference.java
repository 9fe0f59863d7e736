/*
 * Checkbox preference that lets its summary wrap to ten lines and draws the summary in opaque
 * black.
 */
package fr.allano.ecm.android.ecm.modules.utils.settings;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class ECMCheckBoxPreference extends CheckBoxPreference {

    public ECMCheckBoxPreference(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
    }

    public ECMCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ECMCheckBoxPreference(Context context) {
        super(context);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        // The summary view is adjusted after the default binding, so these settings override the
        // ones it applied.
        final TextView summaryView = (TextView) view.findViewById(android.R.id.summary);

        if(summaryView != null)
        {
            summaryView.setMaxLines(10);
            // 0xff000000 is ARGB with full alpha, so the colour is opaque black.
            summaryView.setTextColor(0xff000000);
        }
    }

    @Override
    protected void onClick() {
        super.onClick();
    }
}
