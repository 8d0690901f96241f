/*
 * Declares the back end's HTTP calls for Retrofit, which builds an implementation that turns each
 * method into a Call whose request comes from the annotations and whose response body is converted
 * to the declared type. Most account calls follow one shape: the user's mobile number goes in the
 * URL query and the password goes in a form-encoded body field, hence @FormUrlEncoded with @POST.
 * Lookups that need no login use @GET with query parameters only, and uploads use @Multipart. The
 * interface holds no state, and each Call runs once, so a retry needs clone().
 */
package com.melvevia.golden_star.Util;

import com.melvevia.golden_star.BalanceCheck.dto.BalanceCheckResponse;
import com.melvevia.golden_star.BrowsePlan.dto.ResponsePlan;
import com.melvevia.golden_star.CommissionSlab.dto.CommissionSlabResponse;
import com.melvevia.golden_star.DMR.dto.LoginSenderResponse;
import com.melvevia.golden_star.DMRReport.dto.DMRReportResponse;
import com.melvevia.golden_star.Dashboard.dto.NotificationResponse;
import com.melvevia.golden_star.Dashboard.dto.ResponseViewBill;
import com.melvevia.golden_star.Dashboard.dto.VideoGalleryResponse;
import com.melvevia.golden_star.DisputeReport.dto.DisputeResponse;
import com.melvevia.golden_star.DthBooking.dto.GetDthBookingPackType;
import com.melvevia.golden_star.FundRecReport.dto.FundRecResponse;
import com.melvevia.golden_star.GetSlab.dto.GetSlabResponse;
import com.melvevia.golden_star.LedgerReport.dto.LedgerReportResponse;
import com.melvevia.golden_star.Login.dto.GetOperatorResponse;
import com.melvevia.golden_star.Login.dto.LoginResponse;
import com.melvevia.golden_star.OtherServices.OtherServicesCallResponse;
import com.melvevia.golden_star.OtherServices.OtherServicesResponse;
import com.melvevia.golden_star.PSA.dto.PSAResponse;
import com.melvevia.golden_star.PostResponse;
import com.melvevia.golden_star.ROffer.dto.ROfferResponse;
import com.melvevia.golden_star.RechargeReport.dto.RechargeReportResponse;
import com.melvevia.golden_star.Register.dto.RegisterResponse;
import com.melvevia.golden_star.UserDayBook.dto.UserDayBookResponse;
import com.melvevia.golden_star.UserList.dto.UserListReportResponse;
import com.melvevia.golden_star.Util.dto.BankDetailResponse;
import com.melvevia.golden_star.Util.dto.BankListResponse;
import com.melvevia.golden_star.Util.dto.HelloWorldResponse;
import com.melvevia.golden_star.Util.dto.KeyUpdateResponse;
import com.melvevia.golden_star.Util.dto.NumberListResponse;
import com.melvevia.golden_star.Util.dto.RechargeResponse;
import com.melvevia.golden_star.Util.dto.ServicesResponse;
import com.melvevia.golden_star.paynear.dto.MposTransactionResponse;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface EndPointInterface {

        //Login
    @FormUrlEncoded @POST("/api/B2BSecureService.asmx/Login?")
    Call<LoginResponse> secureLogin(@Query("_UMobile") String mobilenumber, @Field("_UPassword") String password, @Query("_DeviceId") String deviceId);


        /**
         * Needs only the app id as a query parameter and no credentials.
         */
        @GET("/api/B2BSecureService.asmx/App_Services_Provided")
        Call<ServicesResponse> App_Services_Provided(@Query("_AppId") String appId);

        /**
         * Same request shape as App_Services_Provided, but a different path and response type.
         */
        @GET("/api/B2BSecureService.asmx/GetOperators")
        Call<GetOperatorResponse> GetOperators(@Query("_AppId") String appId);

    //Forgot password
    @GET("/api/B2BSecureService.asmx/ForgotPassword?")
    Call<LoginResponse> forgotPassword(@Query("_UMobile") String mobilenumber);
    //Sign up

    @GET("/api/B2BSecureService.asmx/Signup?")
    Call<RegisterResponse> SignUp(@Query("name") String name,@Query("outletname") String outletname,@Query("mobileno") String mobileno,@Query("emailid") String emailid,@Query("_AppId") String _AppId);
    //Key Update

    @FormUrlEncoded @POST("/api/B2BSecureService.asmx/KeyUpdate?")
    Call<KeyUpdateResponse> KeyUpdate(@Query("_UMobile") String mobilenumber, @Field("_UPassword") String password,@Query("_DeviceId") String deviceId);

    /**
     * Takes a UserID instead of mobile and password, and its result is parsed into
     * BalanceCheckResponse, so the caller reads it through that class's fields.
     */
    @GET("/api/B2BSecureService.asmx/ReferalURL?")
    Call<BalanceCheckResponse>ReferalURL(@Query("UserID") String UserID);

    @FormUrlEncoded @POST("/api/B2BSecureService.asmx/BalanceCheck?")
    Call<BalanceCheckResponse>BalanceCheck(@Query("_UMobile") String mobilenumber,@Field("_UPassword") String password,@Query("_AppVersion") String _AppVersion);

    /**
     * The caller's own mobile and password authenticate the request, and _Child_MobileNo names the
     * second account whose balance is returned.
     */
    @FormUrlEncoded @POST("/api/B2BSecureService.asmx/CheckBalanceDownline?")
    Call<BalanceCheckResponse>CheckBalanceDownline(@Query("_UMobile") String mobilenumber,@Field("_UPassword") String password,@Query("_Child_MobileNo") String _Child_MobileNo);


    /**
     * The method name differs from the path it posts to, mposmachinecheck, so search by path when
     * matching server logs.
     */
    @FormUrlEncoded @POST("/api/B2BSecureService.asmx/mposmachinecheck?")
    Call<RechargeResponse> MposDeviceMapped(@Query("_UMobile") String mobilenumber, @Field("_UPassword") String password, @Query("machineid") String machineid);

    /**
     * The only call on the AepsService path. All eight values, including amount and status, travel
     * as query strings in the URL.
     */
    @GET("/Api/AepsService.asmx/CheckStatus?")
    Call<RechargeResponse> GetFing_Detail(@Query("Txntype") String Txntype, @Query("Timestamp") String Timestamp, @Query("BcId") String BcId, @Query("TerminalId") String TerminalId, @Query("TransactionId") String TransactionId, @Query("Amount") String Amount, @Query("TxnStatus") String TxnStatus, @Query("BankIIN") String BankIIN);

    /**
     * Sends two form fields, the account password under _Password (not _UPassword) and AEPSPass,
     * while AepsUserid stays in the query.
     */
    @FormUrlEncoded @POST("/api/B2BSecureService.asmx/GetBC_Detail?")
    Call<RechargeResponse> GetBC_Detail(@Query("_UMobile") String mobilenumber, @Field("_Password") String password, @Query("AepsUserid") String _AepsUserid, @Field("AEPSPass") String _AEPSPass);

    /**
     * Uses _u_mobile and _Password rather than the _UMobile/_UPassword pair, and puts the seven
     * transaction details in the query string.
     */
    @FormUrlEncoded @POST("/api/B2BSecureService.asmx/SendSmsToUser?")
         Call<RechargeResponse>SendSmsToUser(@Query("_u_mobile") String mobilenumber,@Field("_Password") String password,@Query("TransId") String TransId,@Query("service") String service,@Query("LiveId") String LiveId,@Query("amount") String amount,@Query("Op") String Op,@Query("Type") String Type,@Query("CustomerMobile") String CustomerMobile);
    //Recharge

    @FormUrlEncoded @POST("/api/B2BSecureService.asmx/Recharge1?")
    Call<RechargeResponse> Recharge(@Query("_UMobile") String mobilenumber, @Field("_UPassword") String password, @Query("_Mobile") String Mobile, @Query("_Amount") String amount, @Query("_OperatorID") String OperatorID, @Query("_STDCode") String STDCode, @Query("_Key") String Key,@Query("option1") String option1, @Query("option2") String option2, @Query("option3") String option3, @Query("option4") String option4);


    /**
     * Opens the sender and beneficiary group. All of these return LoginSenderResponse and name the
     * sender by _SenderMobileNo next to the account credentials.
     */
    @FormUrlEncoded @POST("/api/B2BSecureService.asmx/GetSender?")
    Call<LoginSenderResponse> GetSender(@Query("_UMobile") String mobilenumber, @Field("_UPassword") String password, @Query("_SenderMobileNo") String _SenderMobileNo);

    @FormUrlEncoded @POST("/api/B2BSecureService.asmx/BankList?")
    Call<BankListResponse> BankList(@Query("_UMobile") String mobilenumber, @Field("_UPassword") String password);

    /**
     * _BusinessModuleID is the only value beyond the credentials and selects which bank details
     * come back.
     */
    @FormUrlEncoded @POST("/api/B2BSecureService.asmx/BankDetail?")
    Call<BankDetailResponse> BankDetail(@Query("_UMobile") String mobilenumber, @Field("_UPassword") String password, @Query("_BusinessModuleID") String _BusinessModuleID);

    /**
     * Authenticates nothing and takes a single _AppInfo query value.
     */
    @GET("/api/B2BSecureService.asmx/GetNumberList?")
    Call<NumberListResponse> GetNumberList(@Query("_AppInfo") String _AppInfo);
    /**
     * Sends the sender's mobile and name. VerifySender below carries the same two keys plus _OTP.
     */
    @FormUrlEncoded @POST("/api/B2BSecureService.asmx/CreateSender?")
    Call<LoginSenderResponse>CreateSender(@Query("_UMobile") String mobilenumber,@Field("_UPassword") String password,@Query("_SenderMobileNo") String _SenderMobileNo,@Query("_SenderName") String _SenderName);
    /**
     * Identifies the beneficiary by _RecipientId, while SendMoney spells its key _Recipientid.
     * Each must keep its own spelling.
     */
    @FormUrlEncoded @POST("/api/B2BSecureService.asmx/DeleteBeneficiary?")
    Call<LoginSenderResponse>DeleteBeneficiary(@Query("_UMobile") String mobilenumber,@Field("_UPassword") String password,@Query("_SenderMobileNo") String _SenderMobileNo,@Query("_RecipientId") String _RecipientId);
    /**
     * ValidateStatus and BankId have no leading underscore, unlike the other seven keys.
     */
    @FormUrlEncoded @POST("/api/B2BSecureService.asmx/AddBeneficiary?")
    Call<LoginSenderResponse>AddBeneficiary(@Query("_UMobile") String mobilenumber,@Field("_UPassword") String password,@Query("_SenderMobileNo") String _SenderMobileNo,@Query("_BeneName") String _BeneName,@Query("_BeneMobileNo") String _BeneMobileNo,@Query("_BeneBankAccount") String _BeneBankAccount,@Query("_BeneBankCode_IFSC") String _BeneBankCode_IFSC,@Query("ValidateStatus") String ValidateStatus,@Query("BankId") String BankId);
    /**
     * Amount and _Key are plain strings, so the caller decides their formatting before the call.
     * The server receives them exactly as passed.
     */
    @FormUrlEncoded @POST("/api/B2BSecureService.asmx/SendMoney?")
    Call<LoginSenderResponse>SendMoney(@Query("_UMobile") String mobilenumber,@Field("_UPassword") String password,@Query("_SenderMobileNo") String _SenderMobileNo,@Query("_BankAccount") String _BankAccount,@Query("_Amount") String _Amount,@Query("_Recipientid") String _Recipientid,@Query("_Channel") String _Channel,@Query("_Key") String _Key);

    @FormUrlEncoded @POST("/api/B2BSecureService.asmx/VerifySender?")
    Call<LoginSenderResponse>VerifySender(@Query("_UMobile") String mobilenumber,@Field("_UPassword") String password,@Query("_SenderMobileNo") String _SenderMobileNo,@Query("_SenderName") String _SenderName,@Query("_OTP") String _OTP);
    /**
     * Shares _VenderID with Refund and adds _OTP and _TransactionID. The two calls differ only in
     * those extra keys and the path.
     */
    @FormUrlEncoded @POST("/api/B2BSecureService.asmx/VerifyRefund?")
    Call<LoginSenderResponse>VerifyRefund(@Query("_UMobile") String mobilenumber,@Field("_UPassword") String password,@Query("_SenderMobileNo") String _SenderMobileNo,@Query("_VenderID") String _VenderID,@Query("_OTP") String _OTP,@Query("_TransactionID") String _TransactionID);

    @FormUrlEncoded @POST("/api/B2BSecureService.asmx/Refund?")
    Call<LoginSenderResponse>Refund(@Query("_UMobile") String mobilenumber,@Field("_UPassword") String password,@Query("_SenderMobileNo") String _SenderMobileNo,@Query("_VenderID") String _VenderID);


    /**
     * The bank code key is spelled _BackCode and must stay that way.
     */
    @FormUrlEncoded @POST("/api/B2BSecureService.asmx/VerifyBeneficiary?")
    Call<LoginSenderResponse> VerifyBeneficiary(@Query("_UMobile") String mobilenumber, @Field("_UPassword") String password, @Query("_SenderMobileNo") String _SenderMobileNo, @Query("_BankAccount") String _BankAccount, @Query("_BackCode") String _BackCode);

    @FormUrlEncoded @POST("/api/B2BSecureService.asmx/GetBeneficiary?")
    Call<LoginSenderResponse> GetBeneficiary(@Query("_UMobile") String mobilenumber, @Field("_UPassword") String password, @Query("_SenderMobileNo") String _SenderMobileNo);
    /**
     * Path uses "/Api/" where most use "/api/", and the amount key has no underscore.
     */
    @FormUrlEncoded @POST("/Api/B2BSecureService.asmx/Getmoneycharges?")
    Call<LoginSenderResponse> Getmoneycharges(@Query("_UMobile") String mobilenumber, @Field("_UPassword") String password, @Query("amount") String amount);

    /**
     * Dates are passed as strings in whatever format the caller builds. The recharge number and
     * child mobile narrow the report.
     */
    @FormUrlEncoded @POST("/api/B2BSecureService.asmx/LastRechargeStatus?")
    Call<RechargeReportResponse> LastRechargeStatus(@Query("_UMobile") String mobilenumber, @Field("_UPassword") String password, @Query("_RechargeMobile") String _RechargeMobile, @Query("_Child_Mobileno") String _Child_Mobileno, @Query("_FromDate") String _FromDate, @Query("_ToDate") String _ToDate);

    @FormUrlEncoded @POST("/api/B2BSecureService.asmx/Getnotification?")
    Call<NotificationResponse>Getnotification(@Query("_UMobile") String mobilenumber,@Field("_UPassword") String password);
    /**
     * The account filter key is spelled _AccontNo.
     */
    @FormUrlEncoded @POST("/api/B2BSecureService.asmx/DMRTransaction?")
    Call<DMRReportResponse>DMRTransaction(@Query("_UMobile") String mobilenumber, @Field("_UPassword") String password, @Query("_FromDate") String _FromDate, @Query("_ToDate") String _ToDate,@Query("_AccontNo") String _AccontNo);
    /**
     * Ledger, Mposledger and mpossettlementreport take identical parameters and share
     * LedgerReportResponse, so only the path decides which report comes back.
     */
    @FormUrlEncoded @POST("/api/B2BSecureService.asmx/Ledger?")
    Call<LedgerReportResponse>Ledger(@Query("_UMobile") String mobilenumber, @Field("_UPassword") String password, @Query("_FromDate") String _FromDate, @Query("_ToDate") String _ToDate,@Query("_childMobileNumber") String _childMobileNumber);
     @FormUrlEncoded @POST("/api/B2BSecureService.asmx/Mposledger?")
     Call<LedgerReportResponse>Mposledger(@Query("_UMobile") String mobilenumber, @Field("_UPassword") String password, @Query("_FromDate") String _FromDate, @Query("_ToDate") String _ToDate,@Query("_childMobileNumber") String _childMobileNumber);
    /**
     * Takes only a start date, and the Java parameter _Child_MobileNumber maps to the query key
     * _Child_MobileNo.
     */
    @FormUrlEncoded @POST("/api/B2BSecureService.asmx/GetUserDayBook?")
    Call<UserDayBookResponse>GetUserDayBook(@Query("_UMobile") String mobilenumber, @Field("_UPassword") String password, @Query("_Child_MobileNo") String _Child_MobileNumber, @Query("_FromDate") String _FromDate);

    /**
     * Everything except the password, including amount, fund type and _Key, is sent in the URL
     * query.
     */
    @FormUrlEncoded @POST("/api/B2BSecureService.asmx/FundTransfer?")
    Call<RechargeResponse>FundTransfer(@Query("_UMobile") String mobilenumber, @Field("_UPassword") String password, @Query("_Mobile") String mobile, @Query("_Amount") String _Amount, @Query("_FundType") String _FundType, @Query("_Key") String _Key);
    /**
     * The method name UserListStatus posts to the Getchilds path.
     */
    @FormUrlEncoded @POST("/api/B2BSecureService.asmx/Getchilds?")
    Call<UserListReportResponse>UserListStatus(@Query("_UMobile") String mobilenumber, @Field("_UPassword") String password);
    @FormUrlEncoded @POST("/api/B2BSecureService.asmx/Mpostransactions?")
    Call<MposTransactionResponse>Mpostransactions(@Query("_UMobile") String mobilenumber, @Field("_UPassword") String password, @Query("_FromDate") String _FromDate, @Query("_ToDate") String _ToDate,@Query("_childMobileNumber") String _childMobileNumber);

    /**
     * Each RequestBody becomes one form-data part named by its annotation, added in parameter
     * order. The caller must build each body, with its media type, before calling. The result is a
     * raw ResponseBody with no conversion, and it must be read or closed to release the
     * connection.
     */
    @Multipart
    @POST("/MposResponse_APP2.aspx")
    Call<ResponseBody> mposresponse(@Part("TransactionType") RequestBody TransactionType,@Part("Amount") RequestBody Amount,@Part("Response") RequestBody Response,@Part("MobileNo") RequestBody MobileNumber,@Part("Vendor") RequestBody Vendor);

    /**
     * Same path and parts as mposresponse, so choosing this method sends an identical request.
     */
    @Multipart
    @POST("/MposResponse_APP2.aspx")
    Call<ResponseBody> mposresponsernd(@Part("TransactionType") RequestBody TransactionType,@Part("Amount") RequestBody Amount,@Part("Response") RequestBody Response,@Part("MobileNo") RequestBody MobileNumber,@Part("Vendor") RequestBody Vendor);

    /**
     * Also identical on the wire to mposresponse. Only the Java name differs.
     */
    @Multipart
    @POST("/MposResponse_APP2.aspx")
    Call<ResponseBody> mposresponseBijliPay(@Part("TransactionType") RequestBody TransactionType,@Part("Amount") RequestBody Amount,@Part("Response") RequestBody Response,@Part("MobileNo") RequestBody MobileNumber,@Part("Vendor") RequestBody Vendor);

    @FormUrlEncoded @POST("/api/B2BSecureService.asmx/mpossettlementreport?")
    Call<LedgerReportResponse> mpossettlementreport(@Query("_UMobile") String mobilenumber, @Field("_UPassword") String password, @Query("_FromDate") String _FromDate, @Query("_ToDate") String _ToDate,@Query("_childMobileNumber") String _childMobileNumber);

    /**
     * Both old and new passwords go in the form body and the mobile in the query. The reply is
     * parsed as HelloWorldResponse.
     */
    @FormUrlEncoded @POST("/api/B2BSecureService.asmx/ChangePassword?")
    Call<HelloWorldResponse> changePassword(@Query("_UMobile") String mobilenumber, @Field("_OldPassword") String oldpassword,@Field("_NewPassword") String newPassword);
    /**
     * Sends a single form field, _OldPass, filled from the parameter named newPinPassword.
     */
    @FormUrlEncoded @POST("/api/B2BSecureService.asmx/ChangePinPassword?")
    Call<HelloWorldResponse> changePinPassword(@Query("_UMobile") String mobilenumber, @Field("_OldPass") String newPinPassword);

    @Multipart
    @POST("/webserives/registrationservice.asmx/B2BUploadData")
    Call<PostResponse> postData(@Part List<MultipartBody.Part> files, @Part ("name") List<RequestBody> allnames, @Part("LoginID") String LoginID, @Part("ServiceID") String ServiceID);

    /**
     * This path has no leading slash, so it is appended to the base URL's path. With a base path
     * of /x/ it resolves to /x/webserives/..., whereas Getservices below resolves at the host
     * root. The two match only when the base URL has no path.
     */
    @GET("webserives/registrationservice.asmx/DocFieldByService")

    Call<OtherServicesCallResponse> OTHER_SERVICES_RESPONSE_CALL(@Query("serviceID") String ServiceID);


    /**
     * Takes no parameters at all.
     */
    @GET("/webserives/registrationservice.asmx/Getservices")
    Call<OtherServicesResponse> OTHER_SERVICES_CALL();

    @FormUrlEncoded @POST("/api/B2BSecureService.asmx/CommissionSlab?")
    Call<CommissionSlabResponse>CommissionSlab(@Query("_UMobile") String mobilenumber, @Field("_UPassword") String password);

    /**
     * The DTH lookups form a chain in which each call adds one key to the previous one's: OPCODE,
     * then packtype, then package, then boxtype. All four return GetDthBookingPackType.
     */
    @GET("/api/B2BSecureService.asmx/GetDthBookingPackType?")
    Call<GetDthBookingPackType>GetDthBookingPackType(@Query("OPCODE") String OPCODE);

    @GET("/api/B2BSecureService.asmx/GetDthBookingPackage?")
    Call<GetDthBookingPackType>GetDthBookingPackage(@Query("OPCODE") String OPCODE,@Query("packtype") String packtype);

    /**
     * The Java parameter is named packages because package is a reserved word, but the query key
     * stays "package".
     */
    @GET("/api/B2BSecureService.asmx/GetDthBookingBoxType?")
    Call<GetDthBookingPackType>GetDthBookingBoxType(@Query("OPCODE") String OPCODE,@Query("packtype") String packtype,@Query("package") String packages);

    @GET("/api/B2BSecureService.asmx/GetDthBookingAmount?")
    Call<GetDthBookingPackType>GetDthBookingAmount(@Query("OPCODE") String OPCODE,@Query("packtype") String packtype,@Query("package") String packages,@Query("boxtype") String boxtype);

    /**
     * A GET with thirteen query values, so the name, address, PIN code and phone numbers all
     * appear in the request URL. The reply is parsed as RegisterResponse.
     */
    @GET("/api/B2BSecureService.asmx/BookDTH?")
    Call<RegisterResponse>BookDTH(@Query("OPCODE") String OPCODE,@Query("packtype") String packtype,@Query("package") String packages,@Query("boxtype") String boxtype,@Query("amount") String amount,@Query("name") String name,@Query("Address") String Address,@Query("PINCode") String PINCode,@Query("MobileNo1") String MobileNo1,@Query("Landmark") String Landmark,@Query("HouseNo") String HouseNo,@Query("MobileNo2") String MobileNo2,@Query("UserId") String UserId);

    @FormUrlEncoded @POST("/api/B2BSecureService.asmx/FundReceiveStatus?")
    Call<FundRecResponse>FundReceiveStatus(@Query("_UMobile") String mobilenumber, @Field("_UPassword") String password);

    /**
     * Sends the password under _Password, while GetPANstatus below uses _UPassword.
     */
    @FormUrlEncoded @POST("/api/B2BSecureService.asmx/GetSlab?")
    Call<GetSlabResponse>GetSlab(@Query("_UMobile") String mobilenumber, @Field("_Password") String Password);
  @FormUrlEncoded @POST("/api/B2BSecureService.asmx/GetPANstatus?")
    Call<PSAResponse>GetPANstatus(@Query("_UMobile") String mobilenumber, @Field("_UPassword") String Password);
  /**
   * Uses _Password like GetSlab. The response class PremiumResponse is referenced without an
   * import, so it must be resolvable from this package.
   */
  @FormUrlEncoded @POST("/api/B2BSecureService.asmx/PremiumActive?")
    Call<PremiumResponse>PremiumActive(@Query("_UMobile") String mobilenumber, @Field("_Password") String Password);

    @FormUrlEncoded @POST("/api/B2BSecureService.asmx/DisputeReport?")
    Call<DisputeResponse>DisputeReport(@Query("_UMobile") String mobilenumber, @Field("_UPassword") String Password);
    /**
     * Uses the _u_mobile/_Password pair and identifies the record by _RID. It shares
     * DisputeResponse with DisputeReport.
     */
    @FormUrlEncoded @POST("/api/B2BSecureService.asmx/MarkDispute?")
    Call<DisputeResponse>MarkDispute(@Query("_u_mobile")String _u_mobile,@Field("_Password")String password,@Query("_RID")String _RID);
    /**
     * Creates an account under the logged-in user's mobile and password. CreateUser below instead
     * keys on _Appid and adds slab, role and business module ids.
     */
    @FormUrlEncoded @POST("/api/B2BSecureService.asmx/UserCreation?")
    Call<RegisterResponse>UserCreation(@Query("_UMobile") String mobilenumber, @Field("_UPassword") String Password,@Query("_Name") String _Name,@Query("_Email") String _Email,@Query("_Mobile") String _Mobile,@Query("_PIN") String _PIN);
    /**
     * tokencount is passed as a string, so numeric checking is left to the caller and server.
     */
    @FormUrlEncoded @POST("/api/B2BSecureService.asmx/Buytoken?")
    Call<PSAResponse>Buytoken(@Query("_UMobile") String mobilenumber, @Field("_UPassword") String Password,@Query("tokencount") String tokencount,@Query("IMEI") String IMEI);
    @FormUrlEncoded @POST("/api/B2BSecureService.asmx/CreateUser?")
    Call<RegisterResponse>CreateUser(@Query("_Appid") String appId, @Field("_UPassword") String Password, @Query("_Name") String _Name, @Query("_Email") String _Email, @Query("_Mobile") String _Mobile, @Query("_PIN") String _PIN, @Query("_SlabId") String _SlabId, @Query("_Role_Id") String _Role_Id, @Query("_BusinessModuleID") String _BusinessModuleID);
    /**
     * Eleven registration details travel as query strings, and only the password is in the body.
     */
    @FormUrlEncoded @POST("/api/B2BSecureService.asmx/panregister?")
    Call<PSAResponse>panregister(@Query("_UMobile") String mobilenumber, @Field("_UPassword") String Password,@Query("name") String name,@Query("contactperson") String contactperson,@Query("Mobilenumber") String Mobilenumber,@Query("alternatenumber") String alternatenumber,@Query("email") String email,@Query("location") String location,@Query("pan") String pan,@Query("Aadhar") String Aadhar,@Query("dob") String dob,@Query("pincode") String pincode,@Query("state") String state);
    /**
     * The name ViewBill maps to the GetElectricityBill path. The account key is spelled AcountNo
     * and the six optional slots are sent as given.
     */
    @GET("/Api/B2BSecureService.asmx/GetElectricityBill?")
    Call<ResponseViewBill> ViewBill(@Query("Opid") String opid, @Query("AcountNo") String accountNo, @Query("optional1") String optional1, @Query("optional2") String optional2, @Query("optional3") String optional3, @Query("optional4") String optional4, @Query("optional5") String optional5, @Query("optional6") String optional6);
   /**
    * banner posts to GetBanner and shares VideoGalleryResponse with Getvideo.
    */
   @FormUrlEncoded @POST("/api/B2BSecureService.asmx/GetBanner?")
    Call<VideoGalleryResponse>banner(@Query("_UMobile") String mobilenumber, @Field("_UPassword") String Password);
    @FormUrlEncoded @POST("/api/B2BSecureService.asmx/Getvideo?")
    Call<VideoGalleryResponse>Getvideo(@Query("_UMobile") String mobilenumber, @Field("_UPassword") String Password);
    @FormUrlEncoded @POST("/api/B2BSecureService.asmx/mposaddtowallet?")
    Call<BalanceCheckResponse>mposaddtowallet(@Query("_UMobile") String mobilenumber, @Field("_UPassword") String password,@Query("amount") String _amount,@Query("wallet") String _wallet);

    /**
     * The password is the only body field. Account, transaction id, amount, fund type and
     * recipient are all query values.
     */
    @FormUrlEncoded @POST("/api/B2BSecureService.asmx/PaymentRequest?")
    Call<RechargeResponse>PaymentRequest(@Query("_UMobile") String mobilenumber, @Field("_UPassword") String password,@Query("_AccountNo") String _AccountNo,@Query("_TransactionID") String _TransactionID,@Query("_Amount") String _Amount,@Query("_FundType") String _FundType,@Query("_RequestedTo") String _RequestedTo);



    /**
     * Lives on a separate ROfferPlan service, uses lowercase keys, and authenticates with a token
     * instead of a password.
     */
    @GET("/api/ROfferPlan.asmx/BestOffer?")
    Call<ROfferResponse>RofferPlans(@Query("umobile") String umobile,@Query("token") String token,@Query("number") String number,@Query("opcode") String opcode);

    /**
     * RechargePlans and DTHPlans sit under /plansservices.asmx without the /api prefix, take the
     * same four capitalised keys and return ResponsePlan.
     */
    @GET("/plansservices.asmx/RechargePlans?")
    Call<ResponsePlan>RechargePlans(@Query("UMobile") String umobile,@Query("Token") String token,@Query("OperatorID") String opcode,@Query("ZoneID") String ZoneID);
    @GET("/plansservices.asmx/DTHPlans?")
    Call<ResponsePlan>DTHPlans(@Query("UMobile") String umobile,@Query("Token") String token,@Query("OperatorID") String opcode,@Query("ZoneID") String ZoneID);


}
