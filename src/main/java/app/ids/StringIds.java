/*
 * Collects integer ids for text in public static, non-final fields that are read as StringIds.x
 * and that code may also reassign. The numbered fields string1 to string45 are fixed literals.
 * Every other field copies the R.string field of the library's generated R class whose name is the
 * shared prefix plus the field name; booleanLabel is the one field whose name differs. Each field
 * holds its own copy, so reassigning one here leaves R untouched.
 */
package app.ids;

public abstract class StringIds {
    /**
     * The first run of literals, string1 to string19, ascends but with gaps, so neighbouring names
     * do not mean neighbouring values.
     */
    public static int string1 = 2131952259;
    public static int string2 = 2131952268;
    public static int string3 = 2131952269;
    public static int string4 = 2131952276;
    public static int string5 = 2131952280;
    public static int string6 = 2131952281;
    public static int string7 = 2131952310;
    public static int string8 = 2131952311;
    public static int string9 = 2131952313;
    public static int string10 = 2131952321;
    public static int string11 = 2131952322;
    public static int string12 = 2131952324;
    public static int string13 = 2131952325;
    public static int string14 = 2131952326;
    public static int string15 = 2131952327;
    public static int string16 = 2131952328;
    public static int string17 = 2131952335;
    public static int string18 = 2131952341;
    public static int string19 = 2131952346;
    /**
     * The order breaks here: string20 is smaller than string1, string20 through string44 ascend
     * again, and string45 is exactly one below string1.
     */
    public static int string20 = 2131951970;
    public static int string21 = 2131951971;
    public static int string22 = 2131951980;
    public static int string23 = 2131951984;
    public static int string24 = 2131951988;
    public static int string25 = 2131951989;
    public static int string26 = 2131951990;
    public static int string27 = 2131951991;
    public static int string28 = 2131951995;
    public static int string29 = 2131951997;
    public static int string30 = 2131951998;
    public static int string31 = 2131952013;
    public static int string32 = 2131952016;
    public static int string33 = 2131952018;
    public static int string34 = 2131952024;
    public static int string35 = 2131952162;
    public static int string36 = 2131952164;
    public static int string37 = 2131952166;
    public static int string38 = 2131952169;
    public static int string39 = 2131952171;
    public static int string40 = 2131952174;
    public static int string41 = 2131952176;
    public static int string42 = 2131952179;
    public static int string43 = 2131952196;
    public static int string44 = 2131952211;
    public static int string45 = 2131952258;
    public static int attributePrefix = com.zalbetia.mxo.R.string.mxo_attributePrefix;
    public static int defaultPointDetail = com.zalbetia.mxo.R.string.mxo_defaultPointDetail;
    public static int defaultPresentationName = com.zalbetia.mxo.R.string.mxo_defaultPresentationName;
    /**
     * Launchpad and live each have detail, title and unavailable texts; the matching
     * previewLaunchpadText, previewLiveText and previewWorksText fields come further down.
     */
    public static int launchpadDetail = com.zalbetia.mxo.R.string.mxo_launchpadDetail;
    public static int launchpadTitle = com.zalbetia.mxo.R.string.mxo_launchpadTitle;
    public static int launchpadUnavailable = com.zalbetia.mxo.R.string.mxo_launchpadUnavailable;
    public static int liveDetail = com.zalbetia.mxo.R.string.mxo_liveDetail;
    public static int liveTitle = com.zalbetia.mxo.R.string.mxo_liveTitle;
    public static int liveUnavailable = com.zalbetia.mxo.R.string.mxo_liveUnavailable;
    public static int loadingTitle = com.zalbetia.mxo.R.string.mxo_loadingTitle;
    public static int modeSubtitle = com.zalbetia.mxo.R.string.mxo_modeSubtitle;
    public static int previewDisabled = com.zalbetia.mxo.R.string.mxo_previewDisabled;
    public static int previewEnabled = com.zalbetia.mxo.R.string.mxo_previewEnabled;
    public static int previewTitle = com.zalbetia.mxo.R.string.mxo_previewTitle;
    public static int shareTitle = com.zalbetia.mxo.R.string.mxo_shareTitle;
    public static int testModeTitle = com.zalbetia.mxo.R.string.mxo_testModeTitle;
    public static int worksTitle = com.zalbetia.mxo.R.string.mxo_worksTitle;
    public static int requestDrawOverMessage = com.zalbetia.mxo.R.string.mxo_requestDrawOverMessage;
    public static int requestDrawOverNegativeButton = com.zalbetia.mxo.R.string.mxo_requestDrawOverNegativeButton;
    public static int requestDrawOverPositiveButton = com.zalbetia.mxo.R.string.mxo_requestDrawOverPositiveButton;
    public static int requestDrawOverTitle = com.zalbetia.mxo.R.string.mxo_requestDrawOverTitle;
    public static int defaultPositiveButtonText = com.zalbetia.mxo.R.string.mxo_defaultPositiveButtonText;
    public static int SnapChat = com.zalbetia.mxo.R.string.mxo_SnapChat;
    /**
     * This field is named booleanLabel but reads the R field named plain boolean. The same R name
     * is read from R.color by ColorIds.booleanColor.
     */
    public static int booleanLabel = com.zalbetia.mxo.R.string.mxo_boolean;
    public static int booleanAttributeName = com.zalbetia.mxo.R.string.mxo_booleanAttributeName;
    public static int captureAttributeConfiguration = com.zalbetia.mxo.R.string.mxo_captureAttributeConfiguration;
    public static int captureAttributePreferencesTitle = com.zalbetia.mxo.R.string.mxo_captureAttributePreferencesTitle;
    public static int customerAttributes = com.zalbetia.mxo.R.string.mxo_customerAttributes;
    public static int designTimeText = com.zalbetia.mxo.R.string.mxo_designTimeText;
    public static int empty_activity_types = com.zalbetia.mxo.R.string.mxo_empty_activity_types;
    /**
     * fontIconBool, fontIconNumeric and fontIconString also exist in ColorIds under the same names
     * but read R.color there; the two sets are separate fields with separate values.
     */
    public static int fontIconBool = com.zalbetia.mxo.R.string.mxo_fontIconBool;
    public static int fontIconNumeric = com.zalbetia.mxo.R.string.mxo_fontIconNumeric;
    public static int fontIconString = com.zalbetia.mxo.R.string.mxo_fontIconString;
    public static int loading = com.zalbetia.mxo.R.string.mxo_loading;
    public static int menuItemLabel = com.zalbetia.mxo.R.string.mxo_menuItemLabel;
    public static int noAttributes = com.zalbetia.mxo.R.string.mxo_noAttributes;
    public static int noMatchingAttributes = com.zalbetia.mxo.R.string.mxo_noMatchingAttributes;
    public static int no_matching_activity_types = com.zalbetia.mxo.R.string.mxo_no_matching_activity_types;
    /**
     * numeric and other likewise have namesakes in ColorIds that point at R.color instead.
     */
    public static int numeric = com.zalbetia.mxo.R.string.mxo_numeric;
    public static int numericAttributeName = com.zalbetia.mxo.R.string.mxo_numericAttributeName;
    public static int other = com.zalbetia.mxo.R.string.mxo_other;
    public static int preferenceEntryDefault = com.zalbetia.mxo.R.string.mxo_preferenceEntryDefault;
    public static int preferenceHeaderDefault = com.zalbetia.mxo.R.string.mxo_preferenceHeaderDefault;
    public static int preferenceHeaderTitle = com.zalbetia.mxo.R.string.mxo_preferenceHeaderTitle;
    public static int previewLaunchpadText = com.zalbetia.mxo.R.string.mxo_previewLaunchpadText;
    public static int previewLiveText = com.zalbetia.mxo.R.string.mxo_previewLiveText;
    public static int previewWorksText = com.zalbetia.mxo.R.string.mxo_previewWorksText;
    public static int reset = com.zalbetia.mxo.R.string.mxo_reset;
    public static int saveCaptureActivity = com.zalbetia.mxo.R.string.mxo_saveCaptureActivity;
    public static int searchLabel = com.zalbetia.mxo.R.string.mxo_searchLabel;
    /**
     * UNKNOWN keeps its upper-case spelling to match its R field exactly, as TEXT_SECONDARY does
     * in ColorIds.
     */
    public static int UNKNOWN = com.zalbetia.mxo.R.string.mxo_UNKNOWN;
    /**
     * This reads R.string, so it identifies a text entry rather than an integer or bool resource.
     */
    public static int search_history_limit = com.zalbetia.mxo.R.string.mxo_search_history_limit;
    public static int selectCurrent = com.zalbetia.mxo.R.string.mxo_selectCurrent;
    public static int symbolicAttributeName = com.zalbetia.mxo.R.string.mxo_symbolicAttributeName;
    public static int submit = com.zalbetia.mxo.R.string.mxo_submit;
    public static int capturePreferencesTitle = com.zalbetia.mxo.R.string.mxo_capturePreferencesTitle;
}
