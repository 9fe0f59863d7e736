/*
 * Maps each failure kind to a text code, an int error value and an optional DialogErrorConfig
 * entry. Callers turn a name into a constant with getValue, then read error(), subError() and
 * dialogErrorConfig() to choose how to report the failure. Constants are shared singletons, so the
 * mutable subError field is state shared by every user of a constant. Several constants map to the
 * same DialogErrorConfig entry, so a config value does not identify a single constant.
 */
package fr.allano.a360dataloader.amazon;

import fr.allano.a360dataloader.amazon.utils.DialogErrorConfig;

public enum AwsError {

    /**
     * The first argument is the subError text, the second the int returned by error(), and the
     * third the DialogErrorConfig returned by dialogErrorConfig().
     */
    INVALID_SSO("INVALID_SSO", 2, DialogErrorConfig.RME_ID_INVALID),
    INVALID_CLIENT("INVALID_CLIENT", 2, DialogErrorConfig.MDP_ID_INVALID),
    INVALID_CUSTOMER_CREDENTIALS("INVALID_CUSTOMER_CREDENTIALS", 2, DialogErrorConfig.MDP_ID_INVALID),
    INVALID_OTP("INVALID_OTP", 2, DialogErrorConfig.OTP_INVALID),
    UNAUTHORIZED_CLIENT("UNAUTHORIZED_CLIENT", 2, DialogErrorConfig.ID_PERSO_NULL),
    LOCKED_LOGIN("LOCKED_LOGIN", 2, DialogErrorConfig.CBQ_ISIS_ERROR),
    LOCKED_IDENTITY("LOCKED_IDENTITY", 2, DialogErrorConfig.CBQ_ISIS_ERROR),
    /**
     * The entries with the same prefix do not all share one error value: this one and
     * CAS_UNRELIABLE use 1, while most neighbours use 2.
     */
    PICASSO_UNRELIABLE("PICASSO_UNRELIABLE", 1, DialogErrorConfig.INDISPO_ECM),
    PICASSO_MISSING_VALUE_COOKIE("PICASSO_MISSING_VALUE_COOKIE", 2, DialogErrorConfig.INDISPO_ECM),
    CAS_UNRELIABLE("CAS_UNRELIABLE", 1, DialogErrorConfig.INDISPO_ECM),
    INVALID_REQUEST("INVALID_REQUEST", 2, DialogErrorConfig.INDISPO_ECM),
    UNSUPPORTED_GRANT_TYPE("UNSUPPORTED_GRANT_TYPE", 2, DialogErrorConfig.INDISPO_ECM),
    EXTRACT_PERSONNE_ID_MISSING("EXTRACT_PERSONNE_ID_MISSING", 2, DialogErrorConfig.INDISPO_ECM),
    GENERAL_SERVER_ERROR("GENERAL_SERVER_ERROR", 2, DialogErrorConfig.INDISPO_ECM),

    SUBSYSTEM_SERVER_ERROR("SUBSYSTEM_SERVER_ERROR", 2, DialogErrorConfig.INDISPO_ECM),
    TECHNICAL_AUTHENTICATION_ERROR("TECHNICAL_AUTHENTICATION_ERROR", 2, DialogErrorConfig.INDISPO_ECM),
    PIPELINE_INVOCATION_FAILED("PIPELINE_INVOCATION_FAILED", 2, DialogErrorConfig.INDISPO_ECM),
    CAS_UNHANDLED_RESPONSE_CODE("CAS_UNHANDLED_RESPONSE_CODE", 2, DialogErrorConfig.INDISPO_ECM),

    CAS_MISSING_VALUE_ACCESS_TOKEN("CAS_MISSING_VALUE_ACCESS_TOKEN", 2, DialogErrorConfig.ERROR_CONFIG_ECM),
    CAS_MISSING_VALUE_TGT_ID("CAS_MISSING_VALUE_TGT_ID", 2, DialogErrorConfig.ERROR_CONFIG_ECM),
    CAS_MISSING_VALUE_RME_ID("CAS_MISSING_VALUE_RME_ID", 2, DialogErrorConfig.ERROR_CONFIG_ECM),
    CAS_MISSING_VALUE_ID_TOKEN("CAS_MISSING_VALUE_ID_TOKEN", 2, DialogErrorConfig.ERROR_CONFIG_ECM),
    CAS_UNREADABLE_RESPONSE("CAS_UNREADABLE_RESPONSE", 2, DialogErrorConfig.INDISPO_ECM),
    COGNITO_UNRELIABLE("COGNITO_UNRELIABLE", 1, DialogErrorConfig.INDISPO_ECM),
    COGNITO_UNREADABLE_RESPONSE("COGNITO_UNREADABLE_RESPONSE", 2, DialogErrorConfig.INDISPO_ECM),
    COGNITO_MISSING_VALUE_TOKEN("COGNITO_MISSING_VALUE_TOKEN", 2, DialogErrorConfig.INDISPO_ECM),

    GENERAL_FAILURE_CATCH_HANDLER("GENERAL_FAILURE_CATCH_HANDLER", 1, DialogErrorConfig.INDISPO_ECM),


    /**
     * Values 3 and 4 appear only in this group and in API_NOTIFICATION_UNKNOWN_CLIENT_ID.
     */
    UNSUPPORTED_METHOD("UNSUPPORTED_METHOD", 3, DialogErrorConfig.INDISPO_ECM),
    NO_CREDENTIALS("NO_CREDENTIALS", 4, DialogErrorConfig.INDISPO_ECM),

    MISSING_APPLI_ENV("MISSING_APPLI_ENV", 3, DialogErrorConfig.ERROR_CONFIG_ECM),
    MISSING_APPLI_VERSION("MISSING_APPLI_VERSION", 3, DialogErrorConfig.ERROR_CONFIG_ECM),

    MISSING_COGNITO_ENV("MISSING_COGNITO_ENV", 3, DialogErrorConfig.INDISPO_ECM),
    UNSUPPORTED_CLIENT_ID("UNSUPPORTED_CLIENT_ID", 3, DialogErrorConfig.ERROR_CONFIG_ECM),
    INCOMPLETE_RETURN_VALUE("INCOMPLETE_RETURN_VALUE", 3, DialogErrorConfig.INDISPO_ECM),
    GENERAL_FAILURE_LOGIN_OPE("GENERAL_FAILURE_LOGIN_OPE", 1, DialogErrorConfig.INDISPO_ECM),
    GENERAL_FAILURE_CATCH_1_3("GENERAL_FAILURE_CATCH_1_3", 1, DialogErrorConfig.INDISPO_ECM),

    CAS_UNHANDLED_RESPONSE_CODE_NULL("CAS_UNHANDLED_RESPONSE_CODE_NULL", 2, DialogErrorConfig.ERROR_CONFIG_ECM),
    CAS_UNHANDLED_RESPONSE_CODE_401("CAS_UNHANDLED_RESPONSE_CODE_401", 2, DialogErrorConfig.INDISPO_ECM),
    CAS_UNHANDLED_RESPONSE_CODE_423("CAS_UNHANDLED_RESPONSE_CODE_423", 2, DialogErrorConfig.INDISPO_ECM),
    CAS_UNHANDLED_RESPONSE_CODE_500("CAS_UNHANDLED_RESPONSE_CODE_500", 2, DialogErrorConfig.INDISPO_ECM),
    CAS_UNHANDLED_RESPONSE_CODE_502("CAS_UNHANDLED_RESPONSE_CODE_502", 2, DialogErrorConfig.INDISPO_ECM),

    CAS_USERINFO_UNHANDLED_RESPONSE_CODE("CAS_USERINFO_UNHANDLED_RESPONSE_CODE", 2, DialogErrorConfig.INDISPO_ECM),

    /**
     * From here on several constants carry a null DialogErrorConfig, so callers of
     * dialogErrorConfig() must handle null.
     */
    GENERAL_FAILURE("GENERAL_FAILURE", 1, null),


    // API NOTIFICATION
    API_NOTIFICATION_UNKNOWN_CLIENT_ID("API_NOTIFICATION_UNKNOWN_CLIENT_ID", 4, null),
    API_NOTIFICATION_ADD_ITEM_ERROR("API_NOTIFICATION_ADD_ITEM_ERROR", 2, null),
    API_NOTIFICATION_QUERY_TABLE_ERROR("API_NOTIFICATION_QUERY_TABLE_ERROR", 2, null),
    API_NOTIFICATION_CREATE_ENDPOINT_ERROR("API_NOTIFICATION_CREATE_ENDPOINT_ERROR", 2, null),
    API_NOTIFICATION_DELETE_ITEM_ERROR("API_NOTIFICATION_DELETE_ITEM_ERROR", 2, null),
    API_NOTIFICATION_DELETE_ITEM_EMPTY_DEVICE_LIST_ERROR("API_NOTIFICATION_DELETE_ITEM_EMPTY_DEVICE_LIST_ERROR", 2, null),

    CALCUL_ELIGIBILITE_ERROR("CALCUL_ELIGIBILITE_ERROR", 1, null),
    /**
     * The subError text differs from the constant name, so getValue("ERROR_HTTP_Request") does not
     * find this constant and falls back to GENERAL_SERVER_ERROR.
     */
    ERROR_DEFAULT("ERROR_HTTP_Request", 1, DialogErrorConfig.INDISPO_ECM),
    LIMITE_EXECUTION("LIMITE_EXECUTION", 2, null),

    MISSING_ENV_DATA_TABLE_PREFIX("MISSING_ENV_DATA_TABLE_PREFIX", 1, null),
    MISSING_OPERATION("MISSING_OPERATION", 2, null),
    MISSING_KIND("MISSING_KIND", 2, null),
    MISSING_ID_PERSONNE("MISSING_ID_PERSONNE", 2, null),
    OPERATION_NOT_FOUND("OPERATION_NOT_FOUND", 1, null),
    INVALID_OPERATION("INVALID_OPERATION", 1, null),
    MAPPING_NOT_SET("MAPPING_NOT_SET", 1, null),
    MISSING_VOTE_FIELD("MISSING_VOTE_FIELD", 2, null),

    GENERAL_FAILURE_LOGIN_OPEN("GENERAL_FAILURE_LOGIN_OPEN", 1, DialogErrorConfig.INDISPO_ECM),

    CAS_UNHANDLED_RESPONSE_CODE_400("CAS_UNHANDLED_RESPONSE_CODE_400", 2, DialogErrorConfig.ERROR_CONFIG_ECM),
    RETENTION_DAYS_NOT_SET("RETENTION_DAYS_NOT_SET", 1, null),

    /**
     * ERR_BANALISE and ERR_BBOX_SEC share the subError "ERR_PROSPECT" and differ only in their
     * DialogErrorConfig, so only dialogErrorConfig() tells them apart.
     */
    ERR_BANALISE("ERR_PROSPECT", 2, DialogErrorConfig.ERR_BANALISE),
    ERR_BBOX_SEC("ERR_PROSPECT", 2, DialogErrorConfig.ERR_BBOX_SEC);

    /**
     * Plain string constant with no matching enum constant; getValue(INVALID_TOKEN) returns
     * GENERAL_SERVER_ERROR.
     */
    public static final String INVALID_TOKEN = "INVALID_TOKEN";

    /**
     * Starts as the constructor's text but can be replaced through setSubError.
     */
    private String subError;
    /**
     * Int code returned by error(); the constants above use the values 1 to 4.
     */
    private int error;
    /**
     * May be null for the constants declared with null.
     */
    private DialogErrorConfig dialogErrorConfig;

    AwsError(String subError, int error, DialogErrorConfig dialogErrorConfig) {
        this.subError = subError;
        this.error = error;
        this.dialogErrorConfig = dialogErrorConfig;
    }

    /**
     * Looks up by the Java constant name through valueOf, not by subError. An unknown name throws
     * IllegalArgumentException and null throws NullPointerException, and both are caught here. For
     * example, "LOCKED_LOGIN" gives LOCKED_LOGIN, while "locked_login" or null gives
     * GENERAL_SERVER_ERROR.
     */
    public static AwsError getValue(String name) {
        try {
            return valueOf(name);
        } catch (Exception e) {
            return GENERAL_SERVER_ERROR;
        }
    }

    public DialogErrorConfig dialogErrorConfig() {
        return dialogErrorConfig;
    }

    public int error() {
        return error;
    }

    /**
     * The new text is kept on the shared constant, so every later subError() call in the process
     * sees it, until it is set again.
     */
    public void setSubError(String subError) {
        this.subError = subError;
    }

    public String subError() {
        return subError;
    }
}
