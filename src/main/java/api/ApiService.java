/*
 * Declares the backend's HTTP endpoints as Retrofit calls, grouped by feature; callers build a
 * Call, then execute or enqueue it and read the typed reply. Form-encoded POSTs put every argument
 * into the request body, while the GET calls append theirs to the path as query parameters.
 * Credentials are plain form fields rather than headers, so the same values are repeated in the
 * signature of most calls. A null argument is left out of the request entirely.
 */
package api;

import kr.eltetec.common.BioJsonResponse;
import kr.eltetec.common.EventJsonResponse;
import kr.eltetec.common.HealthJsonResponse;
import kr.eltetec.common.JsonResponse;
import kr.eltetec.common.KeyBoardEncodeJsonResponse;
import kr.eltetec.common.KeyBoardUIJsonResponse;
import kr.eltetec.common.LoginJsonResponse;
import kr.eltetec.common.MainJsonResponse;
import kr.eltetec.common.MedicalDrugsJsonResponse;
import kr.eltetec.common.MedicalHistoryJsonResponse;
import kr.eltetec.common.MedicalJsonResponse;
import kr.eltetec.common.PremiumJsonResponse;
import kr.eltetec.common.StepJsonResponse;
import kr.eltetec.common.SupportContactJsonResponse;
import kr.eltetec.common.VersionResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The app's backend calls. Member calls carry the login's authorization, member id and access
 * token; every reply but the store page is JSON with "Result" and "Msg".
 */
public interface ApiService {

    /** The version the store page shows, scraped from its HTML. */
    @GET("market/details")
    Call<String> getMarketVersion(@Query("id") String id);

    /** The current version, a blocking notice and whether to check the store page. */
    @GET("api/version")
    Call<VersionResponse> getVersion(@Query("packageName") String packageName);

    /** Member accounts. */
    @FormUrlEncoded
    @POST("api/login")
    Call<LoginJsonResponse> login(@Field("member") String member, @Field("social") String social, @Field("loginToken") String loginToken);

    /**
     * Returns the same reply type as login, so a new member's reply can be read the same way as a
     * login reply. Gender is sent as an int field, while birth is sent as text.
     */
    @FormUrlEncoded
    @POST("api/joinMember")
    Call<LoginJsonResponse> joinMember(@Field("sid") String sid, @Field("name") String name, @Field("email") String email, @Field("mobile") String mobile, @Field("birth") String birth, @Field("gender") int gender);

    /**
     * Needs no field beyond the three credentials, and its plain JsonResponse carries only the
     * outcome.
     */
    @FormUrlEncoded
    @POST("api/deleteMember")
    Call<JsonResponse> deleteMember(@Field("authorization") String authorization, @Field("member") String member, @Field("accessToken") String accessToken);

    /**
     * Changes one member setting, sending smsYn as text as it stands, together with the
     * credentials.
     */
    @FormUrlEncoded
    @POST("api/modMemberSms")
    Call<JsonResponse> modMemberSms(@Field("authorization") String authorization, @Field("member") String member, @Field("smsYn") String smsYn, @Field("accessToken") String accessToken);

    /**
     * Sends the member's mobile field with the credentials and carries no device id, unlike the
     * device calls below.
     */
    @FormUrlEncoded
    @POST("api/updatePushToken")
    Call<JsonResponse> updatePushToken(@Field("authorization") String authorization, @Field("member") String member, @Field("mobile") String mobile, @Field("accessToken") String accessToken);

    /** Devices, advertising and logs. */
    @FormUrlEncoded
    @POST("api/addDevice")
    Call<JsonResponse> addDevice(@Field("social") String social, @Field("deviceId") String deviceId, @Field("adId") String adId, @Field("sdk") int sdk, @Field("appVersion") String appVersion, @Field("model") String model, @Field("manufacturer") String manufacturer, @Field("fcmKey") String fcmKey);

    /**
     * Keyed by social and deviceId like addDevice, with no member credentials, so the request
     * needs nothing from a login.
     */
    @FormUrlEncoded
    @POST("api/modDevice")
    Call<JsonResponse> modDevice(@Field("social") String social, @Field("deviceId") String deviceId, @Field("pushYn") String pushYn);

    /**
     * Ties an advertising id, a device id and a push key to a referrer; any null argument is
     * dropped from the form.
     */
    @FormUrlEncoded
    @POST("api/addAdvertise")
    Call<JsonResponse> addAdvertise(@Field("adId") String adId, @Field("deviceId") String deviceId, @Field("fcmKey") String fcmKey, @Field("referrer") String referrer);

    /**
     * Sends only the referrer text, with no device or member field.
     */
    @FormUrlEncoded
    @POST("api/addReferrer")
    Call<JsonResponse> addReferrer(@Field("referrer") String referrer);

    /**
     * gubun is sent as text as it stands; a null member is omitted from the form rather than sent
     * empty.
     */
    @FormUrlEncoded
    @POST("api/addSystemLog")
    Call<JsonResponse> addSystemLog(@Field("member") String member, @Field("gubun") String gubun, @Field("message") String message);

    /**
     * date travels as text, so its format is whatever the caller writes; kind goes as an int.
     */
    @FormUrlEncoded
    @POST("api/addEventLog")
    Call<JsonResponse> addEventLog(@Field("category") String category, @Field("kind") int kind, @Field("title") String title, @Field("date") String date);

    @FormUrlEncoded
    @POST("api/addErrorLog")
    Call<JsonResponse> addErrorLog(@Field("member") String member, @Field("message") String message);

    /**
     * Marks a push as read by its int index; no member field is sent.
     */
    @FormUrlEncoded
    @POST("api/readPush")
    Call<JsonResponse> readPush(@Field("index") int index);

    /**
     * Sends rating as an int and opinion as free text, both together with the credentials.
     */
    @FormUrlEncoded
    @POST("api/rateService")
    Call<JsonResponse> rateService(@Field("authorization") String authorization, @Field("member") String member, @Field("rating") int rating, @Field("opinion") String opinion, @Field("accessToken") String accessToken);

    /** Steps. */
    @FormUrlEncoded
    @POST("api/addStepCount")
    Call<JsonResponse> addStepCount(@Field("authorization") String authorization, @Field("member") String member, @Field("day") String day, @Field("step") int step, @Field("accessToken") String accessToken);

    /**
     * Sends every count in one text field, whereas addStepCount sends one day with its int count.
     */
    @FormUrlEncoded
    @POST("api/sendSteps")
    Call<JsonResponse> sendSteps(@Field("authorization") String authorization, @Field("member") String member, @Field("steps") String steps, @Field("accessToken") String accessToken);

    /**
     * Reads the member's stored counts back as a StepJsonResponse.
     */
    @FormUrlEncoded
    @POST("api/getSteps")
    Call<StepJsonResponse> getSteps(@Field("authorization") String authorization, @Field("member") String member, @Field("accessToken") String accessToken);

    /** Support: notices, FAQ and the member's inquiries. */
    @GET("api/notices")
    Call<SupportContactJsonResponse> getNoticeList(@Query("page") int page, @Query("size") int size);

    /**
     * Paged the same way and parsed into the same reply type as getNoticeList. For example, page 1
     * with size 20 requests api/faqs?page=1&size=20.
     */
    @GET("api/faqs")
    Call<SupportContactJsonResponse> getFaqList(@Query("page") int page, @Query("size") int size);

    /**
     * Sent as a POST so the credentials stay in the body. It uses the same page and size fields as
     * the public notice and FAQ lists.
     */
    @FormUrlEncoded
    @POST("api/getInquiryList")
    Call<SupportContactJsonResponse> getInquiryList(@Field("authorization") String authorization, @Field("member") String member, @Field("page") int page, @Field("size") int size, @Field("accessToken") String accessToken);

    /**
     * Posts the inquiry text as content; the reply reports only the outcome.
     */
    @FormUrlEncoded
    @POST("api/registerQna")
    Call<JsonResponse> registerQna(@Field("authorization") String authorization, @Field("member") String member, @Field("content") String content, @Field("accessToken") String accessToken);

    /** Event ranking. */
    @FormUrlEncoded
    @POST("api/fetchEvents")
    Call<EventJsonResponse> fetchEvents(@Field("authorization") String authorization, @Field("startDate") String startDate, @Field("endDate") String endDate, @Field("member") String member, @Field("accessToken") String accessToken);

    /** Secure keypad. */
    @FormUrlEncoded
    @POST("api/generateKeyBoard")
    Call<KeyBoardUIJsonResponse> generateKeyBoard(@Field("apiKey") String apiKey, @Field("command") String command, @Field("code") String code);

    /**
     * Takes the apiKey, command and code fields of generateKeyBoard plus the typed keys, and
     * returns a KeyBoardEncodeJsonResponse instead of a UI description.
     */
    @FormUrlEncoded
    @POST("api/encodeKeyBoard")
    Call<KeyBoardEncodeJsonResponse> encodeKeyBoard(@Field("apiKey") String apiKey, @Field("command") String command, @Field("code") String code, @Field("keys") String keys);

    /** Data-collection engine uploads and reports. */
    @FormUrlEncoded
    @POST("api/addEngineData")
    Call<JsonResponse> addEngineData(@Field("key") String key, @Field("serial") String serial, @Field("member") String member, @Field("identity") String identity, @Field("birthDate") String birthDate, @Field("hostName") String hostName, @Field("jwt") String jwt, @Field("sessionId") String sessionId, @Field("params") String params);

    /**
     * Reports a failed engine job, sending params and error as text with the member and serial.
     */
    @FormUrlEncoded
    @POST("api/addEngineError")
    Call<JsonResponse> addEngineError(@Field("member") String member, @Field("serial") String serial, @Field("params") String params, @Field("error") String error);

    /**
     * Reports one job's status as an int with its message, keyed by sessionId and serial rather
     * than by member credentials.
     */
    @FormUrlEncoded
    @POST("api/addEngineStatus")
    Call<JsonResponse> addEngineStatus(@Field("sessionId") String sessionId, @Field("serial") String serial, @Field("job") String job, @Field("status") int status, @Field("message") String message, @Field("birthDate") String birthDate, @Field("identity") String identity);

    /** Data built from the member's uploads. */
    @FormUrlEncoded
    @POST("api/getMainData")
    Call<MainJsonResponse> getMainData(@Field("authorization") String authorization, @Field("member") String member, @Field("serial") String serial, @Field("accessToken") String accessToken);

    /**
     * Takes only the three credentials, like getBioData and getPremium; getMainData differs by
     * also sending a serial.
     */
    @FormUrlEncoded
    @POST("api/getHealthData")
    Call<HealthJsonResponse> getHealthData(@Field("authorization") String authorization, @Field("member") String member, @Field("accessToken") String accessToken);

    /**
     * drugYn is sent as text as it stands, beside the credentials.
     */
    @FormUrlEncoded
    @POST("api/getMedicalData")
    Call<MedicalJsonResponse> getMedicalData(@Field("authorization") String authorization, @Field("member") String member, @Field("drugYn") String drugYn, @Field("accessToken") String accessToken);

    /**
     * Paged like the support lists, with an int type and the text drugDetailYn sent along.
     */
    @FormUrlEncoded
    @POST("api/getMedicalHistories")
    Call<MedicalHistoryJsonResponse> getMedicalHistories(@Field("authorization") String authorization, @Field("member") String member, @Field("page") int page, @Field("size") int size, @Field("type") int type, @Field("drugDetailYn") String drugDetailYn, @Field("accessToken") String accessToken);

    /**
     * Addresses one drug record by two int indexes, treatmentIdx and drugIdx, plus the
     * credentials.
     */
    @FormUrlEncoded
    @POST("api/getMedicalDrugs")
    Call<MedicalDrugsJsonResponse> getMedicalDrugs(@Field("authorization") String authorization, @Field("member") String member, @Field("treatmentIdx") int treatmentIdx, @Field("drugIdx") int drugIdx, @Field("accessToken") String accessToken);

    @FormUrlEncoded
    @POST("api/getBioData")
    Call<BioJsonResponse> getBioData(@Field("authorization") String authorization, @Field("member") String member, @Field("accessToken") String accessToken);

    @FormUrlEncoded
    @POST("api/getPremium")
    Call<PremiumJsonResponse> getPremium(@Field("authorization") String authorization, @Field("member") String member, @Field("accessToken") String accessToken);

    /**
     * Premium coupons, promotions and the interview; the apply* and submitInterview names are the
     * older screen's names for the same calls.
     */
    @FormUrlEncoded
    @POST("api/verifyCoupon")
    Call<JsonResponse> verifyCoupon(@Field("authorization") String authorization, @Field("member") String member, @Field("coupon") String coupon, @Field("reportIdx") int reportIdx, @Field("accessToken") String accessToken);

    @FormUrlEncoded
    @POST("api/verifyCoupon")
    Call<JsonResponse> applyCoupon(@Field("authorization") String authorization, @Field("member") String member, @Field("coupon") String coupon, @Field("reportIdx") int reportIdx, @Field("accessToken") String accessToken);

    /**
     * Has the same fields as verifyCoupon, including the coupon field and reportIdx, but posts to
     * the promotion path.
     */
    @FormUrlEncoded
    @POST("api/verifyPromotion")
    Call<JsonResponse> verifyPromotion(@Field("authorization") String authorization, @Field("member") String member, @Field("coupon") String coupon, @Field("reportIdx") int reportIdx, @Field("accessToken") String accessToken);

    @FormUrlEncoded
    @POST("api/verifyPromotion")
    Call<JsonResponse> applyCdpCoupon(@Field("authorization") String authorization, @Field("member") String member, @Field("coupon") String coupon, @Field("reportIdx") int reportIdx, @Field("accessToken") String accessToken);

    @FormUrlEncoded
    @POST("api/verifyPromotion")
    Call<JsonResponse> applyNoelCoupon(@Field("authorization") String authorization, @Field("member") String member, @Field("coupon") String coupon, @Field("reportIdx") int reportIdx, @Field("accessToken") String accessToken);

    /**
     * Sends answers as one text field, with only member and serial and no credentials.
     */
    @FormUrlEncoded
    @POST("api/sendCdpInterview")
    Call<JsonResponse> sendCdpInterview(@Field("member") String member, @Field("serial") String serial, @Field("answers") String answers);

    @FormUrlEncoded
    @POST("api/sendCdpInterview")
    Call<JsonResponse> submitInterview(@Field("member") String member, @Field("serial") String serial, @Field("answers") String answers);
}
