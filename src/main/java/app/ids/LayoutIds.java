/*
 * Collects integer ids for layouts in public static, non-final fields that are read as LayoutIds.x
 * and that code may reassign. Thirteen fixed literals come first. They are followed by copies of
 * prefixed R.layout fields, each kept as its own value, so reassigning a field here does not
 * change R.
 */
package app.ids;

public abstract class LayoutIds {
    /**
     * The literals have gaps, for example from layout1 to layout2 and from layout6 to layout7, so
     * neighbouring names do not mean neighbouring values.
     */
    public static int layout1 = 2131558581;
    public static int layout2 = 2131558621;
    public static int layout3 = 2131558622;
    public static int layout4 = 2131558623;
    public static int layout5 = 2131558624;
    public static int layout6 = 2131558625;
    public static int layout7 = 2131558629;
    public static int layout8 = 2131558630;
    public static int layout9 = 2131558631;
    public static int layout10 = 2131558632;
    public static int layout11 = 2131558634;
    public static int layout12 = 2131558638;
    public static int layout13 = 2131558639;
    /**
     * Camel-case fields such as attributeItem and propositionItem map to snake-case R names, while
     * fields such as buttons_text keep the R spelling; match on the R name when renaming.
     */
    public static int attributeItem = com.zalbetia.mxo.R.layout.mxo_attribute_item;
    public static int buttons_text = com.zalbetia.mxo.R.layout.mxo_buttons_text;
    public static int credentials_screen = com.zalbetia.mxo.R.layout.mxo_credentials_screen;
    public static int form_screen = com.zalbetia.mxo.R.layout.mxo_form_screen;
    public static int list = com.zalbetia.mxo.R.layout.mxo_list;
    public static int list_screen = com.zalbetia.mxo.R.layout.mxo_list_screen;
    public static int loading_screen = com.zalbetia.mxo.R.layout.mxo_loading_screen;
    public static int login_form = com.zalbetia.mxo.R.layout.mxo_login_form;
    public static int propositionItem = com.zalbetia.mxo.R.layout.mxo_proposition_item;
    public static int recycler = com.zalbetia.mxo.R.layout.mxo_recycler;
    public static int switch_buttons = com.zalbetia.mxo.R.layout.mxo_switch_buttons;
    public static int thunderhead_list = com.zalbetia.mxo.R.layout.mxo_thunderhead_list;
    public static int toggle_form = com.zalbetia.mxo.R.layout.mxo_toggle_form;
    public static int radioItem = com.zalbetia.mxo.R.layout.mxo_radio_item;
    public static int single_choice_screen = com.zalbetia.mxo.R.layout.mxo_single_choice_screen;
    public static int textItem = com.zalbetia.mxo.R.layout.mxo_text_item;
    public static int text_screen = com.zalbetia.mxo.R.layout.mxo_text_screen;
    public static int uiComponentNavigation = com.zalbetia.mxo.R.layout.mxo_ui_component_navigation;
    /**
     * The two preview fields read preview_panel and preview_status in R.layout.
     */
    public static int previewPanel = com.zalbetia.mxo.R.layout.mxo_preview_panel;
    public static int previewStatus = com.zalbetia.mxo.R.layout.mxo_preview_status;
}
