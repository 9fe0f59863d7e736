// Stand-in for the tag and consent library (com.zentatix.lib), which no registry serves (README, Stand-ins).
package com.zentatix.lib.privacy;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in (stubs/zentatix) for the consent library's privacy centre: one check box a category, and buttons to
 * accept all, refuse all or save the choice. Extras: "TC_Custom_Title" (the title), "kTCPC_START_SCREEN"
 * (the purposes and vendors screens are the same list here).
 */
public class TCPrivacyCenter extends Activity {
    private final Map<String, CheckBox> boxes = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TCPrivacy privacy = TCPrivacy.getInstance();
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        String customTitle = getIntent().getStringExtra("TC_Custom_Title");
        title.setText(customTitle != null ? customTitle : "Centre de confidentialité");
        list.addView(title);
        Map<String, String> consent = privacy.getConsent();
        for (Map.Entry<String, String> category : privacy.getCategories().entrySet()) {
            CheckBox box = new CheckBox(this);
            box.setText(category.getValue());
            box.setChecked(!"0".equals(consent.get(category.getKey())));
            boxes.put(category.getKey(), box);
            list.addView(box);
        }
        list.addView(button("Tout accepter", () -> privacy.acceptAllConsent()));
        list.addView(button("Tout refuser", () -> privacy.refuseAllConsent()));
        list.addView(button("Enregistrer", () -> {
            Map<String, String> choice = new LinkedHashMap<>();
            for (Map.Entry<String, CheckBox> box : boxes.entrySet()) {
                choice.put(box.getKey(), box.getValue().isChecked() ? "1" : "0");
            }
            privacy.saveConsent(choice);
        }));
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }

    private Button button(String text, Runnable action) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(v -> {
            action.run();
            finish();
        });
        return button;
    }
}
