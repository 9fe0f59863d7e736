/*
 * Turns a layout resource id plus an inflated root view into the matching binding object, and maps
 * tag strings and binding ids back to layout ids and property names. A static SparseIntArray first
 * converts each R.layout id into a local number from 1 to 115. getDataBinder switches on that
 * number, checks that the root view's tag equals "layout/<name>_0" for that layout, and constructs
 * the corresponding BindingImpl from the given component and view. getLayoutId does the reverse,
 * reading the same tag strings from a HashMap held in a nested class that is loaded on first use.
 * convertBrIdToString reads another nested table in the same way. The local constants, the static
 * table, the switch and InnerLayoutIdLookup must all list the same layouts under the same names,
 * or lookups disagree with one another.
 */
package fr.allano.ecm.android;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.databinding.ActivityBboxAuthenticationBindingImpl;
import fr.allano.ecm.android.databinding.ActivityBboxCustomizeAdminBindingImpl;
import fr.allano.ecm.android.databinding.ActivityBboxCustomizeWifiBindingImpl;
import fr.allano.ecm.android.databinding.ActivityBboxGestionBindingImpl;
import fr.allano.ecm.android.databinding.ActivityBboxSavoirPlusBindingImpl;
import fr.allano.ecm.android.databinding.ActivityCardReseauBindingImpl;
import fr.allano.ecm.android.databinding.ActivityChooseJddBindingImpl;
import fr.allano.ecm.android.databinding.ActivityConsentBindingImpl;
import fr.allano.ecm.android.databinding.ActivityDonationsBindingImpl;
import fr.allano.ecm.android.databinding.ActivityEndTestResauBindingImpl;
import fr.allano.ecm.android.databinding.ActivityFirstBindingImpl;
import fr.allano.ecm.android.databinding.ActivityHierarchisationTextesBindingImpl;
import fr.allano.ecm.android.databinding.ActivityJournalActiviteBindingImpl;
import fr.allano.ecm.android.databinding.ActivityMessagingWebViewBindingImpl;
import fr.allano.ecm.android.databinding.ActivityMonIdentifiantUniqueBindingImpl;
import fr.allano.ecm.android.databinding.ActivityMonResauBindingImpl;
import fr.allano.ecm.android.databinding.ActivityNewAssistanceBindingImpl;
import fr.allano.ecm.android.databinding.ActivityNewFactureEdpImapayeeBindingImpl;
import fr.allano.ecm.android.databinding.ActivityNewFactureMoratoireBindingImpl;
import fr.allano.ecm.android.databinding.ActivityNewLoginBindingImpl;
import fr.allano.ecm.android.databinding.ActivityNewParametreBindingImpl;
import fr.allano.ecm.android.databinding.ActivityNewSearchBindingImpl;
import fr.allano.ecm.android.databinding.ActivityNewSplashBindingImpl;
import fr.allano.ecm.android.databinding.ActivityParentalDevicesBindingImpl;
import fr.allano.ecm.android.databinding.ActivityPukBindingImpl;
import fr.allano.ecm.android.databinding.ActivityRepeaterBindingImpl;
import fr.allano.ecm.android.databinding.ActivityRepeaterPopupBindingImpl;
import fr.allano.ecm.android.databinding.ActivityReseauMobileBindingImpl;
import fr.allano.ecm.android.databinding.ActivitySaisieIdentifiantBindingImpl;
import fr.allano.ecm.android.databinding.ActivitySaisieOtpBindingImpl;
import fr.allano.ecm.android.databinding.ActivitySaisiePasswordBindingImpl;
import fr.allano.ecm.android.databinding.ActivityWidgetLigneBindingImpl;
import fr.allano.ecm.android.databinding.CellMagasinBindingImpl;
import fr.allano.ecm.android.databinding.ComplexityMdpBlocBindingImpl;
import fr.allano.ecm.android.databinding.ContentLogoVersionBindingImpl;
import fr.allano.ecm.android.databinding.DialogEcmBindingImpl;
import fr.allano.ecm.android.databinding.DialogJddTokenBindingImpl;
import fr.allano.ecm.android.databinding.DialogNewReAuthentBindingImpl;
import fr.allano.ecm.android.databinding.EcmInfoDialogBindingImpl;
import fr.allano.ecm.android.databinding.EquipmentCardBindingImpl;
import fr.allano.ecm.android.databinding.EthernetCardBindingImpl;
import fr.allano.ecm.android.databinding.EthernetDecoderCardBindingImpl;
import fr.allano.ecm.android.databinding.EthernetDeviceCardBindingImpl;
import fr.allano.ecm.android.databinding.EthernetNoneCardBindingImpl;
import fr.allano.ecm.android.databinding.EthernetRepeaterCardBindingImpl;
import fr.allano.ecm.android.databinding.EthernetSwitchCardBindingImpl;
import fr.allano.ecm.android.databinding.FragmentAssuranceBindingImpl;
import fr.allano.ecm.android.databinding.FragmentBboxCustomizeAdminBindingImpl;
import fr.allano.ecm.android.databinding.FragmentBboxCustomizeWifiBindingImpl;
import fr.allano.ecm.android.databinding.FragmentBboxLuminosityBindingImpl;
import fr.allano.ecm.android.databinding.FragmentBboxPairingBindingImpl;
import fr.allano.ecm.android.databinding.FragmentBboxRebootBindingImpl;
import fr.allano.ecm.android.databinding.FragmentBboxRemoteAccessBindingImpl;
import fr.allano.ecm.android.databinding.FragmentBboxShareWifiBindingImpl;
import fr.allano.ecm.android.databinding.FragmentBboxStatusBindingImpl;
import fr.allano.ecm.android.databinding.FragmentBboxTestFlowBindingImpl;
import fr.allano.ecm.android.databinding.FragmentBboxZoomQrcodeBindingImpl;
import fr.allano.ecm.android.databinding.FragmentCareLot3BindingImpl;
import fr.allano.ecm.android.databinding.FragmentConnectionReseauMobileBindingImpl;
import fr.allano.ecm.android.databinding.FragmentDonationsDonBindingImpl;
import fr.allano.ecm.android.databinding.FragmentDonationsLinkBindingImpl;
import fr.allano.ecm.android.databinding.FragmentDonationsRemerciementsBindingImpl;
import fr.allano.ecm.android.databinding.FragmentDonationsTitleBindingImpl;
import fr.allano.ecm.android.databinding.FragmentEoleEquipmentBindingImpl;
import fr.allano.ecm.android.databinding.FragmentErrorReseauMobileBindingImpl;
import fr.allano.ecm.android.databinding.FragmentFooterReseauMobileBindingImpl;
import fr.allano.ecm.android.databinding.FragmentFragmentListBindingImpl;
import fr.allano.ecm.android.databinding.FragmentFragmentListEcheancePayeesBindingImpl;
import fr.allano.ecm.android.databinding.FragmentMiamiEquipmentBindingImpl;
import fr.allano.ecm.android.databinding.FragmentMyEquipmentDialogBindingImpl;
import fr.allano.ecm.android.databinding.FragmentMyEthernetEquipmentBindingImpl;
import fr.allano.ecm.android.databinding.FragmentMyListEquipmentBindingImpl;
import fr.allano.ecm.android.databinding.FragmentMyWifiEquipmentBindingImpl;
import fr.allano.ecm.android.databinding.FragmentParentalControlBindingImpl;
import fr.allano.ecm.android.databinding.FragmentRepeaterBindingImpl;
import fr.allano.ecm.android.databinding.FragmentTesterReseauMobileBindingImpl;
import fr.allano.ecm.android.databinding.FragmentTouchImageBindingImpl;
import fr.allano.ecm.android.databinding.FragmentWirelessControlBindingImpl;
import fr.allano.ecm.android.databinding.HistoryFragmentBindingImpl;
import fr.allano.ecm.android.databinding.HistoryItemBindingImpl;
import fr.allano.ecm.android.databinding.ItemBancBindingImpl;
import fr.allano.ecm.android.databinding.ItemBonusObjectBindingImpl;
import fr.allano.ecm.android.databinding.ItemDeviceParentalBindingImpl;
import fr.allano.ecm.android.databinding.ItemDonationCardBindingImpl;
import fr.allano.ecm.android.databinding.ItemJddBindingImpl;
import fr.allano.ecm.android.databinding.ItemJddTokenBindingImpl;
import fr.allano.ecm.android.databinding.ItemJournalActiviteBindingImpl;
import fr.allano.ecm.android.databinding.ItemLinkCardBindingImpl;
import fr.allano.ecm.android.databinding.ItemMediaBindingImpl;
import fr.allano.ecm.android.databinding.ItemNoAssuranceBindingImpl;
import fr.allano.ecm.android.databinding.ItemOptionsObjectBindingImpl;
import fr.allano.ecm.android.databinding.ItemRestrictedDeviceBindingImpl;
import fr.allano.ecm.android.databinding.ItemScheduleWifiBindingImpl;
import fr.allano.ecm.android.databinding.ItemSearchToutVoirBindingImpl;
import fr.allano.ecm.android.databinding.ItemSearchandizingBindingImpl;
import fr.allano.ecm.android.databinding.ItemSelecteurLigneWidgetBindingImpl;
import fr.allano.ecm.android.databinding.ItemTooltipDarkBindingImpl;
import fr.allano.ecm.android.databinding.ItemTooltipLightBindingImpl;
import fr.allano.ecm.android.databinding.ItemUrlWebBindingImpl;
import fr.allano.ecm.android.databinding.LoaderAnimationBlockerLayoutBindingImpl;
import fr.allano.ecm.android.databinding.LoaderAnimationLayoutBindingImpl;
import fr.allano.ecm.android.databinding.PageWithListBindingImpl;
import fr.allano.ecm.android.databinding.PageWithProgressBindingImpl;
import fr.allano.ecm.android.databinding.PageWithTimerBindingImpl;
import fr.allano.ecm.android.databinding.PageWithTwoImageBindingImpl;
import fr.allano.ecm.android.databinding.ProgressButtonBindingImpl;
import fr.allano.ecm.android.databinding.ProgressButtonInvertedBindingImpl;
import fr.allano.ecm.android.databinding.RecyclerViewListItemConsentementBindingImpl;
import fr.allano.ecm.android.databinding.RepeaterFooterBindingImpl;
import fr.allano.ecm.android.databinding.RepeaterHeaderBindingImpl;
import fr.allano.ecm.android.databinding.StoresNewFragmentBindingImpl;
import fr.allano.ecm.android.databinding.WifiCardBindingImpl;
import fr.allano.ecm.android.databinding.WifiDecoderCardBindingImpl;
import fr.allano.ecm.android.databinding.WifiDeviceCardBindingImpl;
import fr.allano.ecm.android.databinding.WifiRepeaterCardBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Has no instance fields. Every lookup table is static and is filled once during class
 * initialisation, and no method shown here writes to a table afterwards, so all instances share
 * the same read-only data.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 115 with no gaps and no repeats. 0 is never used, because
   * SparseIntArray.get returns 0 for a missing key and getDataBinder reads any non-positive value
   * as a layout it does not list. Adding a layout takes four matching edits: a fresh positive
   * constant, a put in the static block, a case in the switch, and a tag key in
   * InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYBBOXAUTHENTICATION = 1;

  /**
   * The numbers follow the alphabetical order of the resource names. No lookup depends on that
   * order; only uniqueness and positivity matter, because the values serve as switch labels and as
   * SparseIntArray values.
   */
  private static final int LAYOUT_ACTIVITYBBOXCUSTOMIZEADMIN = 2;

  private static final int LAYOUT_ACTIVITYBBOXCUSTOMIZEWIFI = 3;

  private static final int LAYOUT_ACTIVITYBBOXGESTION = 4;

  private static final int LAYOUT_ACTIVITYBBOXSAVOIRPLUS = 5;

  private static final int LAYOUT_ACTIVITYCARDRESEAU = 6;

  private static final int LAYOUT_ACTIVITYCHOOSEJDD = 7;

  private static final int LAYOUT_ACTIVITYCONSENT = 8;

  private static final int LAYOUT_ACTIVITYDONATIONS = 9;

  private static final int LAYOUT_ACTIVITYENDTESTRESAU = 10;

  private static final int LAYOUT_ACTIVITYFIRST = 11;

  private static final int LAYOUT_ACTIVITYHIERARCHISATIONTEXTES = 12;

  private static final int LAYOUT_ACTIVITYJOURNALACTIVITE = 13;

  private static final int LAYOUT_ACTIVITYMESSAGINGWEBVIEW = 14;

  private static final int LAYOUT_ACTIVITYMONIDENTIFIANTUNIQUE = 15;

  private static final int LAYOUT_ACTIVITYMONRESAU = 16;

  private static final int LAYOUT_ACTIVITYNEWASSISTANCE = 17;

  private static final int LAYOUT_ACTIVITYNEWFACTUREEDPIMAPAYEE = 18;

  private static final int LAYOUT_ACTIVITYNEWFACTUREMORATOIRE = 19;

  private static final int LAYOUT_ACTIVITYNEWLOGIN = 20;

  private static final int LAYOUT_ACTIVITYNEWPARAMETRE = 21;

  private static final int LAYOUT_ACTIVITYNEWSEARCH = 22;

  private static final int LAYOUT_ACTIVITYNEWSPLASH = 23;

  private static final int LAYOUT_ACTIVITYPARENTALDEVICES = 24;

  private static final int LAYOUT_ACTIVITYPUK = 25;

  private static final int LAYOUT_ACTIVITYREPEATER = 26;

  private static final int LAYOUT_ACTIVITYREPEATERPOPUP = 27;

  private static final int LAYOUT_ACTIVITYRESEAUMOBILE = 28;

  private static final int LAYOUT_ACTIVITYSAISIEIDENTIFIANT = 29;

  private static final int LAYOUT_ACTIVITYSAISIEOTP = 30;

  private static final int LAYOUT_ACTIVITYSAISIEPASSWORD = 31;

  /**
   * Value 32 closes the run of constants whose layout names begin with activity_. The rest
   * continue the same numbering from 33 without restarting.
   */
  private static final int LAYOUT_ACTIVITYWIDGETLIGNE = 32;

  /**
   * From here on the constants name layouts outside the activity_ prefix. They still share one
   * unbroken numbering, so getDataBinder handles every id the same way whatever its prefix.
   */
  private static final int LAYOUT_CELLMAGASIN = 33;

  private static final int LAYOUT_COMPLEXITYMDPBLOC = 34;

  private static final int LAYOUT_CONTENTLOGOVERSION = 35;

  private static final int LAYOUT_DIALOGECM = 36;

  private static final int LAYOUT_DIALOGJDDTOKEN = 37;

  private static final int LAYOUT_DIALOGNEWREAUTHENT = 38;

  private static final int LAYOUT_ECMINFODIALOG = 39;

  private static final int LAYOUT_EQUIPMENTCARD = 40;

  private static final int LAYOUT_ETHERNETCARD = 41;

  private static final int LAYOUT_ETHERNETDECODERCARD = 42;

  private static final int LAYOUT_ETHERNETDEVICECARD = 43;

  private static final int LAYOUT_ETHERNETNONECARD = 44;

  private static final int LAYOUT_ETHERNETREPEATERCARD = 45;

  private static final int LAYOUT_ETHERNETSWITCHCARD = 46;

  /**
   * The fragment_ layouts take 47 through 78, thirty-two constants. HISTORYFRAGMENT comes only at
   * 79 because its resource name starts with history_, not fragment_.
   */
  private static final int LAYOUT_FRAGMENTASSURANCE = 47;

  private static final int LAYOUT_FRAGMENTBBOXCUSTOMIZEADMIN = 48;

  private static final int LAYOUT_FRAGMENTBBOXCUSTOMIZEWIFI = 49;

  private static final int LAYOUT_FRAGMENTBBOXLUMINOSITY = 50;

  private static final int LAYOUT_FRAGMENTBBOXPAIRING = 51;

  private static final int LAYOUT_FRAGMENTBBOXREBOOT = 52;

  private static final int LAYOUT_FRAGMENTBBOXREMOTEACCESS = 53;

  private static final int LAYOUT_FRAGMENTBBOXSHAREWIFI = 54;

  private static final int LAYOUT_FRAGMENTBBOXSTATUS = 55;

  private static final int LAYOUT_FRAGMENTBBOXTESTFLOW = 56;

  private static final int LAYOUT_FRAGMENTBBOXZOOMQRCODE = 57;

  /**
   * The constant drops the underscores of fragment_care_lot_3, so the trailing 3 belongs to the
   * resource name itself. The tag for this layout therefore ends in "_3_0", with the usual "_0"
   * suffix added after that digit.
   */
  private static final int LAYOUT_FRAGMENTCARELOT3 = 58;

  private static final int LAYOUT_FRAGMENTCONNECTIONRESEAUMOBILE = 59;

  private static final int LAYOUT_FRAGMENTDONATIONSDON = 60;

  private static final int LAYOUT_FRAGMENTDONATIONSLINK = 61;

  private static final int LAYOUT_FRAGMENTDONATIONSREMERCIEMENTS = 62;

  private static final int LAYOUT_FRAGMENTDONATIONSTITLE = 63;

  private static final int LAYOUT_FRAGMENTEOLEEQUIPMENT = 64;

  private static final int LAYOUT_FRAGMENTERRORRESEAUMOBILE = 65;

  private static final int LAYOUT_FRAGMENTFOOTERRESEAUMOBILE = 66;

  private static final int LAYOUT_FRAGMENTFRAGMENTLIST = 67;

  private static final int LAYOUT_FRAGMENTFRAGMENTLISTECHEANCEPAYEES = 68;

  private static final int LAYOUT_FRAGMENTMIAMIEQUIPMENT = 69;

  private static final int LAYOUT_FRAGMENTMYEQUIPMENTDIALOG = 70;

  private static final int LAYOUT_FRAGMENTMYETHERNETEQUIPMENT = 71;

  private static final int LAYOUT_FRAGMENTMYLISTEQUIPMENT = 72;

  private static final int LAYOUT_FRAGMENTMYWIFIEQUIPMENT = 73;

  private static final int LAYOUT_FRAGMENTPARENTALCONTROL = 74;

  private static final int LAYOUT_FRAGMENTREPEATER = 75;

  private static final int LAYOUT_FRAGMENTTESTERRESEAUMOBILE = 76;

  private static final int LAYOUT_FRAGMENTTOUCHIMAGE = 77;

  private static final int LAYOUT_FRAGMENTWIRELESSCONTROL = 78;

  private static final int LAYOUT_HISTORYFRAGMENT = 79;

  private static final int LAYOUT_HISTORYITEM = 80;

  /**
   * The item_ layouts run from 81 to 99, nineteen constants. Several of them share a word with
   * other layouts, such as jdd, journal_activite or assurance, yet each keeps its own number and
   * its own tag.
   */
  private static final int LAYOUT_ITEMBANC = 81;

  private static final int LAYOUT_ITEMBONUSOBJECT = 82;

  private static final int LAYOUT_ITEMDEVICEPARENTAL = 83;

  private static final int LAYOUT_ITEMDONATIONCARD = 84;

  private static final int LAYOUT_ITEMJDD = 85;

  private static final int LAYOUT_ITEMJDDTOKEN = 86;

  private static final int LAYOUT_ITEMJOURNALACTIVITE = 87;

  private static final int LAYOUT_ITEMLINKCARD = 88;

  private static final int LAYOUT_ITEMMEDIA = 89;

  private static final int LAYOUT_ITEMNOASSURANCE = 90;

  private static final int LAYOUT_ITEMOPTIONSOBJECT = 91;

  private static final int LAYOUT_ITEMRESTRICTEDDEVICE = 92;

  private static final int LAYOUT_ITEMSCHEDULEWIFI = 93;

  private static final int LAYOUT_ITEMSEARCHTOUTVOIR = 94;

  private static final int LAYOUT_ITEMSEARCHANDIZING = 95;

  private static final int LAYOUT_ITEMSELECTEURLIGNEWIDGET = 96;

  private static final int LAYOUT_ITEMTOOLTIPDARK = 97;

  private static final int LAYOUT_ITEMTOOLTIPLIGHT = 98;

  private static final int LAYOUT_ITEMURLWEB = 99;

  /**
   * The two loader layouts get consecutive ids, 100 and 101. Their tags differ only by the
   * blocker_ part, so each case accepts just its own string.
   */
  private static final int LAYOUT_LOADERANIMATIONBLOCKERLAYOUT = 100;

  private static final int LAYOUT_LOADERANIMATIONLAYOUT = 101;

  private static final int LAYOUT_PAGEWITHLIST = 102;

  private static final int LAYOUT_PAGEWITHPROGRESS = 103;

  private static final int LAYOUT_PAGEWITHTIMER = 104;

  private static final int LAYOUT_PAGEWITHTWOIMAGE = 105;

  private static final int LAYOUT_PROGRESSBUTTON = 106;

  private static final int LAYOUT_PROGRESSBUTTONINVERTED = 107;

  private static final int LAYOUT_RECYCLERVIEWLISTITEMCONSENTEMENT = 108;

  private static final int LAYOUT_REPEATERFOOTER = 109;

  private static final int LAYOUT_REPEATERHEADER = 110;

  private static final int LAYOUT_STORESNEWFRAGMENT = 111;

  private static final int LAYOUT_WIFICARD = 112;

  private static final int LAYOUT_WIFIDECODERCARD = 113;

  private static final int LAYOUT_WIFIDEVICECARD = 114;

  /**
   * 115 is both the highest local id and the number of constants. It also equals the initial
   * capacity of INTERNAL_LAYOUT_ID_LOOKUP and of the map in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_WIFIREPEATERCARD = 115;

  /**
   * Keys are R.layout resource ids; values are the local constants above. SparseIntArray keeps its
   * keys sorted and finds them by binary search, so the large, scattered resource ids need no
   * hashing and no boxing. A capacity of 115 matches the number of puts in the block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(115);

  static {
    // Runs once when the class is initialised, before any method can read the table, so
    // getDataBinder never sees it partly filled. Each R.layout id is put exactly once. A second
    // put with the same key would silently replace the earlier local id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bbox_authentication, LAYOUT_ACTIVITYBBOXAUTHENTICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bbox_customize_admin, LAYOUT_ACTIVITYBBOXCUSTOMIZEADMIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bbox_customize_wifi, LAYOUT_ACTIVITYBBOXCUSTOMIZEWIFI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bbox_gestion, LAYOUT_ACTIVITYBBOXGESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bbox_savoir_plus, LAYOUT_ACTIVITYBBOXSAVOIRPLUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_reseau, LAYOUT_ACTIVITYCARDRESEAU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_jdd, LAYOUT_ACTIVITYCHOOSEJDD);
    // Worked entry: R.layout.activity_consent is stored with value 8, so a call to getDataBinder
    // with that resource id ends up in the LAYOUT_ACTIVITYCONSENT case of the switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_consent, LAYOUT_ACTIVITYCONSENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_donations, LAYOUT_ACTIVITYDONATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_end_test_resau, LAYOUT_ACTIVITYENDTESTRESAU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_first, LAYOUT_ACTIVITYFIRST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_hierarchisation_textes, LAYOUT_ACTIVITYHIERARCHISATIONTEXTES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_journal_activite, LAYOUT_ACTIVITYJOURNALACTIVITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_messaging_web_view, LAYOUT_ACTIVITYMESSAGINGWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mon_identifiant_unique, LAYOUT_ACTIVITYMONIDENTIFIANTUNIQUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mon_resau, LAYOUT_ACTIVITYMONRESAU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_assistance, LAYOUT_ACTIVITYNEWASSISTANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_facture_edp_imapayee, LAYOUT_ACTIVITYNEWFACTUREEDPIMAPAYEE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_facture_moratoire, LAYOUT_ACTIVITYNEWFACTUREMORATOIRE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_login, LAYOUT_ACTIVITYNEWLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_parametre, LAYOUT_ACTIVITYNEWPARAMETRE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_search, LAYOUT_ACTIVITYNEWSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_splash, LAYOUT_ACTIVITYNEWSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_parental_devices, LAYOUT_ACTIVITYPARENTALDEVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_puk, LAYOUT_ACTIVITYPUK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_repeater, LAYOUT_ACTIVITYREPEATER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_repeater_popup, LAYOUT_ACTIVITYREPEATERPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reseau_mobile, LAYOUT_ACTIVITYRESEAUMOBILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_saisie_identifiant, LAYOUT_ACTIVITYSAISIEIDENTIFIANT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_saisie_otp, LAYOUT_ACTIVITYSAISIEOTP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_saisie_password, LAYOUT_ACTIVITYSAISIEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_widget_ligne, LAYOUT_ACTIVITYWIDGETLIGNE);
    // First entry outside the activity_ range. It maps R.layout.cell_magasin to 33, continuing
    // directly from the 32 in the entry before it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_magasin, LAYOUT_CELLMAGASIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.complexity_mdp_bloc, LAYOUT_COMPLEXITYMDPBLOC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_logo_version, LAYOUT_CONTENTLOGOVERSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_ecm, LAYOUT_DIALOGECM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_jdd_token, LAYOUT_DIALOGJDDTOKEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_new_re_authent, LAYOUT_DIALOGNEWREAUTHENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ecm_info_dialog, LAYOUT_ECMINFODIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.equipment_card, LAYOUT_EQUIPMENTCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ethernet_card, LAYOUT_ETHERNETCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ethernet_decoder_card, LAYOUT_ETHERNETDECODERCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ethernet_device_card, LAYOUT_ETHERNETDEVICECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ethernet_none_card, LAYOUT_ETHERNETNONECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ethernet_repeater_card, LAYOUT_ETHERNETREPEATERCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ethernet_switch_card, LAYOUT_ETHERNETSWITCHCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_assurance, LAYOUT_FRAGMENTASSURANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bbox_customize_admin, LAYOUT_FRAGMENTBBOXCUSTOMIZEADMIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bbox_customize_wifi, LAYOUT_FRAGMENTBBOXCUSTOMIZEWIFI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bbox_luminosity, LAYOUT_FRAGMENTBBOXLUMINOSITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bbox_pairing, LAYOUT_FRAGMENTBBOXPAIRING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bbox_reboot, LAYOUT_FRAGMENTBBOXREBOOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bbox_remote_access, LAYOUT_FRAGMENTBBOXREMOTEACCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bbox_share_wifi, LAYOUT_FRAGMENTBBOXSHAREWIFI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bbox_status, LAYOUT_FRAGMENTBBOXSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bbox_test_flow, LAYOUT_FRAGMENTBBOXTESTFLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bbox_zoom_qrcode, LAYOUT_FRAGMENTBBOXZOOMQRCODE);
    // R.layout.fragment_care_lot_3 is stored with 58. Looking it up yields 58, and the switch then
    // requires the tag "layout/fragment_care_lot_3_0".
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_care_lot_3, LAYOUT_FRAGMENTCARELOT3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_connection_reseau_mobile, LAYOUT_FRAGMENTCONNECTIONRESEAUMOBILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_donations_don, LAYOUT_FRAGMENTDONATIONSDON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_donations_link, LAYOUT_FRAGMENTDONATIONSLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_donations_remerciements, LAYOUT_FRAGMENTDONATIONSREMERCIEMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_donations_title, LAYOUT_FRAGMENTDONATIONSTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_eole_equipment, LAYOUT_FRAGMENTEOLEEQUIPMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_error_reseau_mobile, LAYOUT_FRAGMENTERRORRESEAUMOBILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_footer_reseau_mobile, LAYOUT_FRAGMENTFOOTERRESEAUMOBILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fragment_list, LAYOUT_FRAGMENTFRAGMENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fragment_list_echeance_payees, LAYOUT_FRAGMENTFRAGMENTLISTECHEANCEPAYEES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_miami_equipment, LAYOUT_FRAGMENTMIAMIEQUIPMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_equipment_dialog, LAYOUT_FRAGMENTMYEQUIPMENTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_ethernet_equipment, LAYOUT_FRAGMENTMYETHERNETEQUIPMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_list_equipment, LAYOUT_FRAGMENTMYLISTEQUIPMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_wifi_equipment, LAYOUT_FRAGMENTMYWIFIEQUIPMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_parental_control, LAYOUT_FRAGMENTPARENTALCONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_repeater, LAYOUT_FRAGMENTREPEATER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tester_reseau_mobile, LAYOUT_FRAGMENTTESTERRESEAUMOBILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_touch_image, LAYOUT_FRAGMENTTOUCHIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wireless_control, LAYOUT_FRAGMENTWIRELESSCONTROL);
    // history_fragment and history_item, stored with 79 and 80, sit between the fragment_ and
    // item_ entries purely by alphabetical order. Their position in this block has no effect on
    // lookups.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.history_fragment, LAYOUT_HISTORYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.history_item, LAYOUT_HISTORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_banc, LAYOUT_ITEMBANC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bonus_object, LAYOUT_ITEMBONUSOBJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_parental, LAYOUT_ITEMDEVICEPARENTAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_donation_card, LAYOUT_ITEMDONATIONCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_jdd, LAYOUT_ITEMJDD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_jdd_token, LAYOUT_ITEMJDDTOKEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_journal_activite, LAYOUT_ITEMJOURNALACTIVITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_link_card, LAYOUT_ITEMLINKCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_media, LAYOUT_ITEMMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_no_assurance, LAYOUT_ITEMNOASSURANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_options_object, LAYOUT_ITEMOPTIONSOBJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_restricted_device, LAYOUT_ITEMRESTRICTEDDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_schedule_wifi, LAYOUT_ITEMSCHEDULEWIFI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_tout_voir, LAYOUT_ITEMSEARCHTOUTVOIR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_searchandizing, LAYOUT_ITEMSEARCHANDIZING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_selecteur_ligne_widget, LAYOUT_ITEMSELECTEURLIGNEWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tooltip_dark, LAYOUT_ITEMTOOLTIPDARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tooltip_light, LAYOUT_ITEMTOOLTIPLIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_url_web, LAYOUT_ITEMURLWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loader_animation_blocker_layout, LAYOUT_LOADERANIMATIONBLOCKERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loader_animation_layout, LAYOUT_LOADERANIMATIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_with_list, LAYOUT_PAGEWITHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_with_progress, LAYOUT_PAGEWITHPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_with_timer, LAYOUT_PAGEWITHTIMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_with_two_image, LAYOUT_PAGEWITHTWOIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.progress_button, LAYOUT_PROGRESSBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.progress_button_inverted, LAYOUT_PROGRESSBUTTONINVERTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_view_list_item_consentement, LAYOUT_RECYCLERVIEWLISTITEMCONSENTEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.repeater_footer, LAYOUT_REPEATERFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.repeater_header, LAYOUT_REPEATERHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stores_new_fragment, LAYOUT_STORESNEWFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wifi_card, LAYOUT_WIFICARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wifi_decoder_card, LAYOUT_WIFIDECODERCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wifi_device_card, LAYOUT_WIFIDEVICECARD);
    // After this last put the table holds 115 entries, one per local constant. Any R.layout id not
    // listed here reads back as 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wifi_repeater_card, LAYOUT_WIFIREPEATERCARD);
  }

  /**
   * Builds the binding for a single inflated root view. The resource id is first turned into a
   * local number. For a listed layout the view's tag is then required and compared with the one
   * string that layout accepts. A match returns a newly constructed binding; a mismatch throws
   * IllegalArgumentException naming the layout and the tag received; an unlisted resource id
   * yields null. Each call constructs a fresh object, and nothing is cached.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.activity_puk gives 25 here. A resource id that was never put gives 0,
    // which fails the test on the next line and skips straight to the final return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive values identify a listed layout, because every constant is at least 1 and a
    // miss gives 0. An unlisted id never reads the tag, so a view with no tag at all still gets
    // null back rather than an exception.
    if(localizedLayoutId > 0) {
      // The tag is read as a plain Object. A tag that is not a String never equals any of the
      // string literals below, so it falls through to the exception of whichever case is selected.
      final Object tag = view.getTag();
      // A null tag is rejected once, before the switch. This lets no case need its own null test,
      // and the message of every IllegalArgumentException below always shows a non-null value.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every local id from 1 to 115 has a case here, and every case either returns or throws. No
      // case falls through to the next, and inside this switch control never reaches the return
      // after it. The layout id alone picks the binding class; the tag only confirms that pick.
      switch(localizedLayoutId) {
        // Every case has the same shape: one expected tag, one binding class, and one exception
        // message naming the layout. A new layout copies this block with its own constant, its own
        // literal and its own class.
        case  LAYOUT_ACTIVITYBBOXAUTHENTICATION: {
          // The expected tag is the resource name between the prefix "layout/" and the suffix
          // "_0". The same strings are the keys of InnerLayoutIdLookup, which is what lets
          // getLayoutId reverse this check.
          if ("layout/activity_bbox_authentication_0".equals(tag)) {
            // The component and the view go straight to the binding's constructor. This method
            // does not touch the view itself and keeps no reference to the binding it returns.
            return new ActivityBboxAuthenticationBindingImpl(component, view);
          }
          // Throwing here, rather than returning null, separates a listed layout whose view
          // carries the wrong tag from a layout this mapper does not list at all, which returns
          // null.
          throw new IllegalArgumentException("The tag for activity_bbox_authentication is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBBOXCUSTOMIZEADMIN: {
          if ("layout/activity_bbox_customize_admin_0".equals(tag)) {
            return new ActivityBboxCustomizeAdminBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bbox_customize_admin is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBBOXCUSTOMIZEWIFI: {
          if ("layout/activity_bbox_customize_wifi_0".equals(tag)) {
            return new ActivityBboxCustomizeWifiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bbox_customize_wifi is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBBOXGESTION: {
          if ("layout/activity_bbox_gestion_0".equals(tag)) {
            return new ActivityBboxGestionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bbox_gestion is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBBOXSAVOIRPLUS: {
          if ("layout/activity_bbox_savoir_plus_0".equals(tag)) {
            return new ActivityBboxSavoirPlusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bbox_savoir_plus is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCARDRESEAU: {
          if ("layout/activity_card_reseau_0".equals(tag)) {
            return new ActivityCardReseauBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_card_reseau is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHOOSEJDD: {
          if ("layout/activity_choose_jdd_0".equals(tag)) {
            return new ActivityChooseJddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_choose_jdd is invalid. Received: " + tag);
        }
        // Example trace: layoutId R.layout.activity_consent gives 8 and lands here. A root view
        // tagged "layout/activity_consent_0" returns a new ActivityConsentBindingImpl. A tag of
        // "layout/activity_consent_1", or the bare name "activity_consent", throws with that value
        // quoted after "Received: ".
        case  LAYOUT_ACTIVITYCONSENT: {
          if ("layout/activity_consent_0".equals(tag)) {
            return new ActivityConsentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_consent is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDONATIONS: {
          if ("layout/activity_donations_0".equals(tag)) {
            return new ActivityDonationsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_donations is invalid. Received: " + tag);
        }
        // The literal copies the resource name character for character. Renaming the layout
        // therefore means changing this string, the put in the static block and the key in
        // InnerLayoutIdLookup together; otherwise the tag no longer matches and this case throws.
        case  LAYOUT_ACTIVITYENDTESTRESAU: {
          if ("layout/activity_end_test_resau_0".equals(tag)) {
            return new ActivityEndTestResauBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_end_test_resau is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFIRST: {
          if ("layout/activity_first_0".equals(tag)) {
            return new ActivityFirstBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_first is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHIERARCHISATIONTEXTES: {
          if ("layout/activity_hierarchisation_textes_0".equals(tag)) {
            return new ActivityHierarchisationTextesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_hierarchisation_textes is invalid. Received: " + tag);
        }
        // activity_journal_activite (13) and item_journal_activite (87) share most of their name
        // but are separate cases. A view tagged "layout/item_journal_activite_0" passed with
        // R.layout.activity_journal_activite arrives here through 13 and throws.
        case  LAYOUT_ACTIVITYJOURNALACTIVITE: {
          if ("layout/activity_journal_activite_0".equals(tag)) {
            return new ActivityJournalActiviteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_journal_activite is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMESSAGINGWEBVIEW: {
          if ("layout/activity_messaging_web_view_0".equals(tag)) {
            return new ActivityMessagingWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_messaging_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMONIDENTIFIANTUNIQUE: {
          if ("layout/activity_mon_identifiant_unique_0".equals(tag)) {
            return new ActivityMonIdentifiantUniqueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mon_identifiant_unique is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMONRESAU: {
          if ("layout/activity_mon_resau_0".equals(tag)) {
            return new ActivityMonResauBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mon_resau is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWASSISTANCE: {
          if ("layout/activity_new_assistance_0".equals(tag)) {
            return new ActivityNewAssistanceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_assistance is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWFACTUREEDPIMAPAYEE: {
          if ("layout/activity_new_facture_edp_imapayee_0".equals(tag)) {
            return new ActivityNewFactureEdpImapayeeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_facture_edp_imapayee is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWFACTUREMORATOIRE: {
          if ("layout/activity_new_facture_moratoire_0".equals(tag)) {
            return new ActivityNewFactureMoratoireBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_facture_moratoire is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWLOGIN: {
          if ("layout/activity_new_login_0".equals(tag)) {
            return new ActivityNewLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWPARAMETRE: {
          if ("layout/activity_new_parametre_0".equals(tag)) {
            return new ActivityNewParametreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_parametre is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWSEARCH: {
          if ("layout/activity_new_search_0".equals(tag)) {
            return new ActivityNewSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWSPLASH: {
          if ("layout/activity_new_splash_0".equals(tag)) {
            return new ActivityNewSplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPARENTALDEVICES: {
          if ("layout/activity_parental_devices_0".equals(tag)) {
            return new ActivityParentalDevicesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_parental_devices is invalid. Received: " + tag);
        }
        // Trace with a non-string tag: R.layout.activity_puk gives 25 and lands here. If the
        // view's tag were the Integer 25, equals would return false, and the exception message
        // would end in "Received: 25".
        case  LAYOUT_ACTIVITYPUK: {
          if ("layout/activity_puk_0".equals(tag)) {
            return new ActivityPukBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_puk is invalid. Received: " + tag);
        }
        // activity_repeater (26) and activity_repeater_popup (27) differ only by a suffix.
        // Matching is whole-string equality, so the popup tag never satisfies this case and the
        // plain tag never satisfies the next one.
        case  LAYOUT_ACTIVITYREPEATER: {
          if ("layout/activity_repeater_0".equals(tag)) {
            return new ActivityRepeaterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_repeater is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPEATERPOPUP: {
          if ("layout/activity_repeater_popup_0".equals(tag)) {
            return new ActivityRepeaterPopupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_repeater_popup is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRESEAUMOBILE: {
          if ("layout/activity_reseau_mobile_0".equals(tag)) {
            return new ActivityReseauMobileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_reseau_mobile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSAISIEIDENTIFIANT: {
          if ("layout/activity_saisie_identifiant_0".equals(tag)) {
            return new ActivitySaisieIdentifiantBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_saisie_identifiant is invalid. Received: " + tag);
        }
        // activity_saisie_otp (30) and activity_saisie_password (31) are neighbours with different
        // tags. Passing the layout id of one with a root view tagged for the other reaches the
        // first one's case and throws.
        case  LAYOUT_ACTIVITYSAISIEOTP: {
          if ("layout/activity_saisie_otp_0".equals(tag)) {
            return new ActivitySaisieOtpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_saisie_otp is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSAISIEPASSWORD: {
          if ("layout/activity_saisie_password_0".equals(tag)) {
            return new ActivitySaisiePasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_saisie_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWIDGETLIGNE: {
          if ("layout/activity_widget_ligne_0".equals(tag)) {
            return new ActivityWidgetLigneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_widget_ligne is invalid. Received: " + tag);
        }
        // First case outside the activity_ group: R.layout.cell_magasin gives 33 and needs the tag
        // "layout/cell_magasin_0". It follows the same rules as every other case.
        case  LAYOUT_CELLMAGASIN: {
          if ("layout/cell_magasin_0".equals(tag)) {
            return new CellMagasinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_magasin is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPLEXITYMDPBLOC: {
          if ("layout/complexity_mdp_bloc_0".equals(tag)) {
            return new ComplexityMdpBlocBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for complexity_mdp_bloc is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTLOGOVERSION: {
          if ("layout/content_logo_version_0".equals(tag)) {
            return new ContentLogoVersionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_logo_version is invalid. Received: " + tag);
        }
        // dialog_ecm (36) and ecm_info_dialog (39) hold the same words in a different order. Each
        // accepts only its own exact tag, so neither can stand in for the other.
        case  LAYOUT_DIALOGECM: {
          if ("layout/dialog_ecm_0".equals(tag)) {
            return new DialogEcmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_ecm is invalid. Received: " + tag);
        }
        // dialog_jdd_token (37) and item_jdd_token (86) both end in jdd_token, but the tag
        // includes the full resource name. A view inflated from one layout is rejected under the
        // other's id.
        case  LAYOUT_DIALOGJDDTOKEN: {
          if ("layout/dialog_jdd_token_0".equals(tag)) {
            return new DialogJddTokenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_jdd_token is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNEWREAUTHENT: {
          if ("layout/dialog_new_re_authent_0".equals(tag)) {
            return new DialogNewReAuthentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_new_re_authent is invalid. Received: " + tag);
        }
        case  LAYOUT_ECMINFODIALOG: {
          if ("layout/ecm_info_dialog_0".equals(tag)) {
            return new EcmInfoDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ecm_info_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_EQUIPMENTCARD: {
          if ("layout/equipment_card_0".equals(tag)) {
            return new EquipmentCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for equipment_card is invalid. Received: " + tag);
        }
        // The six ethernet_ cases, 41 to 46, are independent. "layout/ethernet_card_0" is accepted
        // only for R.layout.ethernet_card, never for the decoder, device, none, repeater or switch
        // variants.
        case  LAYOUT_ETHERNETCARD: {
          if ("layout/ethernet_card_0".equals(tag)) {
            return new EthernetCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ethernet_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ETHERNETDECODERCARD: {
          if ("layout/ethernet_decoder_card_0".equals(tag)) {
            return new EthernetDecoderCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ethernet_decoder_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ETHERNETDEVICECARD: {
          if ("layout/ethernet_device_card_0".equals(tag)) {
            return new EthernetDeviceCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ethernet_device_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ETHERNETNONECARD: {
          if ("layout/ethernet_none_card_0".equals(tag)) {
            return new EthernetNoneCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ethernet_none_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ETHERNETREPEATERCARD: {
          if ("layout/ethernet_repeater_card_0".equals(tag)) {
            return new EthernetRepeaterCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ethernet_repeater_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ETHERNETSWITCHCARD: {
          if ("layout/ethernet_switch_card_0".equals(tag)) {
            return new EthernetSwitchCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ethernet_switch_card is invalid. Received: " + tag);
        }
        // fragment_assurance (47) and item_no_assurance (90) are unrelated cases despite the
        // shared word; each layout id selects exactly one binding class.
        case  LAYOUT_FRAGMENTASSURANCE: {
          if ("layout/fragment_assurance_0".equals(tag)) {
            return new FragmentAssuranceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_assurance is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBBOXCUSTOMIZEADMIN: {
          if ("layout/fragment_bbox_customize_admin_0".equals(tag)) {
            return new FragmentBboxCustomizeAdminBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bbox_customize_admin is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBBOXCUSTOMIZEWIFI: {
          if ("layout/fragment_bbox_customize_wifi_0".equals(tag)) {
            return new FragmentBboxCustomizeWifiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bbox_customize_wifi is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBBOXLUMINOSITY: {
          if ("layout/fragment_bbox_luminosity_0".equals(tag)) {
            return new FragmentBboxLuminosityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bbox_luminosity is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBBOXPAIRING: {
          if ("layout/fragment_bbox_pairing_0".equals(tag)) {
            return new FragmentBboxPairingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bbox_pairing is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBBOXREBOOT: {
          if ("layout/fragment_bbox_reboot_0".equals(tag)) {
            return new FragmentBboxRebootBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bbox_reboot is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBBOXREMOTEACCESS: {
          if ("layout/fragment_bbox_remote_access_0".equals(tag)) {
            return new FragmentBboxRemoteAccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bbox_remote_access is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBBOXSHAREWIFI: {
          if ("layout/fragment_bbox_share_wifi_0".equals(tag)) {
            return new FragmentBboxShareWifiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bbox_share_wifi is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBBOXSTATUS: {
          if ("layout/fragment_bbox_status_0".equals(tag)) {
            return new FragmentBboxStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bbox_status is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBBOXTESTFLOW: {
          if ("layout/fragment_bbox_test_flow_0".equals(tag)) {
            return new FragmentBboxTestFlowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bbox_test_flow is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBBOXZOOMQRCODE: {
          if ("layout/fragment_bbox_zoom_qrcode_0".equals(tag)) {
            return new FragmentBboxZoomQrcodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bbox_zoom_qrcode is invalid. Received: " + tag);
        }
        // The expected tag keeps the layout's own "_3" before the "_0" suffix. A view tagged
        // "layout/fragment_care_lot_3", without the suffix, does not match and throws.
        case  LAYOUT_FRAGMENTCARELOT3: {
          if ("layout/fragment_care_lot_3_0".equals(tag)) {
            return new FragmentCareLot3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_care_lot_3 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONNECTIONRESEAUMOBILE: {
          if ("layout/fragment_connection_reseau_mobile_0".equals(tag)) {
            return new FragmentConnectionReseauMobileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_connection_reseau_mobile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDONATIONSDON: {
          if ("layout/fragment_donations_don_0".equals(tag)) {
            return new FragmentDonationsDonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_donations_don is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDONATIONSLINK: {
          if ("layout/fragment_donations_link_0".equals(tag)) {
            return new FragmentDonationsLinkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_donations_link is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDONATIONSREMERCIEMENTS: {
          if ("layout/fragment_donations_remerciements_0".equals(tag)) {
            return new FragmentDonationsRemerciementsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_donations_remerciements is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDONATIONSTITLE: {
          if ("layout/fragment_donations_title_0".equals(tag)) {
            return new FragmentDonationsTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_donations_title is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEOLEEQUIPMENT: {
          if ("layout/fragment_eole_equipment_0".equals(tag)) {
            return new FragmentEoleEquipmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_eole_equipment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTERRORRESEAUMOBILE: {
          if ("layout/fragment_error_reseau_mobile_0".equals(tag)) {
            return new FragmentErrorReseauMobileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_error_reseau_mobile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFOOTERRESEAUMOBILE: {
          if ("layout/fragment_footer_reseau_mobile_0".equals(tag)) {
            return new FragmentFooterReseauMobileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_footer_reseau_mobile is invalid. Received: " + tag);
        }
        // fragment_fragment_list (67) accepts only "layout/fragment_fragment_list_0". The longer
        // tag of fragment_fragment_list_echeance_payees (68) is not matched by prefix here,
        // because equals compares whole strings.
        case  LAYOUT_FRAGMENTFRAGMENTLIST: {
          if ("layout/fragment_fragment_list_0".equals(tag)) {
            return new FragmentFragmentListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fragment_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFRAGMENTLISTECHEANCEPAYEES: {
          if ("layout/fragment_fragment_list_echeance_payees_0".equals(tag)) {
            return new FragmentFragmentListEcheancePayeesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fragment_list_echeance_payees is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMIAMIEQUIPMENT: {
          if ("layout/fragment_miami_equipment_0".equals(tag)) {
            return new FragmentMiamiEquipmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_miami_equipment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYEQUIPMENTDIALOG: {
          if ("layout/fragment_my_equipment_dialog_0".equals(tag)) {
            return new FragmentMyEquipmentDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_equipment_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYETHERNETEQUIPMENT: {
          if ("layout/fragment_my_ethernet_equipment_0".equals(tag)) {
            return new FragmentMyEthernetEquipmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_ethernet_equipment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYLISTEQUIPMENT: {
          if ("layout/fragment_my_list_equipment_0".equals(tag)) {
            return new FragmentMyListEquipmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_list_equipment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYWIFIEQUIPMENT: {
          if ("layout/fragment_my_wifi_equipment_0".equals(tag)) {
            return new FragmentMyWifiEquipmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_wifi_equipment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPARENTALCONTROL: {
          if ("layout/fragment_parental_control_0".equals(tag)) {
            return new FragmentParentalControlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_parental_control is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPEATER: {
          if ("layout/fragment_repeater_0".equals(tag)) {
            return new FragmentRepeaterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_repeater is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTESTERRESEAUMOBILE: {
          if ("layout/fragment_tester_reseau_mobile_0".equals(tag)) {
            return new FragmentTesterReseauMobileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tester_reseau_mobile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTOUCHIMAGE: {
          if ("layout/fragment_touch_image_0".equals(tag)) {
            return new FragmentTouchImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_touch_image is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWIRELESSCONTROL: {
          if ("layout/fragment_wireless_control_0".equals(tag)) {
            return new FragmentWirelessControlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wireless_control is invalid. Received: " + tag);
        }
        // history_fragment (79) and history_item (80) come from two different layouts and build
        // two different binding classes. Confusing their ids throws instead of building the wrong
        // binding.
        case  LAYOUT_HISTORYFRAGMENT: {
          if ("layout/history_fragment_0".equals(tag)) {
            return new HistoryFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for history_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_HISTORYITEM: {
          if ("layout/history_item_0".equals(tag)) {
            return new HistoryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for history_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBANC: {
          if ("layout/item_banc_0".equals(tag)) {
            return new ItemBancBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_banc is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBONUSOBJECT: {
          if ("layout/item_bonus_object_0".equals(tag)) {
            return new ItemBonusObjectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_bonus_object is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICEPARENTAL: {
          if ("layout/item_device_parental_0".equals(tag)) {
            return new ItemDeviceParentalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_parental is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDONATIONCARD: {
          if ("layout/item_donation_card_0".equals(tag)) {
            return new ItemDonationCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_donation_card is invalid. Received: " + tag);
        }
        // item_jdd (85) and item_jdd_token (86): "layout/item_jdd_token_0" does not equal
        // "layout/item_jdd_0", so a token item view passed with R.layout.item_jdd throws.
        case  LAYOUT_ITEMJDD: {
          if ("layout/item_jdd_0".equals(tag)) {
            return new ItemJddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_jdd is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMJDDTOKEN: {
          if ("layout/item_jdd_token_0".equals(tag)) {
            return new ItemJddTokenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_jdd_token is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMJOURNALACTIVITE: {
          if ("layout/item_journal_activite_0".equals(tag)) {
            return new ItemJournalActiviteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_journal_activite is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLINKCARD: {
          if ("layout/item_link_card_0".equals(tag)) {
            return new ItemLinkCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_link_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMEDIA: {
          if ("layout/item_media_0".equals(tag)) {
            return new ItemMediaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_media is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNOASSURANCE: {
          if ("layout/item_no_assurance_0".equals(tag)) {
            return new ItemNoAssuranceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_no_assurance is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMOPTIONSOBJECT: {
          if ("layout/item_options_object_0".equals(tag)) {
            return new ItemOptionsObjectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_options_object is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRESTRICTEDDEVICE: {
          if ("layout/item_restricted_device_0".equals(tag)) {
            return new ItemRestrictedDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_restricted_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSCHEDULEWIFI: {
          if ("layout/item_schedule_wifi_0".equals(tag)) {
            return new ItemScheduleWifiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_schedule_wifi is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHTOUTVOIR: {
          if ("layout/item_search_tout_voir_0".equals(tag)) {
            return new ItemSearchToutVoirBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_tout_voir is invalid. Received: " + tag);
        }
        // item_searchandizing (95) and item_search_tout_voir (94) start with the same letters.
        // Exact comparison keeps their tags apart, whatever follows "item_search".
        case  LAYOUT_ITEMSEARCHANDIZING: {
          if ("layout/item_searchandizing_0".equals(tag)) {
            return new ItemSearchandizingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_searchandizing is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSELECTEURLIGNEWIDGET: {
          if ("layout/item_selecteur_ligne_widget_0".equals(tag)) {
            return new ItemSelecteurLigneWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_selecteur_ligne_widget is invalid. Received: " + tag);
        }
        // The dark (97) and light (98) tooltip layouts differ only in their last word. Each has
        // its own binding class, so choosing the wrong layout id for a view raises an exception
        // instead of binding the other variant.
        case  LAYOUT_ITEMTOOLTIPDARK: {
          if ("layout/item_tooltip_dark_0".equals(tag)) {
            return new ItemTooltipDarkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tooltip_dark is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTOOLTIPLIGHT: {
          if ("layout/item_tooltip_light_0".equals(tag)) {
            return new ItemTooltipLightBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tooltip_light is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMURLWEB: {
          if ("layout/item_url_web_0".equals(tag)) {
            return new ItemUrlWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_url_web is invalid. Received: " + tag);
        }
        // loader_animation_blocker_layout (100) and loader_animation_layout (101) each accept only
        // their own tag. The presence or absence of "blocker_" alone decides which case matches.
        case  LAYOUT_LOADERANIMATIONBLOCKERLAYOUT: {
          if ("layout/loader_animation_blocker_layout_0".equals(tag)) {
            return new LoaderAnimationBlockerLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for loader_animation_blocker_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LOADERANIMATIONLAYOUT: {
          if ("layout/loader_animation_layout_0".equals(tag)) {
            return new LoaderAnimationLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for loader_animation_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGEWITHLIST: {
          if ("layout/page_with_list_0".equals(tag)) {
            return new PageWithListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_with_list is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGEWITHPROGRESS: {
          if ("layout/page_with_progress_0".equals(tag)) {
            return new PageWithProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_with_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGEWITHTIMER: {
          if ("layout/page_with_timer_0".equals(tag)) {
            return new PageWithTimerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_with_timer is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGEWITHTWOIMAGE: {
          if ("layout/page_with_two_image_0".equals(tag)) {
            return new PageWithTwoImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_with_two_image is invalid. Received: " + tag);
        }
        // progress_button (106) and progress_button_inverted (107) follow the same rule. The
        // inverted tag is longer, and it is rejected under id 106.
        case  LAYOUT_PROGRESSBUTTON: {
          if ("layout/progress_button_0".equals(tag)) {
            return new ProgressButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for progress_button is invalid. Received: " + tag);
        }
        case  LAYOUT_PROGRESSBUTTONINVERTED: {
          if ("layout/progress_button_inverted_0".equals(tag)) {
            return new ProgressButtonInvertedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for progress_button_inverted is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWLISTITEMCONSENTEMENT: {
          if ("layout/recycler_view_list_item_consentement_0".equals(tag)) {
            return new RecyclerViewListItemConsentementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_view_list_item_consentement is invalid. Received: " + tag);
        }
        case  LAYOUT_REPEATERFOOTER: {
          if ("layout/repeater_footer_0".equals(tag)) {
            return new RepeaterFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for repeater_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_REPEATERHEADER: {
          if ("layout/repeater_header_0".equals(tag)) {
            return new RepeaterHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for repeater_header is invalid. Received: " + tag);
        }
        case  LAYOUT_STORESNEWFRAGMENT: {
          if ("layout/stores_new_fragment_0".equals(tag)) {
            return new StoresNewFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for stores_new_fragment is invalid. Received: " + tag);
        }
        // The four wifi_ cases, 112 to 115, parallel some of the ethernet_ cards but use their own
        // tags. A view tagged "layout/ethernet_card_0" never passes here.
        case  LAYOUT_WIFICARD: {
          if ("layout/wifi_card_0".equals(tag)) {
            return new WifiCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wifi_card is invalid. Received: " + tag);
        }
        case  LAYOUT_WIFIDECODERCARD: {
          if ("layout/wifi_decoder_card_0".equals(tag)) {
            return new WifiDecoderCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wifi_decoder_card is invalid. Received: " + tag);
        }
        case  LAYOUT_WIFIDEVICECARD: {
          if ("layout/wifi_device_card_0".equals(tag)) {
            return new WifiDeviceCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wifi_device_card is invalid. Received: " + tag);
        }
        // Last case, local id 115. With it every constant declared at the top has a matching
        // branch.
        case  LAYOUT_WIFIREPEATERCARD: {
          if ("layout/wifi_repeater_card_0".equals(tag)) {
            return new WifiRepeaterCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wifi_repeater_card is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id is missing from INTERNAL_LAYOUT_ID_LOOKUP, because every
    // case in the switch returns or throws.
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: turns a tag such as "layout/item_media_0" into
   * R.layout.item_media. It returns 0 for a null tag or for any string not present as a key. The
   * first call with a non-null tag loads InnerLayoutIdLookup and fills its map.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once, the same answer an unknown string gets, and without loading
    // the nested lookup class.
    if (tag == null) {
      return 0;
    }
    // The map holds boxed Integer values, so a missing key comes back as null rather than 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxes only on the non-null branch, since unboxing a null Integer would throw
    // NullPointerException. A miss becomes 0, the value that also means "no layout" in
    // getDataBinder.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Variant for a layout supplied as several root views. It uses the same resource-id table as the
   * single-view method, but reads the tag from the first view only.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null and empty arrays return null before any lookup, which keeps the views[0] access below
    // within bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same conversion as in the single-view method: an unlisted resource id gives 0 and skips the
    // tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected. The other elements of the array are never read.
      final Object tag = views[0].getTag();
      // Mirrors the single-view method: a listed layout whose first view has no tag throws
      // RuntimeException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Returns a new list on every call, holding one mapper instance from the androidx base adapters
   * package. The capacity of 1 matches that single element.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A fresh instance is created on each call rather than kept in a field, so this class holds no
    // shared mapper object.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Turns a binding id into a property name through InnerBrLookup. Ids that are not listed, such
   * as 1 through 4, return null, because SparseArray.get gives null for a missing key. For
   * example, 27 gives "viewModel" and 28 gives "visible". The first call loads InnerBrLookup and
   * runs its static block.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holds the id-to-name table in a class of its own. Only convertBrIdToString refers to it, so
   * the table is built on that method's first call and never by the other methods.
   */
  private static class InnerBrLookup {
    /**
     * Starts at the default capacity and grows through the twelve puts below. SparseArray keeps
     * its keys sorted, so the order of the puts does not affect lookups.
     */
    static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>();

    static {
      // Key 0 maps to "_all". The keys skip values, so ids such as 8, 9, 13 or 29 are absent and
      // read back as null.
      sKeys.put(0, "_all");
      sKeys.put(5, "device");
      sKeys.put(6, "equipment");
      sKeys.put(7, "equipments");
      sKeys.put(10, "info");
      sKeys.put(11, "item");
      sKeys.put(12, "jdd");
      sKeys.put(17, "name");
      sKeys.put(22, "senseIdStatus");
      sKeys.put(24, "store");
      sKeys.put(27, "viewModel");
      sKeys.put(28, "visible");
    }
  }

  /**
   * Tag-to-layout table used only by getLayoutId. Keeping it in a nested class means it is built
   * on the first getLayoutId call with a non-null tag, not when the outer class loads.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are the same tag literals that getDataBinder compares against; values are the R.layout
     * ids that INTERNAL_LAYOUT_ID_LOOKUP maps to local numbers. Chaining the two takes a tag to
     * its local id: "layout/item_media_0" gives R.layout.item_media, which gives 89.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(115);

    static {
      // Each key wraps the resource name as "layout/<name>_0". If a key were missing here,
      // getLayoutId would return 0 for that tag even though getDataBinder still accepts the tag
      // for its layout, so the two lists must change together.
      sKeys.put("layout/activity_bbox_authentication_0", R.layout.activity_bbox_authentication);
      sKeys.put("layout/activity_bbox_customize_admin_0", R.layout.activity_bbox_customize_admin);
      sKeys.put("layout/activity_bbox_customize_wifi_0", R.layout.activity_bbox_customize_wifi);
      sKeys.put("layout/activity_bbox_gestion_0", R.layout.activity_bbox_gestion);
      sKeys.put("layout/activity_bbox_savoir_plus_0", R.layout.activity_bbox_savoir_plus);
      sKeys.put("layout/activity_card_reseau_0", R.layout.activity_card_reseau);
      sKeys.put("layout/activity_choose_jdd_0", R.layout.activity_choose_jdd);
      sKeys.put("layout/activity_consent_0", R.layout.activity_consent);
      sKeys.put("layout/activity_donations_0", R.layout.activity_donations);
      sKeys.put("layout/activity_end_test_resau_0", R.layout.activity_end_test_resau);
      sKeys.put("layout/activity_first_0", R.layout.activity_first);
      sKeys.put("layout/activity_hierarchisation_textes_0", R.layout.activity_hierarchisation_textes);
      sKeys.put("layout/activity_journal_activite_0", R.layout.activity_journal_activite);
      sKeys.put("layout/activity_messaging_web_view_0", R.layout.activity_messaging_web_view);
      sKeys.put("layout/activity_mon_identifiant_unique_0", R.layout.activity_mon_identifiant_unique);
      sKeys.put("layout/activity_mon_resau_0", R.layout.activity_mon_resau);
      sKeys.put("layout/activity_new_assistance_0", R.layout.activity_new_assistance);
      sKeys.put("layout/activity_new_facture_edp_imapayee_0", R.layout.activity_new_facture_edp_imapayee);
      sKeys.put("layout/activity_new_facture_moratoire_0", R.layout.activity_new_facture_moratoire);
      sKeys.put("layout/activity_new_login_0", R.layout.activity_new_login);
      sKeys.put("layout/activity_new_parametre_0", R.layout.activity_new_parametre);
      sKeys.put("layout/activity_new_search_0", R.layout.activity_new_search);
      sKeys.put("layout/activity_new_splash_0", R.layout.activity_new_splash);
      sKeys.put("layout/activity_parental_devices_0", R.layout.activity_parental_devices);
      sKeys.put("layout/activity_puk_0", R.layout.activity_puk);
      sKeys.put("layout/activity_repeater_0", R.layout.activity_repeater);
      sKeys.put("layout/activity_repeater_popup_0", R.layout.activity_repeater_popup);
      sKeys.put("layout/activity_reseau_mobile_0", R.layout.activity_reseau_mobile);
      sKeys.put("layout/activity_saisie_identifiant_0", R.layout.activity_saisie_identifiant);
      sKeys.put("layout/activity_saisie_otp_0", R.layout.activity_saisie_otp);
      sKeys.put("layout/activity_saisie_password_0", R.layout.activity_saisie_password);
      sKeys.put("layout/activity_widget_ligne_0", R.layout.activity_widget_ligne);
      sKeys.put("layout/cell_magasin_0", R.layout.cell_magasin);
      sKeys.put("layout/complexity_mdp_bloc_0", R.layout.complexity_mdp_bloc);
      sKeys.put("layout/content_logo_version_0", R.layout.content_logo_version);
      sKeys.put("layout/dialog_ecm_0", R.layout.dialog_ecm);
      sKeys.put("layout/dialog_jdd_token_0", R.layout.dialog_jdd_token);
      sKeys.put("layout/dialog_new_re_authent_0", R.layout.dialog_new_re_authent);
      sKeys.put("layout/ecm_info_dialog_0", R.layout.ecm_info_dialog);
      sKeys.put("layout/equipment_card_0", R.layout.equipment_card);
      sKeys.put("layout/ethernet_card_0", R.layout.ethernet_card);
      sKeys.put("layout/ethernet_decoder_card_0", R.layout.ethernet_decoder_card);
      sKeys.put("layout/ethernet_device_card_0", R.layout.ethernet_device_card);
      sKeys.put("layout/ethernet_none_card_0", R.layout.ethernet_none_card);
      sKeys.put("layout/ethernet_repeater_card_0", R.layout.ethernet_repeater_card);
      sKeys.put("layout/ethernet_switch_card_0", R.layout.ethernet_switch_card);
      sKeys.put("layout/fragment_assurance_0", R.layout.fragment_assurance);
      sKeys.put("layout/fragment_bbox_customize_admin_0", R.layout.fragment_bbox_customize_admin);
      sKeys.put("layout/fragment_bbox_customize_wifi_0", R.layout.fragment_bbox_customize_wifi);
      sKeys.put("layout/fragment_bbox_luminosity_0", R.layout.fragment_bbox_luminosity);
      sKeys.put("layout/fragment_bbox_pairing_0", R.layout.fragment_bbox_pairing);
      sKeys.put("layout/fragment_bbox_reboot_0", R.layout.fragment_bbox_reboot);
      sKeys.put("layout/fragment_bbox_remote_access_0", R.layout.fragment_bbox_remote_access);
      sKeys.put("layout/fragment_bbox_share_wifi_0", R.layout.fragment_bbox_share_wifi);
      sKeys.put("layout/fragment_bbox_status_0", R.layout.fragment_bbox_status);
      sKeys.put("layout/fragment_bbox_test_flow_0", R.layout.fragment_bbox_test_flow);
      sKeys.put("layout/fragment_bbox_zoom_qrcode_0", R.layout.fragment_bbox_zoom_qrcode);
      // The key keeps the name's own "_3" ahead of the "_0" suffix, matching the literal in the
      // fragment_care_lot_3 case. getLayoutId("layout/fragment_care_lot_3_0") returns
      // R.layout.fragment_care_lot_3.
      sKeys.put("layout/fragment_care_lot_3_0", R.layout.fragment_care_lot_3);
      sKeys.put("layout/fragment_connection_reseau_mobile_0", R.layout.fragment_connection_reseau_mobile);
      sKeys.put("layout/fragment_donations_don_0", R.layout.fragment_donations_don);
      sKeys.put("layout/fragment_donations_link_0", R.layout.fragment_donations_link);
      sKeys.put("layout/fragment_donations_remerciements_0", R.layout.fragment_donations_remerciements);
      sKeys.put("layout/fragment_donations_title_0", R.layout.fragment_donations_title);
      sKeys.put("layout/fragment_eole_equipment_0", R.layout.fragment_eole_equipment);
      sKeys.put("layout/fragment_error_reseau_mobile_0", R.layout.fragment_error_reseau_mobile);
      sKeys.put("layout/fragment_footer_reseau_mobile_0", R.layout.fragment_footer_reseau_mobile);
      sKeys.put("layout/fragment_fragment_list_0", R.layout.fragment_fragment_list);
      sKeys.put("layout/fragment_fragment_list_echeance_payees_0", R.layout.fragment_fragment_list_echeance_payees);
      sKeys.put("layout/fragment_miami_equipment_0", R.layout.fragment_miami_equipment);
      sKeys.put("layout/fragment_my_equipment_dialog_0", R.layout.fragment_my_equipment_dialog);
      sKeys.put("layout/fragment_my_ethernet_equipment_0", R.layout.fragment_my_ethernet_equipment);
      sKeys.put("layout/fragment_my_list_equipment_0", R.layout.fragment_my_list_equipment);
      sKeys.put("layout/fragment_my_wifi_equipment_0", R.layout.fragment_my_wifi_equipment);
      sKeys.put("layout/fragment_parental_control_0", R.layout.fragment_parental_control);
      sKeys.put("layout/fragment_repeater_0", R.layout.fragment_repeater);
      sKeys.put("layout/fragment_tester_reseau_mobile_0", R.layout.fragment_tester_reseau_mobile);
      sKeys.put("layout/fragment_touch_image_0", R.layout.fragment_touch_image);
      sKeys.put("layout/fragment_wireless_control_0", R.layout.fragment_wireless_control);
      sKeys.put("layout/history_fragment_0", R.layout.history_fragment);
      sKeys.put("layout/history_item_0", R.layout.history_item);
      sKeys.put("layout/item_banc_0", R.layout.item_banc);
      sKeys.put("layout/item_bonus_object_0", R.layout.item_bonus_object);
      sKeys.put("layout/item_device_parental_0", R.layout.item_device_parental);
      sKeys.put("layout/item_donation_card_0", R.layout.item_donation_card);
      sKeys.put("layout/item_jdd_0", R.layout.item_jdd);
      sKeys.put("layout/item_jdd_token_0", R.layout.item_jdd_token);
      sKeys.put("layout/item_journal_activite_0", R.layout.item_journal_activite);
      sKeys.put("layout/item_link_card_0", R.layout.item_link_card);
      sKeys.put("layout/item_media_0", R.layout.item_media);
      sKeys.put("layout/item_no_assurance_0", R.layout.item_no_assurance);
      sKeys.put("layout/item_options_object_0", R.layout.item_options_object);
      sKeys.put("layout/item_restricted_device_0", R.layout.item_restricted_device);
      sKeys.put("layout/item_schedule_wifi_0", R.layout.item_schedule_wifi);
      sKeys.put("layout/item_search_tout_voir_0", R.layout.item_search_tout_voir);
      sKeys.put("layout/item_searchandizing_0", R.layout.item_searchandizing);
      sKeys.put("layout/item_selecteur_ligne_widget_0", R.layout.item_selecteur_ligne_widget);
      sKeys.put("layout/item_tooltip_dark_0", R.layout.item_tooltip_dark);
      sKeys.put("layout/item_tooltip_light_0", R.layout.item_tooltip_light);
      sKeys.put("layout/item_url_web_0", R.layout.item_url_web);
      sKeys.put("layout/loader_animation_blocker_layout_0", R.layout.loader_animation_blocker_layout);
      sKeys.put("layout/loader_animation_layout_0", R.layout.loader_animation_layout);
      sKeys.put("layout/page_with_list_0", R.layout.page_with_list);
      sKeys.put("layout/page_with_progress_0", R.layout.page_with_progress);
      sKeys.put("layout/page_with_timer_0", R.layout.page_with_timer);
      sKeys.put("layout/page_with_two_image_0", R.layout.page_with_two_image);
      sKeys.put("layout/progress_button_0", R.layout.progress_button);
      sKeys.put("layout/progress_button_inverted_0", R.layout.progress_button_inverted);
      sKeys.put("layout/recycler_view_list_item_consentement_0", R.layout.recycler_view_list_item_consentement);
      sKeys.put("layout/repeater_footer_0", R.layout.repeater_footer);
      sKeys.put("layout/repeater_header_0", R.layout.repeater_header);
      sKeys.put("layout/stores_new_fragment_0", R.layout.stores_new_fragment);
      sKeys.put("layout/wifi_card_0", R.layout.wifi_card);
      sKeys.put("layout/wifi_decoder_card_0", R.layout.wifi_decoder_card);
      sKeys.put("layout/wifi_device_card_0", R.layout.wifi_device_card);
      // After this put the map holds 115 entries, one for each local constant and each switch
      // case. Any other string, including a tag with a different numeric suffix, reads back as 0
      // through getLayoutId.
      sKeys.put("layout/wifi_repeater_card_0", R.layout.wifi_repeater_card);
    }
  }
}
