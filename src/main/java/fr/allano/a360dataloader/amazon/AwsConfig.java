/*
 * Holds the AWS settings that callers read at call time as mutable static fields, alongside a
 * fixed region, lambda ARNs and request names. configureFromWordingConstants fills the Cognito
 * pool, role ARNs, versions and environment strings. It takes them from the "debug" or "prod"
 * section of a JSON object or, when that JSON is null, from built-in dev or prod values carried in
 * a Params object. It then sets aws_prod_mode and isConfigured. Until it runs, the pool and role
 * fields are null and the environment strings keep their defaults.
 */
package fr.allano.a360dataloader.amazon;

import com.amazonaws.regions.Regions;

import fr.allano.a360dataloader.amazon.utils.CryptageECM;

import org.json.JSONObject;

public class AwsConfig {
    public final static String COGNITO_ID_KEY = "cognito_id";
    public final static String CAS_GC_ID_KEY = "cas_gc_id";
    /**
     * This region is fixed rather than configured, and it matches the region in every lambda ARN
     * and identity pool id below.
     */
    public final static Regions aws_default_region = Regions.EU_WEST_1;
    public static String aws_cognito_identity_pool_id_arn;
    public static String aws_cognito_role_anonymous_arn;
    /**
     * AmazonUtils treats null here as "not yet configured" and assumes this role through STS on
     * the authenticated path.
     */
    public static String aws_cognito_role_authenticated_arn;
    public static String aws_lambdas_appli_version;
    public static String aws_lambdas_api_version;
    /**
     * These defaults apply until configuration runs. A JSON section without the matching key
     * replaces them with optString's empty default.
     */
    public static String aws_lambdas_cognito_env = "RELEASE";
    public static String aws_lambdas_appli_env = "PROD";

    public static final String PREFS_FILENAME = "ecm_aws_prefs";

    public static final String OPENING_METHOD = "ACK_OUVERTURE";
    public static final String RECEPTION_METHOD = "ACK_RECEPTION";

    public static final String MON_RESEAU_KIND = "mon_reseau";

    public static final String MON_RESEAU_METHOD = "vote";
    public static final String ELEGIBLITE_MON_RESEAU_METHOD = "eligible";
    public static final String LOGIN_METHOD = "login";
    public static final String LOGIN_OTP_METHOD = "login_otp";
    public static final String SMOKE_TEST_SAISIE_METHOD = "saisie";
    public static final String SMOKE_TEST_AVIS_METHOD = "avis";
    public static final String VALIDATION_QUALIFICATION_METHOD = "writeProfileCompleted";
    public static final String CARELOT3_OPTION_BONUS_METHOD = "fetch_options_et_bonus";
    public static final String OPERATION_HISTORIQUE_PAIEMENT = "historiquePaiements";
    public static final String OPERATION_CENTRE_NOTIFICATION = "getAll";

    public static final String SUBSCRIBE_METHOD = "SUBSCRIBE";
    public static final String UNSUBSCRIBE_METHOD = "UNSUBSCRIBE";

    /**
     * Release lambda ARNs; being compile-time constants, they can serve as annotation values.
     */
    public static final String aws_lambdas_facture_release = "arn:aws:lambda:eu-west-1:PROD_ACCOUNT_ID:function:jivaros-prod-backendecm-factures";
    public static final String aws_lambdas_authentification_release = "arn:aws:lambda:eu-west-1:PROD_ACCOUNT_ID:function:jivaros-prod-backendecm-authentification";
    public static final String aws_lambdas_preuvemarque_don_release = "arn:aws:lambda:eu-west-1:PROD_ACCOUNT_ID:function:jivaros-prod-backendecm-preuvemarque-dons";
    public static final String aws_lambdas_odad_release = "arn:aws:lambda:eu-west-1:PROD_ACCOUNT_ID:function:jivaros-prod-backendecm-assistance-odad";
    public static final String aws_lambdas_notification_release = "arn:aws:lambda:eu-west-1:PROD_ACCOUNT_ID:function:jivaros-prod-backendecm-push-api";
    public static final String aws_lambdas_qualification_release = "arn:aws:lambda:eu-west-1:PROD_ACCOUNT_ID:function:jivaros-prod-backendecm-qualifprofilclient";
    public static final String aws_lambdas_carelot3_release = "arn:aws:lambda:eu-west-1:PROD_ACCOUNT_ID:function:jivaros-prod-backendecm-options";
    public static final String aws_lambdas_mon_reseau_release = "arn:aws:lambda:eu-west-1:PROD_ACCOUNT_ID:function:jivaros-prod-backendecm-smoketest-vote";
    public static final String aws_lambdas_eligibilite_fibre_release = "arn:aws:lambda:eu-west-1:PROD_ACCOUNT_ID:function:jivaros-prod-backendecm-eligibilite-fibre";
    public static final String aws_lambdas_smoke_test_release = "arn:aws:lambda:eu-west-1:PROD_ACCOUNT_ID:function:jivaros-prod-backendecm-moteurrecherche-smoketest";
    public static final String aws_lambdas_authentification_widget_release = "arn:aws:lambda:eu-west-1:PROD_ACCOUNT_ID:function:jivaros-prod-backendecm-authentification-widget";
    public static final String aws_lambdas_centre_notification_release = "arn:aws:lambda:eu-west-1:PROD_ACCOUNT_ID:function:jivaros-prod-backendecm-centre-notification";
    public static final String aws_lambdas_infos_commerciales_release = "arn:aws:lambda:eu-west-1:PROD_ACCOUNT_ID:function:jivaros-prod-backendecm-infos-commerciales";

    /**
     * Debug counterparts of the release ARNs, pointing at the preprod functions.
     */
    public static final String aws_lambdas_infos_commerciales_debug = "arn:aws:lambda:eu-west-1:PREPROD_ACCOUNT_ID:function:jivaros-preprod-backendecm-infos-commerciales";
    public static final String aws_lambdas_preuvemarque_don_debug = "arn:aws:lambda:eu-west-1:PREPROD_ACCOUNT_ID:function:jivaros-preprod-backendecm-preuvemarque-dons";
    public static final String aws_lambdas_facture_debug = "arn:aws:lambda:eu-west-1:PREPROD_ACCOUNT_ID:function:jivaros-preprod-backendecm-factures";
    public static final String aws_lambdas_authentification_debug = "arn:aws:lambda:eu-west-1:PREPROD_ACCOUNT_ID:function:jivaros-preprod-backendecm-authentification";
    public static final String aws_lambdas_notification_debug = "arn:aws:lambda:eu-west-1:PREPROD_ACCOUNT_ID:function:jivaros-preprod-backendecm-push-api";
    public static final String aws_lambdas_qualification_debug = "arn:aws:lambda:eu-west-1:PREPROD_ACCOUNT_ID:function:jivaros-preprod-backendecm-qualifprofilclient";
    public static final String aws_lambdas_odad_debug = "arn:aws:lambda:eu-west-1:PREPROD_ACCOUNT_ID:function:jivaros-preprod-backendecm-assistance-odad";
    public static final String aws_lambdas_carelot3_debug = "arn:aws:lambda:eu-west-1:PREPROD_ACCOUNT_ID:function:jivaros-preprod-backendecm-options";
    public static final String aws_lambdas_mon_reseau_debug = "arn:aws:lambda:eu-west-1:PREPROD_ACCOUNT_ID:function:jivaros-preprod-backendecm-smoketest-vote";
    public static final String aws_lambdas_eligibilite_fibre_debug = "arn:aws:lambda:eu-west-1:PREPROD_ACCOUNT_ID:function:jivaros-preprod-backendecm-eligibilite-fibre";
    public static final String aws_lambdas_smoke_test_debug = "arn:aws:lambda:eu-west-1:PREPROD_ACCOUNT_ID:function:jivaros-preprod-backendecm-moteurrecherche-smoketest";
    public static final String aws_lambdas_authentification_widget_debug = "arn:aws:lambda:eu-west-1:PREPROD_ACCOUNT_ID:function:jivaros-preprod-backendecm-authentification";
    public static final String aws_lambdas_centre_notification_debug = "arn:aws:lambda:eu-west-1:PREPROD_ACCOUNT_ID:function:jivaros-preprod-backendecm-centre-notification";

    /**
     * Every configuration path sets this flag, and no code here sets it back to false.
     */
    public static boolean isConfigured = false;
    /**
     * Defaults to prod. configureFromWordingConstants sets it to !debugMode, and AmazonUtils uses
     * it to choose the release or debug proxy.
     */
    public static boolean aws_prod_mode = true;

    /**
     * Supplies built-in debug values when no JSON is given. It also sets aws_prod_mode and
     * isConfigured, though its caller overwrites both right after.
     */
    private static Params configureDevConstants() {
        Params params = new Params();
        params.aws_cognito_identity_pool_id_arn = "eu-west-1:PREPROD_IDENTITY_POOL_ID";
        params.aws_cognito_role_anonymous_arn = "arn:aws:iam::PREPROD_ACCOUNT_ID:role/jivaros-preprod-identity-unauth-role";
        params.aws_cognito_role_authenticated_arn = "arn:aws:iam::PREPROD_ACCOUNT_ID:role/jivaros-preprod-identity-auth-role";
        params.aws_lambdas_appli_version = "18.8";
        params.aws_lambdas_api_version = "1.5";
        params.aws_lambdas_cognito_env = "DEBUG";
        params.aws_lambdas_appli_env = "PROD";
        aws_prod_mode = false;
        isConfigured = true;
        return params;
    }

    /**
     * Prod counterpart of configureDevConstants; only the pool, the roles and the cognito env
     * differ.
     */
    private static Params configureProdConstants() {
        Params params = new Params();
        params.aws_cognito_identity_pool_id_arn = "eu-west-1:PROD_IDENTITY_POOL_ID";
        params.aws_cognito_role_anonymous_arn = "arn:aws:iam::PROD_ACCOUNT_ID:role/jivaros-prod-identity-unauth-role";
        params.aws_cognito_role_authenticated_arn = "arn:aws:iam::PROD_ACCOUNT_ID:role/jivaros-prod-identity-auth-role";
        params.aws_lambdas_appli_version = "18.8";
        params.aws_lambdas_api_version = "1.5";
        params.aws_lambdas_cognito_env = "RELEASE";
        params.aws_lambdas_appli_env = "PROD";
        aws_prod_mode = true;

        isConfigured = true;

        return params;
    }

    /**
     * Must run before any lambda call needs pool or role values. A non-null json takes precedence
     * over the built-in values, and debugMode then only picks the section. Example: json null with
     * debugMode true gives the preprod pool, cognito env DEBUG and aws_prod_mode false.
     */
    public static void configureFromWordingConstants(JSONObject json, boolean debugMode) {
        Params params;
        if (json != null) {
            params = Params.getParams(json,debugMode);
        } else {
            if (debugMode) {
                params = configureDevConstants();
            } else {
                params = configureProdConstants();
            }
        }

        // Copies every Params field, so any field the chosen source leaves null becomes null here
        // as well.
        aws_cognito_identity_pool_id_arn = params.aws_cognito_identity_pool_id_arn;
        aws_cognito_role_anonymous_arn = params.aws_cognito_role_anonymous_arn;
        aws_cognito_role_authenticated_arn = params.aws_cognito_role_authenticated_arn;
        aws_lambdas_appli_version = params.aws_lambdas_appli_version;
        aws_lambdas_api_version = params.aws_lambdas_api_version;
        aws_lambdas_cognito_env = params.aws_lambdas_cognito_env;
        aws_lambdas_appli_env = params.aws_lambdas_appli_env;
        // Derived from the argument alone, so it follows debugMode even when json supplies the
        // values.
        aws_prod_mode = !debugMode;

        isConfigured = true;
    }

    /**
     * Carries one set of settings from a source to the static fields.
     */
    public static class Params {
        public String aws_cognito_identity_pool_id_arn;
        public String aws_cognito_role_anonymous_arn;
        public String aws_cognito_role_authenticated_arn;
        public String aws_lambdas_appli_version;
        public String aws_lambdas_api_version;
        public String aws_lambdas_cognito_env;
        public String aws_lambdas_appli_env;

        public Params() {

        }

        /**
         * Sets six of the seven fields; aws_lambdas_appli_env stays null.
         */
        public Params(String aws_cognito_identity_pool_id_arn, String aws_cognito_role_anonymous_arn, String aws_cognito_role_authenticated_arn, String aws_lambdas_appli_version, String aws_lambdas_api_version, String aws_lambdas_cognito_env) {
            this.aws_cognito_identity_pool_id_arn = aws_cognito_identity_pool_id_arn;
            this.aws_cognito_role_anonymous_arn = aws_cognito_role_anonymous_arn;
            this.aws_cognito_role_authenticated_arn = aws_cognito_role_authenticated_arn;
            this.aws_lambdas_appli_version = aws_lambdas_appli_version;
            this.aws_lambdas_api_version = aws_lambdas_api_version;
            this.aws_lambdas_cognito_env = aws_lambdas_cognito_env;
        }

        /**
         * Reads the "debug" or "prod" sub-object, which must exist because jo is used without a
         * null check. The three ARN values are passed through CryptageECM.decrypt; the other
         * values are taken as stored.
         */
        private Params(JSONObject json, boolean debugMode) {
            if (json != null) {
                JSONObject jo = json.optJSONObject(debugMode ? "debug" : "prod");
                this.aws_cognito_identity_pool_id_arn = CryptageECM.decrypt(jo.optString("id_arn"));
                this.aws_cognito_role_anonymous_arn = CryptageECM.decrypt(jo.optString("anonymous_arn"));
                this.aws_cognito_role_authenticated_arn = CryptageECM.decrypt(jo.optString("authenticated_arn"));
                this.aws_lambdas_appli_version = jo.optString("appli_version");
                this.aws_lambdas_api_version = jo.optString("api_version");
                this.aws_lambdas_cognito_env = jo.optString("cognito_env");
                this.aws_lambdas_appli_env = jo.optString("appli_env");
            }
        }

        /**
         * Public entry to the JSON constructor, which stays private.
         */
        public static Params getParams(JSONObject json, boolean debugMode) {
            return new Params(json, debugMode);
        }
    }
}
