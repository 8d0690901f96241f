/*
 * Holds the outcome of one SDK call: a Code, a message that grows as errors are recorded, an
 * optional stack trace, the HTTP status and any parsed API (JSON) or XML error response.
 * handleResponse maps an HTTP status to a Code, and a 422 body goes through ApiErrorResponse and
 * setCodeFromApi; parsePaymentErrors does the same for a JSON payment error. fail maps a Fail
 * reason to a Code, and success or cancel finish the result. Most branches append localized text
 * with +=, so messages from earlier steps stay in front of later ones. Every localized lookup goes
 * through AcceptSDK.getContext(), so a context must be available before these methods run.
 */
package de.evlabex.accept.sdk;

import android.text.TextUtils;

import de.evlabex.accept.sdk.model.WCDCode;

import org.apache.http.HttpResponse;
import org.json.JSONObject;

public class ApiResult {
    private static final String HEADER_APP_VERSION = "X-MOBILE-APPLICATION-VERSION";
    /**
     * Set by success, cancel and fail, but isSuccess reads mCode instead; this flag is printed
     * only by toDebugString.
     */
    private boolean mSuccess = false;
    /**
     * Replaced by a 422 response or by parsePaymentErrors. It is read by setCodeFromApi,
     * fail(EvlabexError), the description methods and getEvlabexError.
     */
    private ApiErrorResponse mApiResponse;
    /**
     * Set only by parseWDErrors; while it is non-null it decides getEvlabexError.
     */
    private WDErrorResponse mWDResponse;
    private String mStack = "";
    private String mMessage = "";
    /**
     * A result that is never completed with success or fail reports Cancelled.
     */
    private Code mCode = Code.Cancelled;
    /**
     * Stays null until handleResponse runs, so isOkStatus is false for results that never got an
     * HTTP response.
     */
    private StatusCode mStatusCode;
    private static final String NEED_UPDATE = "NEED_UPDATE";
    /**
     * Opaque payload that the caller stores with setResult; nothing in this class reads it.
     */
    private Object result;

    /**
     * Repeats the field initializers: Cancelled, not successful, empty message and stack.
     */
    public ApiResult() {
        mSuccess = false;
        mStack = "";
        mMessage = "";
        mCode = Code.Cancelled;
    }

    public ApiResult(Code code) {
        mSuccess = false;
        mStack = "";
        mMessage = "";
        mCode = code;
    }

    /**
     * Message and stack are stored as given. A null message later becomes the text "null" when
     * fail or the status mapping appends with +=.
     */
    public ApiResult(Code code, boolean success, String message, String stack) {
        mSuccess = success;
        mStack = stack;
        mMessage = message;
        mCode = code;
    }

    /**
     * Always returns true. Statuses without a case, such as 200, 400 or 502, leave the code and
     * message untouched, so callers must check isOkStatus themselves. For example, a 403 sets
     * Unauthorized and appends the 403 text after any existing message.
     */
    boolean handleResponse(HttpResponse response, String body) {
        mStatusCode = new StatusCode(response.getStatusLine().getStatusCode(), response.getStatusLine().getReasonPhrase());

        switch (mStatusCode.getCode()) {
            case 401:
                // Unlike the other statuses, 401 clears the message instead of appending to it.
                mMessage = "";
                mCode = Code.Unauthorized;
                break;
            case 403:
                mCode = Code.Unauthorized;
                mMessage += AcceptSDK.getContext().getResources().getString(R.string.acceptsdk_result_unauthorized_403);
                break;
            case 404:
                mCode = Code.IllegalArguments;
                mMessage += AcceptSDK.getContext().getResources().getString(R.string.acceptsdk_result_illegalarguments_404);
                break;
            case 422:
                // A fresh error response is created even when the body is null; in that case
                // nothing is parsed and mCode keeps its previous value, Cancelled by default.
                mApiResponse = new ApiErrorResponse();
                if (body != null) {
                    mApiResponse.parseErrors(body);
                    setCodeFromApi();
                }
                break;
            case 500:
                mCode = Code.InternalServerError;
                mMessage += AcceptSDK.getContext().getResources().getString(R.string.acceptsdk_result_internalservererror_500);
                break;
            case 503:
                mCode = Code.ServerDeploy;
                mMessage += AcceptSDK.getContext().getResources().getString(R.string.acceptsdk_result_serverdeploy_503);
                break;
        }
        return true;
    }

    /**
     * Converts the parsed API error code to an int and picks a Code and message from it. A
     * non-numeric code falls back to the numeric value of ApiErrorResponse.VALIDATION_ERROR.
     * Because nothing follows the switch, return and break have the same effect here.
     */
    private void setCodeFromApi() {
        int code = -1;
        try {
            code = Integer.parseInt(mApiResponse.getCode());
        } catch (NumberFormatException e) {
            code = Integer.parseInt(ApiErrorResponse.VALIDATION_ERROR);
        }
        switch (code) {
            case 27000: // CASHBACK DISABLED MERCHANT
                // Without a cashback item in the SDK, code 27000 changes nothing; the break also
                // keeps it out of the default branch.
                if (AcceptSDK.getCashBackItem() != null) {
                    mCode = Code.CashbackDisabledMerchant;
                    mMessage += AcceptSDK.getContext().getResources().getString(R.string.acceptsdk_feature_not_available);
                }
                break;
            case -201:
                mCode = Code.MerchantDisabled;
                mMessage += AcceptSDK.getContext().getResources().getString(R.string.acceptsdk_api_merchantdisabled);
                return;
            case -202:
                mCode = Code.MerchantLimitExceeded;
                mMessage += AcceptSDK.getContext().getResources().getString(R.string.acceptsdk_api_merchantlimitexceeded);
                return;
            case -300:
                mCode = Code.ValidationError;
                mMessage += AcceptSDK.getContext().getResources().getString(R.string.acceptsdk_api_validation);
                return;
            case -400:
                mCode = Code.SMSError;
                mMessage += AcceptSDK.getContext().getResources().getString(R.string.acceptsdk_api_smserror);
                return;
            case -401:
                mCode = Code.NoSMSGatewayError;
                mMessage += AcceptSDK.getContext().getResources().getString(R.string.acceptsdk_api_smsgatewayerror);
                return;
            case -402:
                mCode = Code.EmailError;
                mMessage += AcceptSDK.getContext().getResources().getString(R.string.acceptsdk_api_invalidemail);
                return;
            // Codes -701 through -706 all become CashbackPaymentError and append the server's own
            // message rather than a local string.
            case -701:
            case -702:
            case -703:
            case -704:
            case -705:
            case -706:
                mCode = Code.CashbackPaymentError;
                mMessage += mApiResponse.getMessage();
                break;
            case -709:
                mCode = Code.SchemeNotSupported;
                mMessage += AcceptSDK.getContext().getString(R.string.acceptsdk_api_scheme_not_supported);
                return;

            default:
                String mess = mApiResponse.getMessage();
                // An empty message, or one equal to the local "unknown" string, leaves the code
                // unchanged rather than reporting a EvlabexError with no useful text.
                if (!mess.isEmpty() && !mess.equals(AcceptSDK.getContext().getResources().getString(R.string.acceptsdk_api_unknown))) {
                    mCode = Code.EvlabexError;
                    mMessage += mApiResponse.getMessage();
                }
        }
    }

    /**
     * The previous API error is always replaced, but the code is mapped only when the JSON
     * contained errors. Otherwise mCode and mMessage keep their current values.
     */
    void parsePaymentErrors(JSONObject json) {
        mApiResponse = new ApiErrorResponse();
        mApiResponse.parsePaymentErrors(json);
        if (mApiResponse.hasErrors()) {
            setCodeFromApi();
        }
    }

    /**
     * Stores the XML error without touching mCode or mMessage; it only affects getEvlabexError and
     * the description strings.
     */
    void parseWDErrors(String xmlBody) {
        mWDResponse = new WDErrorResponse();
        mWDResponse.parseErrors(xmlBody);
    }

    /**
     * Only an Ok code is turned into Cancelled, so an error code recorded earlier still explains
     * why the call ended.
     */
    void cancel() {
        if (mCode == Code.Ok) {
            mCode = Code.Cancelled;
        }
        mSuccess = false;
    }

    void fail(Fail fail, String stack) {
        // A null stack keeps any trace stored earlier.
        if (stack != null) {
            mStack = stack;
        }
        fail(fail);
    }

    /**
     * Each branch sets the Code with the same name as the Fail value and, in most cases, appends a
     * localized text. Example: after handleResponse saw a 500, fail(Fail.Network) leaves code
     * Network and a message made of the 500 text followed by the network text. A null argument
     * throws at the first equals call.
     */
    void fail(Fail fail) {
        mSuccess = false;
        if (fail.equals(Fail.Network)) {
            mCode = Code.Network;
            mMessage += AcceptSDK.getContext().getResources().getString(R.string.acceptsdk_result_fail_network);
        } else if (fail.equals(Fail.NetworkTimeOut)) {
            mCode = Code.NetworkTimeOut;
            mMessage += AcceptSDK.getContext().getResources().getString(R.string.acceptsdk_result_fail_network_timeout);
        } else if (fail.equals(Fail.Unexpected)) {
            mCode = Code.Unexpected;
            // Only an empty (or null) message gets the generic text; an existing one is kept.
            if (TextUtils.isEmpty(mMessage)) {
                mMessage = AcceptSDK.getContext().getResources().getString(R.string.acceptsdk_result_fail_unexpected);
            }
        } else if (fail.equals(Fail.IllegalArguments)) {
            mCode = Code.IllegalArguments;
            mMessage += AcceptSDK.getContext().getResources().getString(R.string.acceptsdk_result_fail_illegalarguments);
        } else if (fail.equals(Fail.IncorrectPIN)) {
            mCode = Code.IncorrectPIN;
            mMessage += AcceptSDK.getContext().getResources().getString(R.string.acceptsdk_result_fail_incorrect_pin);
        } else if (fail.equals(Fail.InsufficientFunds)) {
            mCode = Code.InsufficientFunds;
            mMessage += AcceptSDK.getContext().getResources().getString(R.string.acceptsdk_result_fail_insufficient_funds);
        } else if (fail.equals(Fail.EvlabexError)) {
            // The message comes from the API response set by handleResponse or parsePaymentErrors,
            // so one of those must run first for server text to appear.
            mCode = Code.EvlabexError;
            // Replaces, rather than appends to, the message. The server text is used unless it is
            // the local "unknown" string, in which case the generic Evlabex text is used.
            if (mApiResponse != null && !AcceptSDK.getContext().getResources().getString(R.string.acceptsdk_api_unknown).equals(mApiResponse.getMessage())) {
                mMessage = mApiResponse.getMessage();
            } else {
                mMessage = AcceptSDK.getContext().getResources().getString(R.string.acceptsdk_result_fail_wirecarderror);
            }
        } else if (fail.equals(Fail.ReverseRejected)) {
            mCode = Code.ReverseRejected;
            mMessage += AcceptSDK.getContext().getResources().getString(R.string.acceptsdk_result_fail_reverserejected);
        } else if (fail.equals(Fail.RefundRejected)) {
            mCode = Code.RefundRejected;
            mMessage += AcceptSDK.getContext().getResources().getString(R.string.acceptsdk_result_fail_refundrejected);
        } else if (fail.equals(Fail.ItemsNotSet)) {
            mCode = Code.ItemsNotSet;
            mMessage += AcceptSDK.getContext().getResources().getString(R.string.acceptsdk_result_fail_itemsnotset);
        } else if (fail.equals(Fail.CurrencyNotSet)) {
            mCode = Code.CurrencyNotSet;
            mMessage += AcceptSDK.getContext().getResources().getString(R.string.acceptsdk_result_fail_currencynotset);
        } else if (fail.equals(Fail.ItemLessThanZero)) {
            mCode = Code.ItemLessThanZero;
            mMessage += AcceptSDK.getContext().getResources().getString(R.string.acceptsdk_result_fail_itemlessthanzero);
        } else if (fail.equals(Fail.TransactionTypeNotSet)) {
            mCode = Code.TransactionTypeNotSet;
            mMessage += AcceptSDK.getContext().getResources().getString(R.string.acceptsdk_result_fail_transactiontypenotset);
        } else if (fail.equals(Fail.SignatureNotSet)) {
            mCode = Code.SignatureNotSet;
            mMessage += AcceptSDK.getContext().getResources().getString(R.string.acceptsdk_result_fail_signaturenotset);
        } else if (fail.equals(Fail.CardDataNotSet)) {
            mCode = Code.CardDataNotSet;
            mMessage += AcceptSDK.getContext().getResources().getString(R.string.acceptsdk_result_fail_carddatanotset);
        } else if (fail.equals(Fail.TipLessThanZero)) {
            mCode = Code.TipLessThanZero;
            mMessage += AcceptSDK.getContext().getResources().getString(R.string.acceptsdk_result_fail_tiplessthanzero);
        } else if (fail.equals(Fail.ParameterIsNull)) {
            mCode = Code.ParameterIsNull;
            mMessage += AcceptSDK.getContext().getResources().getString(R.string.acceptsdk_result_fail_acceptisnull);
        } else if (fail.equals(Fail.PaymentMethodNotSet)) {
            mCode = Code.PaymentMethodNotSet;
            mMessage += AcceptSDK.getContext().getResources().getString(R.string.acceptsdk_result_fail_paymentmethodset);
        } else if (fail.equals(Fail.CashbackDisabledMerchant)) {
            mCode = Code.CashbackDisabledMerchant;
            mMessage += AcceptSDK.getContext().getResources().getString(R.string.acceptsdk_feature_not_available);
        } else if (fail.equals(Fail.SchemeNotSupported)) {
            mCode = Code.SchemeNotSupported;
            mMessage += AcceptSDK.getContext().getResources().getString(R.string.acceptsdk_api_scheme_not_supported);
        } else {
            mCode = Code.Unexpected;
            mMessage += AcceptSDK.getContext().getResources().getString(R.string.acceptsdk_result_fail_unexpected);
        }
    }

    /**
     * Leaves the message, stack and error responses as they are, so a result can be Ok and still
     * carry earlier text.
     */
    void success() {
        mSuccess = true;
        mCode = Code.Ok;
    }

    /**
     * Only the 2xx range counts: 204 gives true, while 304 and a missing status give false.
     */
    boolean isOkStatus() {
        if (mStatusCode == null) {
            return false;
        }

        return (mStatusCode.getCode() >= 200 && mStatusCode.getCode() < 300);
    }

    StatusCode getStatusCode() {
        return mStatusCode;
    }

    ApiErrorResponse getApiErrorResponse() {
        return mApiResponse;
    }

    WDErrorResponse getWDErrorResponse() {
        return mWDResponse;
    }

    String getStack() {
        return mStack;
    }

    /**
     * Reads mCode rather than mSuccess, so calling cancel after success makes this false.
     */
    public boolean isSuccess() {
        return mCode == Code.Ok;
    }

    public Code getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    /**
     * Code and message always appear. The HTTP, API, XML and stack sections are added only when
     * that data is present or non-empty.
     */
    public String getDescription() {
        StringBuilder sb = new StringBuilder();
        sb.append(" Code: " + mCode);
        sb.append(" Message: " + mMessage);

        if (mStatusCode != null) {
            sb.append("\nHttp status: " + mStatusCode.getCode() + ", ");
            sb.append("Http description: " + mStatusCode.getDescription() + ", ");
        }

        // An API response that parsed no errors is left out, even though it exists.
        if (mApiResponse != null && mApiResponse.hasErrors()) {
            sb.append("\nApi errors: " + mApiResponse.hasErrors() + ", ");
            sb.append("Api error code: " + mApiResponse.getCode() + ", ");
            sb.append("Api error message body: " + mApiResponse.getMessageBody() + ", ");
            sb.append("Api error hint message: " + mApiResponse.getMessage() + ", ");
        }

        if (mWDResponse != null) {
            sb.append("\nEvlabex error code: " + mWDResponse.getCode() + ", ");
            sb.append("Evlabex error message: " + mWDResponse.getMessage() + ", ");
            sb.append("Evlabex error type: " + mWDResponse.getType() + ", ");
            sb.append("Evlabex error advice: " + mWDResponse.getAdvice() + ", ");
            sb.append("Evlabex Guwid: " + mWDResponse.getGuwid());
            sb.append("Evlabex timestamp: " + mWDResponse.getTimestamp() + ", ");
        }


        if (!TextUtils.isEmpty(mStack)) {
            sb.append("\nStack trace: " + mStack);
        }
        return sb.toString();
    }

    /**
     * Looks up a string resource named "acceptsdk_code_" plus the given text in the app package.
     * For example, the text "x" looks for acceptsdk_code_x. It returns null without a context or
     * resources, and an empty string when getIdentifier finds no such resource and returns 0.
     */
    private String mapToString(String error) {

        if (AcceptSDK.getContext() == null || AcceptSDK.getContext().getResources() == null) {
            return null;
        }

        int id = AcceptSDK.getContext().getResources().getIdentifier("acceptsdk_code_" + error, "string", AcceptSDK.getContext().getPackageName());
        if (id == 0) {
            return "";
        }

        return AcceptSDK.getContext().getResources().getString(id);
    }

    /**
     * This is a short version of the string description. For debug purposes use toDebugString()
     *
     * @return success flag, code and message of this result
     */
    @Deprecated
    @Override
    public String toString() {

        // Success here comes from isSuccess, meaning the code equals Ok, not from the raw flag.
        String success = " Success: " + isSuccess();
        String code = " Code: " + mCode;
        String message = " Message: " + mMessage + "\n";

        return "ApiResult:: " + success + code + message;
    }

    /**
     * This functions contains a lot of information from ApiResult, HttpResponse and ApiErrorResponse.  Use this to better understand the ApiResult.
     *
     * @return detailed description of this result
     */
    @Deprecated
    public String toDebugString() {

        // Unlike getDescription, it prints both isSuccess and the raw mSuccess flag, repeats the
        // message as hint messages, and leaves out the stack trace.
        StringBuilder sb = new StringBuilder();
        sb.append("Full ApiResult:: ");
        sb.append(" Success: " + isSuccess());
        sb.append(" Code: " + mCode);
        sb.append(" Message: " + mMessage + "\n");

        if (mStatusCode != null) {
            sb.append("HttpStatus code: " + mStatusCode.getCode() + ", ");
            sb.append("HttpStatus description: " + mStatusCode.getDescription() + ", ");
        }

        sb.append("is Success: " + mSuccess + ", ");
        sb.append("Hint Messages: " + mMessage + ", ");

        if (mApiResponse != null && mApiResponse.hasErrors()) {
            sb.append("Api errors: " + mApiResponse.hasErrors() + ", ");
            sb.append("Api error code: " + mApiResponse.getCode() + ", ");
            sb.append("Api error message body: " + mApiResponse.getMessageBody() + ", ");
            sb.append("Api error hint message: " + mApiResponse.getMessage() + ", ");
        }

        if (mWDResponse != null) {
            sb.append("WD error code: " + mWDResponse.getCode() + ", ");
            sb.append("WD error message: " + mWDResponse.getMessage() + ", ");
            sb.append("WD error type: " + mWDResponse.getType() + ", ");
            sb.append("WD error advice: " + mWDResponse.getAdvice() + ", ");
            sb.append("WD Guwid: " + mWDResponse.getGuwid());
            sb.append("WD timestamp: " + mWDResponse.getTimestamp() + ", ");

        }

        return sb.toString();
    }

    /**
     * Returns null unless the code is EvlabexError with a parsed API error, or an XML error was
     * parsed. A parsed XML error always takes precedence over the API code.
     */
    public WCDCode getEvlabexError() {
        WCDCode evlabexCode = null;
        if (mCode == Code.EvlabexError && mApiResponse != null) {
            try {
                // A non-numeric code throws NumberFormatException, which extends
                // IllegalArgumentException, so it is caught here too and gives null.
                evlabexCode = WCDCode.forValue(Integer.parseInt(mApiResponse.getCode()));
            } catch (IllegalArgumentException e) {
                evlabexCode = null;
            }
        }

        // The XML result replaces the API-derived value even when it is null.
        if (mWDResponse != null) {
            evlabexCode = mWDResponse.getEvlabexError();
        }

        return evlabexCode;
    }

    public Object getResult() {
        return result;
    }

    /**
     * Replaces any stored payload; null is accepted.
     */
    public void setResult(Object result) {
        this.result = result;
    }

    /**
     * Reasons passed to fail; each one is mapped to the Code constant of the same name.
     */
    public enum Fail {
        Network,
        Unexpected,
        IllegalArguments,
        EvlabexError,
        ReverseRejected,
        RefundRejected,
        ItemsNotSet,
        CurrencyNotSet,
        ItemLessThanZero,
        TransactionTypeNotSet,
        SignatureNotSet,
        CardDataNotSet,
        TipLessThanZero,
        ParameterIsNull,
        PaymentMethodNotSet,
        NetworkTimeOut,
        IncorrectPIN,
        InsufficientFunds,
        CashbackDisabledMerchant,
        SchemeNotSupported
    }

    /**
     * All outcomes a caller can see through getCode. TerminalConfigurationUploadFailed and
     * FailureConfigDownload are never set by this class's methods, so they can only arrive through
     * the ApiResult(Code) constructors.
     */
    public enum Code {
        Ok,
        Cancelled,
        Network,
        NetworkTimeOut,
        Unexpected,
        IllegalArguments,
        ServerDeploy,
        Unauthorized,
        ValidationError,
        SMSError,
        NoSMSGatewayError,
        EvlabexError,
        MerchantDisabled,
        MerchantLimitExceeded,
        ReverseRejected,
        RefundRejected,
        ItemsNotSet,
        CurrencyNotSet,
        ItemLessThanZero,
        TransactionTypeNotSet,
        SignatureNotSet,
        CardDataNotSet,
        TipLessThanZero,
        InternalServerError,
        EmailError,
        ParameterIsNull,
        PaymentMethodNotSet,
        TerminalConfigurationUploadFailed,
        IncorrectPIN,
        InsufficientFunds,
        FailureConfigDownload,
        CashbackDisabledMerchant,
        CashbackPaymentError,
        SchemeNotSupported;
    }
}
