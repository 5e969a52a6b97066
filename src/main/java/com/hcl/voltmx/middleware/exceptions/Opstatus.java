package com.hcl.voltmx.middleware.exceptions;

import com.hcl.voltmx.middleware.common.MWProperties;

import java.text.MessageFormat;

/**
 * Generic Middleware Opstatus codes to be used with
 * {@link com.hcl.voltmx.middleware.exceptions.MiddlewareException} derived
 * classes. Individual contexts (e.g. Connectors, Controllers, Metrics, etc.)
 * have opstatus error code ranges so the origin of an exception can be
 * identified from its code.
 *
 * Note. If adding a new entries please maintain proper ordering based on their Error Code.
 */
public enum Opstatus {

    // Connector
    CONNECTOR_UNIMPLEMENTED_MESSAGE(1001, 0),
    /**
     * Entries must stay in ascending code order, and each context keeps to its own code range. The
     * second value is the count of placeholder parameters the message takes.
     */
    CONNECTOR_SERVICE_NOT_EXIST(1582, 1),
    CONNECTOR_CHILD_SERVICE_ERROR(1583, 1),

    /** Controller OpStatus codes **/
    CONTROLLER_NOT_INITIALIZED(5000, 0),
    CONTROLLER_CHANNEL_MISSING(5001, 0),
    CONTROLLER_MANDATORY_PARAMS_MISSING(5002, 0),
    CONTROLLER_PROCESSOR_NOT_EXIST(5004, 1),
    CONTROLLER_LOADING_PROCESSOR_FAILED(5005, 1),
    MW_INVALID_JSON_EXPRESSION(5008, 1),
    CONTROLLER_SEQUENCE_NOT_EXIST(5101, 1),
    CONTROLLER_LOADING_SEQUENCE_FAILED(5102, 1),
    CONTROLLER_SEQUENCE_MISMATCH(5104, 1),

    /** Connector OpStatus codes **/
    CONNECTOR_SESSION_NOT_EXIST(6000, 1),
    CONNECTOR_VALUE_IN_SESSION_NOT_EXIST(6001, 2),
    CONNECTOR_MALFORMED_JSON(6002, 1),
    CONNECTOR_LOOPING_PARAMS_MISSING(6003, 0),
    CONNECTOR_LOOPING_INVALID_COUNT(6004, 0),
    CONNECTOR_LOOPING_COUNT_GT_MAX(6006, 0),
    CONNECTOR_JAVASCRIPT_ERROR(7010, 1),
    CONNECTOR_CUSTOM_CODE_ERROR(8004, 2),
    MW_EMPTY_RESPONSE(8005, 0),
    CONNECTOR_MALFORMED_XML_SERVICE(8006, 2),
    CONNECTOR_MALFORMED_XML(8007, 0),
    CONNECTOR_CUSTOM_CODE_INVALID_RESULT(8008, 2),
    CONNECTOR_BACKEND_HTTP_CODE_MISMATCH(8009, 2),
    CONNECTOR_SCRAPER_ERROR(8010, 1),
    CONNECTOR_XML_NO_VALUE(8013, 0),
    CONNECTOR_LOADING_CLASS_FAILED(8018, 2),
    CONNECTOR_JAVASCRIPT_NULL(8058, 0),
    CONNECTOR_STUB_TEMPLATE_NULL(8060, 0),
    CONNECTOR_STUB_TEMPLATE_INVALID(8061, 1),
    CONNECTOR_DATA_PROVIDER_ERROR(9001, 1),
    CONNECTOR_INVALID_SOURCE(9103, 3),
    CONNECTOR_INVALID_SOURCE_PARAM(9104, 1),
    CONNECTOR_INVALID_SOURCE_RECORD(9105, 1),
    CONNECTOR_INITIALIZATION_ENDPOINT_URL_NULL(9106, 1),
    CONNECTOR_INVALID_SOURCE_DATASET(9107, 1),
    CONNECTOR_INVALID_SOURCE_JSON(9108, 2),
    CONNECTOR_UNKNOWN_ERROR(9109, 2),
    CONNECTOR_DATA_ADAPTER_ERROR(9110, 1),
    CONNECTOR_ENHANCED_IDENTITY_ERROR(9113, 1),
    CONNECTOR_TEMPLATE_IO_ERROR(9114, 0),
    CONNECTOR_TEMPLATE_ERROR(9115, 0),
    CONNECTOR_MAPPER_ERROR(9116, 2),

    /** Processor OpStatus codes **/
    PROCESSOR_RESULT_NOT_EXIST(10002, 0),
    PROCESSOR_APPID_MISSING(10101, 0),
    PROCESSOR_SERVICEID_MISSING(10102, 0),
    PROCESSOR_SERVICE_TYPE_INVALID(10103, 0),
    PROCESSOR_LOADING_CONNECTOR_FAILED(10104, 1),
    PROCESSOR_RESULT_IS_NULL(10106, 1),
    APP_REG_APP_VERSION_NOT_FOUND(10107, 0),
    APP_REG_OBJECT_SERVICE_VERSION_NOT_FOUND(10108, 0),
    PROCESSOR_JSON_SYNTAX_ERROR(10302, 0),

    /** Invalid User Input **/
    NO_FRONTEND_URL_MAPPING(11000, 1),
    NO_FRONTEND_URL_AND_VERB_MAPPING(11001, 2),
    NO_FRONTEND_URL_VERB_AND_VERSION_MAPPING(11002, 3),

    /** Tenant Related Error Codes **/
    TENANT_SQL_ERROR(13001, 1),
    TENANT_DB_CONNECTION_ERROR(13008, 2),
    TENANT_NOT_EXIST(13011, 1),
    TENANT_LOAD_FAILED(13013, 2),
    CLASS_LOADER_NOT_FOUND(13100, 1),
    METRICS_DATEPARSE_ERROR(13501, 1),
    METRICS_TS_ERROR(13502, 0),
    METRICS_TSPARSE_ERROR(13503, 1),
    METRICS_DATE_NULL(13504, 0),
    METRICS_VALUE_NULL(13505, 1),
    APP_REG_ERROR_LOADING_SERVICE_DEF(14023, 0),
    APP_REG_OBJECT_ID_MISSING_IN_REQUEST(14039, 0),
    APP_REG_OBJECT_ID_NOT_FOUND(14040, 0),
    APP_REG_OPERATION_NOT_FOUND(14041, 0),
    APP_REG_SERVICE_NOT_CONFIGURED_FOR_OPERATION(14042, 1),
    APP_REG_OBJECT_SERVICE_ID_MISSING_IN_REQUEST(14043, 0),
    APP_REG_OBJECT_SERVICE_NOT_FOUND(14044, 0),
    APP_REG_INVALID_URL(14045, 0),
    APP_REG_HTTP_METHOD_NOT_SUPPORTED(14047, 0),
    MW_DB_SERVER_BUSY(14048, 1),
    MW_THROTTLED(14049, 1),

    /** Object Services Errors **/
    OBJECT_SERVICES_NO_DOWNLOD_MODE_FOUND(14050, 0),
    OBJECT_SERVICES_NOT_CONFIGURED(14051, 3),
    OBJECT_SERVICES_CLIENT_ROW_ENTITY_ABORT(14052, 1),
    OBJECT_SERVICES_CLIENT_ROW_ENTITY_CONTINUE_ON_ERROR_CREATE_FAILED(14053, 1),
    OBJECT_SERVICES_RELATED_ENTITY_CONTINUE_ON_ERROR_FAILED(14054, 1),
    OBJECT_SERVICES_GET_RETURN_EMPTY_AFTER_SUCCESSFUL_CREATE_OR_UPDATE(14055, 0),   
    OBJECT_SERVICES_BULK_UNEXPECTED_FAILURE(14056, 0),
    /**
     * A negative count means the same as zero: the message is returned without formatting, and any
     * params are ignored.
     */
    OBJECT_SERVICES_UNEXPECTED_EXCEPTION(14057, -1),
    OBJECT_SERVICES_INVALID_TIMESTAMP_FILTER(14058, 1),

    /** Custom Code Errors **/
    CUSTOM_CODE_REQUEST_PROCESSOR_EXECUTION_FAILED(16000, 1),
    CUSTOM_CODE_CONFLICT_NOT_VALID(16002, 2),
    CUSTOM_CODE_PARSER_EXCEPTION(16004, 1),   
    CUSTOM_IDENTITY_EXCEPTION(16005, 0),
    CHAIN_PROCESSING_FAILED(16006, 0),
    INCORRECT_CUSTOM_PRE_PROCESSOR(16007, 0),
    SERVICES_MANAGER_OBJECT_SERVICE_PROCESSING_FAILED(16008, 1),

    MBAAS_ERROR_VALIDATING_AUTH_TOKEN(17002, 1),
    MBAAS_MISSING_INSTANCE_URL(17003, 0),
    MBAAS_MISSING_ACCESS_TOKEN(17004, 0),
    MBAAS_AUTHORIZATION_ERROR(17005, 0),
    MBAAS_MISSING_INSTANCE_URL_AND_ACCESS_TOKEN(17008, 0),
    MBAAS_GATEWAY_EXCEPTION(17009, 1),
    MBAAS_MISSING_AUTH_TOKEN_FOR_IDENTITY(17010, 0),

    /** Data Adapter Errors**/
    DATA_ADAPTER_TYPE_ERROR(20001, 0),
    DATA_ADAPTER_EMPTY_TYPE(20002, 0),
    DATA_ADAPTER_CREATE_OPERATOR_ERROR(20004, -1),
    DATA_ADAPTER_READ_OPERATOR_ERROR(20005, -1),
    DATA_ADAPTER_UPDATE_OPERATOR_ERROR(20006, -1),
    DATA_ADAPTER_DELETE_OPERATOR_ERROR(20007, -1),
    DATA_ADAPTER_INITIALIZE_OPERATOR_ERROR(20008, -1),
    DATA_ADAPTER_EMPTY_OPERAND(20009, 0),
    DATA_ADAPTER_EXCEPTION(20010, 1),
    DATA_ADAPTER_METADATA_NOT_FOUND(20012, 1),
    DATA_ADAPTER_SERVICE_OPERATOR_ERROR(20013, -1),
    DATA_ADAPTER_OBJECT_SOURCE_MAPPING_ERROR(20014, 1),
    DATA_ADAPTER_ERROR_MAPPER_UTILITY(20015, 0),
    DATA_ADAPTER_PARTIAL_UPDATE_OPERATOR_ERROR(20016, -1),
    DATA_ADAPTER_CREATE_BINARY_OPERATOR_ERROR(20017, -1),
    DATA_ADAPTER_READ_BINARY_OPERATOR_ERROR(20018, -1),
    DATA_ADAPTER_UPDATE_BINARY_OPERATOR_ERROR(20019, -1),
    DATA_ADAPTER_DELETE_BINARY_OPERATOR_ERROR(20020, -1),
    DATA_ADAPTER_ASSET_NOT_FOUND_ERROR(20021, 1),
    TRANSACTION_ROLLBACK_FAILED(20022, 0),
    TRANSACTION_COMMIT_FAILED(20023, 0),
    OBJECT_SERVICES_INVALID_BATCHSIZE_IN_URL(20024, 1),
    SCRIPT_COMPILE_EXCEPTION(30001, 2),
    SCRIPT_PROPERTY_EXCEPTION(30002, 2),
    SCRIPT_ERROR(30003, 2),

    /** Data access errors ************/
    DATA_ACCESS_OBJECT_SERVICE_NOT_FOUND(404005, 0),
    DATA_ACCESS_OBJECT_NOT_FOUND(404006, 0),
    DATA_ACCESS_INTERNAL_SERVER_ERROR(500001, 1),
    DATA_ACCESS_MIDDLEWARE_ERROR(500004, 1),
    DATA_ACCESS_OBJECT_DEF_READ_ERROR(500005, 1),

    /**************upload cache error************/
    OBJECT_SERVICES_UPLOAD_CACHE_REQUEST_REMOVED(500209, 1),
    OBJECT_SERVICES_UPLOAD_CACHE_REQUEST_IN_PROGRESS(500210, 0),
    OBJECT_SERVICES_UPLOAD_CACHE_BACKEND_EXCEPTION(500211, 1),
    OBJECT_SERVICES_UPLOAD_CACHE_EXCEPTION_WHILE_OPERATING(500212, 1),
    OBJECT_SERVICES_UPLOAD_CACHE_REQUEST_HASH_NOT_FOUND(500213, 0),

    /************data access dependency query engine types errors**********/
    OPERATION_IMPLEMENTATION_NOT_SUPPORTED(600001, 0),

    /************Http Connector errors**********/
    INVALID_INPUT_PAYLOAD(610000, 0),
    INPUT_PARSING_ERROR(610001, 0),
    HTTP_INTEGRITY_CHECK_FAILED(610002, 0),
    SSL_CERTS_INITIALIZATION_FAILED(610003, 0),
    INVALID_CRON_EXPRESSION(610005, 0),
    NOT_SUPPORTED_CRON_EXPRESSION(610006, 0),

    /*********Client Events*************/
    CLIENT_EVENTS_SUBSCRIBER_ERROR(620000, 0),
    CLIENT_EVENTS_SUBSCRIBE_SUCCESS(620001, 0),
    CLIENT_EVENTS_SUBSCRIBE_ERROR(620002, 0),
    CLIENT_EVENTS_SUBSCRIBE_PARTIAL_SUCCESS(620003, 0),
    CLIENT_EVENTS_PUBLISH_SUCCESS(620004, 0),
    CLIENT_EVENTS_PUBLISH_ERROR(620005, 0),
    CLIENT_EVENTS_PUBLISH_PARTIAL_SUCCESS(620006, 0),
    CLIENT_EVENTS_UNSUBSCRIBE_SUCCESS(620007, 0),
    CLIENT_EVENTS_UNSUBSCRIBE_ERROR(620008, 0),
    CLIENT_EVENTS_UNSUBSCRIBE_PARTIAL_SUCCESS(620009, 0),

    /********** Event Based Workflow Errors **********/
    EVENT_BASED_WORKFLOW_PAYLOAD_ERROR(630000, 1),


    /**
     * The final entry closes the constant list with a semicolon. Any new entry should go before
     * it, in code order.
     */
    MW_INVALID_CONTENT(777777, 2);


    /**
     * Unique error code for opstatus error
     */
    private final int code;

    /** Count of parameters allowed to be used in formatted placeholders within error message for this Opstatus' error message value **/
    private final int paramsInFormattedMessage;

    /**
     * The codes are not checked for uniqueness anywhere in this enum.
     */
    private Opstatus(int errorCode, int paramsInFormattedMessage) {
        this.code = errorCode;
        this.paramsInFormattedMessage = paramsInFormattedMessage;
    }

    /**
     * @return Unique error code to use in MiddlewareException opstatusCode parameter
     */
    public int getCode() {
        return code;
    }

    /**
     * @return {@link #getCode()} as string
     */
    public String getCodeAsString() {
        return String.valueOf(code);
    }

    /**
     * Message is looked up from {@link MWProperties} by this constant's name
     *
     * @param formatUnits
     *            Format variables to apply to error message's placeholders
     * @return Formatted message to use for error message
     */
    public String getMessage(Object... formatUnits) {
        // The message is looked up by the constant name, so renaming a constant breaks the lookup
        // unless the property key is renamed too.
        String message = MWProperties.getInstance().getErrorMessage(this.name());
        // Only a count above zero triggers MessageFormat. Because MessageFormat treats single
        // quotes as escapes, messages with a positive count need quotes doubled. Extra params are
        // ignored, and placeholders with no matching param are left as they are, such as {0}.
        return paramsInFormattedMessage <= 0 ? message
                : MessageFormat.format(message, formatUnits);
    }

    /**
     * @return Count of parameters allowed to be used in formatted placeholders within error message for this Opstatus' error message value
     */
    protected int getParamsInFormattedMessage() {
        return paramsInFormattedMessage;
    }
}
