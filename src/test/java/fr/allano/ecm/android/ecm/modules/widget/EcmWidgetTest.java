package fr.allano.ecm.android.ecm.modules.widget;

import static fr.allano.ecm.android.OperatorStandIn.dashboard;
import static fr.allano.ecm.android.OperatorStandIn.next;
import static fr.allano.ecm.android.OperatorStandIn.open;
import static fr.allano.ecm.android.OperatorStandIn.seen;
import static fr.allano.ecm.android.OperatorStandIn.tap;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.util.Xml;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import fr.allano.ecm.android.OperatorStandIn;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.widget.activities.WidgetLigneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.ConscryptMode;
import org.xmlpull.v1.XmlPullParser;

import java.util.List;

/** The home screen widget, against the operator's stand-in. */
@RunWith(OperatorStandIn.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class EcmWidgetTest {

    /**
     * The line picked in the widget's settings screen, then the widget placed on the home screen: laid out at its
     * provider info's size, it shows the line's number, consumption and date.
     */
    @Test
    public void showsThePickedLineAtItsProvidersSize() throws Exception {
        Context context = dashboard("sophie.bernard@example.com", "Tilleul#42").getApplicationContext();
        Activity lines = open(new Intent(context, WidgetLigneActivity.class));
        next(lines, 1);
        tap(lines.getWindow().getDecorView(), "06 22");
        // The pick's own refresh ends before the widget is placed.
        for (int i = 0; i < 20 && !EcmWidget.message.toString().contains("IS_CONNECTED"); i++) next(lines, 1);
        AppWidgetManager widgets = AppWidgetManager.getInstance(context);
        int id = shadowOf(widgets).createWidget(EcmWidget.class, R.layout.ecm_widget);
        for (int i = 0; i < 30 && !"06 22 33 44 55".equals(WidgetUtils.getData(context).getNumber()); i++) next(lines, 1);
        XmlResourceParser info = context.getResources().getXml(R.xml.ecm_widget_info);
        while (info.next() != XmlPullParser.START_TAG) ;
        TypedArray size = context.getResources().obtainAttributes(Xml.asAttributeSet(info), new int[] {android.R.attr.minWidth, android.R.attr.minHeight});
        float density = context.getResources().getDisplayMetrics().density;
        Bundle options = new Bundle();
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, Math.round(size.getDimension(0, 0) / density));
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, Math.round(size.getDimension(1, 0) / density));
        widgets.updateAppWidgetOptions(id, options);
        FrameLayout cell = new FrameLayout(lines);
        cell.addView(shadowOf(widgets).getViewFor(id));
        lines.setContentView(cell, new ViewGroup.LayoutParams(size.getDimensionPixelSize(0, 0), size.getDimensionPixelSize(1, 0)));
        next(lines, 1);
        List<String> shown = seen(cell);
        assertTrue(shown.toString(), shown.contains("06 22 33 44 55 ") && shown.contains("4.2 Go") && shown.stream().anyMatch(text -> text.startsWith("Mis à jour le")));
    }
}
