package com.elbetor.geek.networking;

import com.elbetor.geek.baseui.BaseResponseModel;
import com.elbetor.geek.baseui.HgOfflineModel;
import com.elbetor.geek.feature.myskills.PostUpdateSkillModel;
import com.elbetor.geek.feature.resubmitdata.ReSubmitModel;
import com.elbetor.geek.feature.signin.LoginModel;
import com.elbetor.geek.feature.changepassword.ChangePasswordModel;
import com.elbetor.geek.feature.resetpassword.ResetPasswordModel;
import com.elbetor.geek.feature.splash.SplashModel;
import com.elbetor.geek.feature.signup.businessdetails.BusinessDetailModel;
import com.elbetor.geek.feature.signup.signupdetails.SignUpDetailModel;
import com.elbetor.geek.feature.signup.signupskills.SignUpSkillsModel;
import com.elbetor.geek.feature.signup.terms.TermsAndConditionModel;
import com.elbetor.geek.feature.statecity.StateCityModel;

import java.util.ArrayList;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The backend's REST endpoints, relative to the base URL that NetworkModule gives Retrofit.
 */
public interface ApiService {

    // ---- core ----

    /** The signed-in geek's profile: contact, checks, skills, wallet and current job id. */
    @GET("geek/profile")
    Observable<com.elbetor.geek.feature.landingpage.ProfileModel> getUserProfile();

    /** Ends the session of the auth token. */
    @POST("geek/logout")
    Observable<BaseResponseModel> logoutUser();

    /** Marks the background-check confirmation screen as seen. */
    @POST("geek/screenViewed")
    Observable<BaseResponseModel> saveScreenState();

    @retrofit2.http.DELETE("geek/skills/{skillId}")
    Observable<BaseResponseModel> removeGeekSkill(@Path("skillId") int skillId);

    /** Sends a new code to the geek's cell or e-mail: getMobileVerificationOtp or getEmailVerificationOtp. */
    @GET("geek/{serviceMethod}")
    Observable<BaseResponseModel> getVerificationOtp(@Path("serviceMethod") String serviceMethod);

    /** Checks the code last sent: verifyCell or verifyEmail. */
    @POST("geek/{apiName}")
    Observable<BaseResponseModel> submitVerificationOtp(@Path("apiName") String apiName,
                                                        @Body com.elbetor.geek.feature.signup.mobileverification.VerificationModel.PostVerificationModel body);

    /** Replaces the cell number; it has to be verified again. */
    @PUT("geek/cellNumber")
    Observable<BaseResponseModel> updateMobileNumber(@Query("cellNumber") String cellNumber);

    /** Replaces the e-mail address; it has to be verified again. */
    @PUT("geek/email")
    Observable<BaseResponseModel> updateEmailAddress(@Query("email") String email);

    /** The saved bank account: its name and the hashes of the account and routing numbers. */
    @GET("geek/bankAccount")
    Observable<HgOfflineModel> getSecretHash();

    @POST("GeekDashboard/raiseQuery")
    Observable<BaseResponseModel> raiseQuery(@Body com.elbetor.geek.baseui.RaiseQueryModel body);

    /** One page of the geek's notifications, latest first. */
    @GET("GeekDashboard/notifications")
    Observable<com.elbetor.geek.feature.notification.NotificationModel> getNotificationHistory(@Query("pageNumber") int pageNumber,
                                                                                            @Query("pageSize") int pageSize);

    /** Every job of the geek, latest first. */
    @GET("GeekDashboard/jobHistory")
    Observable<ArrayList<com.elbetor.geek.feature.myjobs.MyJobsModel.MyJobListModel>> getJobHistory();

    /** The geek's jobs that have not ended, latest first. */
    @GET("GeekDashboard/jobs")
    Observable<ArrayList<com.elbetor.geek.feature.homepage.newjob.NewJobModel>> getAllJobs();

    /** The geek's current job: status, worked time, break and estimate; jobRequestId 0 when none. */
    @GET("GeekDashboard/jobStatus")
    Observable<com.elbetor.geek.feature.landingpage.JobStatusModel> getJobStatus();

    /** Travel to the customer: 1 started, 2 arrived, 3 trip cancelled; 4 ends a remote job. */
    @PUT("jobs/{jobRequestId}/travelStatus")
    Observable<BaseResponseModel> updateTravelRequest(@Path("jobRequestId") int jobRequestId, @Query("status") int status);

    /** Starts (true) or ends the trip to the vendor of a parts order. */
    @PUT("orders/{orderId}/trip")
    Observable<BaseResponseModel> updatePartsTripRequest(@Path("orderId") int orderId, @Query("isStartTrip") boolean isStartTrip);

    @GET("GeekDashboard/rateCard")
    Observable<com.elbetor.geek.feature.landingpage.RateCardModel> getRateCard();

    @PUT("GeekDashboard/rateCard/{rateCardId}")
    Observable<BaseResponseModel> updateRateCard(@Path("rateCardId") int rateCardId,
                                                 @Body com.elbetor.geek.feature.landingpage.RateCardModel.PostRateCardModel body);

    /** A Braintree client token for the Drop-in. */
    @GET("payment/clientToken")
    Observable<com.elbetor.geek.feature.payment.PaymentModel> generatePaymentToken();

    /** A Stripe set-up intent: its client secret (clientToken) and the publishable key. */
    @GET("payment/setupIntent")
    Observable<com.elbetor.geek.feature.payment.PaymentModel.StripePaymentModel> generateStripePaymentToken();

    /** Records the verification-fee payment; paymentOption 2 when the fees are waived. */
    @POST("payment/confirm")
    Observable<BaseResponseModel> confirmPayment(@Body com.elbetor.geek.feature.payment.PaymentModel.PostPaymentModel body);

    // ---- sign-in ----

    /** The app's defaults (fees, payment provider, support, location threshold), read at start. */
    @GET("geek/defaults")
    Observable<SplashModel> getDefaultGeekData();

    /** The message of the day shown on the welcome screen, in message. */
    @GET("messageOfTheDay")
    Observable<BaseResponseModel> getMessageOfTheDay();

    /** Signs in with a cell number or e-mail and the password; the answer carries the auth token. */
    @POST("geek/login")
    Observable<LoginModel> login(@Body LoginModel body);

    /** Signs in with the fingerprint id that registerFingerPrint handed out on this device. */
    @POST("geek/login/fingerprint")
    Observable<LoginModel> loginWithFingerPrint(@Body LoginModel body);

    /** Registers a fingerprint login for the signed-in geek; responseModel is its new id. */
    @POST("geek/fingerprint")
    Observable<BaseResponseModel<String>> registerFingerPrint();

    /** Sends a reset code to the cell number (loginType 1) or e-mail (2); answers requestId and token. */
    @POST("geek/password/forgot")
    Observable<LoginModel.ForgotPasswordModel> forgotPassword(@Body LoginModel.ForgotPasswordModel body);

    /** Checks the reset code; answers the requestId and the token that the reset then needs. */
    @POST("geek/password/verifyCode")
    Observable<LoginModel.OtpModel> verifyPasswordOtp(@Body LoginModel.OtpModel body);

    @POST("geek/password/reset")
    Observable<ResetPasswordModel> resetPassword(@Body ResetPasswordModel.PostResetPasswordModel body);

    /** Changes the signed-in geek's password; the old one must match. */
    @POST("geek/password/change")
    Observable<ChangePasswordModel> changePassword(@Body ChangePasswordModel.PostChangePasswordModel body);

    // ---- sign-up ----

    /** Every skill a geek can offer (one page holding the whole list). */
    @GET("skills")
    Observable<SignUpSkillsModel> getSkills();

    /** Adds skills to the signed-in geek; each comes with its level (id 0 until assessed). */
    @POST("geek/skills")
    Observable<BaseResponseModel> updateSkills(@Body ArrayList<PostUpdateSkillModel> skills);

    @GET("states")
    Observable<ArrayList<StateCityModel.StateModel>> getStates();

    @GET("states/{stateId}/cities")
    Observable<ArrayList<StateCityModel.CityModel>> getCities(@Path("stateId") int stateId);

    @GET("cities/{cityId}/zipcodes")
    Observable<ArrayList<StateCityModel.ZipCodeModel>> getZipCodes(@Path("cityId") int cityId);

    /** Creates the account: text fields by name, skillSet as a JSON list of {id}, and three images. */
    @Multipart
    @POST("geek/signup")
    Observable<SignUpDetailModel> signUp(@PartMap Map<String, RequestBody> fields,
                                         @Part MultipartBody.Part profileImage,
                                         @Part MultipartBody.Part drivingLicenseImage,
                                         @Part MultipartBody.Part drivingLicenseImageBack);

    /** The business of the signed-in geek; the insurance document (a PDF) is optional. */
    @Multipart
    @POST("geek/business")
    Observable<BusinessDetailModel> saveBusinessDetails(@PartMap Map<String, RequestBody> fields,
                                                        @Part MultipartBody.Part registrationImage,
                                                        @Part MultipartBody.Part companyLogoImage,
                                                        @Part MultipartBody.Part insuranceDocument);

    @POST("geek/terms")
    Observable<BaseResponseModel> acceptTermsAndCondition(@Body TermsAndConditionModel body);

    /** The signed-in geek's onboarding flags, fees and referral discount. */
    @GET("geek/details")
    Observable<LoginModel> getGeekDetailsParams();

    /** Parts left null are not sent: only the items the ID check asked for. */
    @Multipart
    @POST("geek/{userId}/resubmit")
    Observable<ReSubmitModel> reSubmitVerification(@Path("userId") int userId,
                                                   @Part("firstName") RequestBody firstName,
                                                   @Part("lastName") RequestBody lastName,
                                                   @Part("dob") RequestBody dob,
                                                   @Part MultipartBody.Part profileImage,
                                                   @Part MultipartBody.Part drivingLicenseImage,
                                                   @Part MultipartBody.Part drivingLicenseImageBack);

    /** One-time token for handing a number to the token service: 1 SSN, 2 account no., 3 routing no., 4 EIN. */
    @GET("geek/uniqueToken")
    Observable<HgOfflineModel> getUniqueToken(@Query("type") int type);

    /** Saves what the token service holds for the token: type 1 SSN, 2 SSN and EIN, 3 bank account. */
    @POST("geek/secureData")
    Observable<BaseResponseModel> saveSecureData(@Body HgOfflineModel body);

    // ---- home ----

    /** Customers viewing now and those seen in the last two hours around the position. */
    @GET("GeekDashboard/onlineCustomers")
    Observable<com.elbetor.geek.feature.homepage.CustomerModel> getOnlineCustomers(@Query("latitude") double latitude, @Query("longitude") double longitude);

    /** Goes available or unavailable now, or (isScheduling) schedules the next appearance at date/time (GMT). */
    @POST("GeekDashboard/availability")
    Observable<com.elbetor.geek.feature.updatelocation.UpdateLocationModel> makeGeekAvailable(@Body com.elbetor.geek.feature.homepage.CustomerModel.PostCustomerAvailable body);

    /** The dashboard: admin message, last payout, profile views and reviews, schedule, queue. */
    @GET("GeekDashboard/whoViewed")
    Observable<com.elbetor.geek.feature.homepage.CustomerModel.GeekViewedModel> whoViewedGeek();

    @PUT("GeekDashboard/free")
    Observable<BaseResponseModel> makeGeekFree();

    /** The job request waiting for the signed-in geek's answer. */
    @GET("GeekDashboard/newJobRequest")
    Observable<com.elbetor.geek.feature.homepage.newjob.NewJobModel> getNewJobRequest();

    /** Takes the request: the job becomes the geek's, status 2, and its chat opens. */
    @PUT("GeekDashboard/respondToClient")
    Observable<BaseResponseModel> respondToClient(@Query("jobRequestId") int jobRequestId);

    /** Invites a friend by e-mail with the geek's referral code. */
    @POST("GeekDashboard/referFriend")
    Observable<BaseResponseModel> referFriend(@Body com.elbetor.geek.feature.referral.ReferFriendModel body);

    // ---- jobs ----

    /** The backup-agreement answers and the geek's labour costs, for the estimate. */
    @GET("jobs/{jobRequestId}/estimation")
    Observable<com.elbetor.geek.feature.jobestimation.JobEstimationModel> getJobEstimation(@Path("jobRequestId") int jobRequestId);

    /** Sends the estimate; isAccepted false declines the job. */
    @POST("jobs/estimation")
    Observable<BaseResponseModel> sendJobEstimation(@Body com.elbetor.geek.feature.jobestimation.JobEstimationModel.SendJobEstimation body);

    /** Sends the backup agreement to the customer again. */
    @POST("jobs/{jobRequestId}/resendTerms")
    Observable<BaseResponseModel> resendTerms(@Path("jobRequestId") int jobRequestId);

    @PUT("jobs/{jobRequestId}/beginWork")
    Observable<com.elbetor.geek.feature.jobstartedmodule.jobcontrol.JobControlModel> beginWork(@Path("jobRequestId") int jobRequestId, @Query("showOnMap") boolean showOnMap);

    /** Takes a break, replacing the running one if there is one. */
    @POST("jobs/breaks")
    Observable<com.elbetor.geek.feature.jobstartedmodule.takebreak.TakeBreakModel> beginBreak(@Body com.elbetor.geek.feature.jobstartedmodule.takebreak.TakeBreakModel.PostTakeBreak body);

    @PUT("jobs/breaks")
    Observable<com.elbetor.geek.feature.jobstartedmodule.takebreak.TakeBreakModel> updateBreak(@Body com.elbetor.geek.feature.jobstartedmodule.takebreak.TakeBreakModel.PostTakeBreak body);

    /** The settings of a break (breakId 0: none). */
    @GET("jobs/breaks/{breakId}")
    Observable<com.elbetor.geek.feature.jobstartedmodule.takebreak.TakeBreakModel.BreakDataModel> getBreakTimings(@Path("breakId") int breakId);

    @PUT("jobs/{jobRequestId}/endBreak")
    Observable<com.elbetor.geek.feature.landingpage.JobStatusModel> endBreak(@Path("jobRequestId") int jobRequestId, @Query("showOnMap") boolean showOnMap);

    @PUT("jobs/{jobRequestId}/finish")
    Observable<BaseResponseModel> jobFinished(@Path("jobRequestId") int jobRequestId, @Query("isCompleted") boolean isCompleted);

    /** Tells the customer the geek is returning from the break. */
    @PUT("jobs/{jobRequestId}/returnTrip")
    Observable<BaseResponseModel> notifyReturnTrip(@Path("jobRequestId") int jobRequestId);

    @PUT("jobs/{jobRequestId}/showOnMap")
    Observable<BaseResponseModel> showOnMap(@Path("jobRequestId") int jobRequestId, @Query("showOnMap") boolean showOnMap);

    /** Ends the remote job and asks the customer to approve a visit on site. */
    @PUT("jobs/{jobRequestId}/endRemoteJob")
    Observable<BaseResponseModel> raiseTravelRequest(@Path("jobRequestId") int jobRequestId);

    @PUT("jobs/{jobRequestId}/resumeWork")
    Observable<BaseResponseModel> resumeWork(@Path("jobRequestId") int jobRequestId);

    @GET("jobs/{jobRequestId}/notes")
    Observable<com.elbetor.geek.feature.jobstartedmodule.jobnotes.JobNotesModel> getJobNotes(@Path("jobRequestId") int jobRequestId);

    @POST("jobs/notes")
    Observable<BaseResponseModel> addJobNotes(@Body com.elbetor.geek.feature.jobstartedmodule.jobnotes.JobNotesModel.AddJobNotesModel body);

    /** Asks the customer for the notes of earlier jobs; description says what happens next. */
    @POST("jobs/{jobRequestId}/notes/request")
    Observable<BaseResponseModel> raiseJobNotesRequest(@Path("jobRequestId") int jobRequestId);

    @GET("jobs/{jobRequestId}/vendors")
    Observable<ArrayList<com.elbetor.geek.feature.jobstartedmodule.choosevendor.ChooseVendorModel>> getVendors(@Path("jobRequestId") int jobRequestId);

    /** Requests a part from a vendor; the customer approves it before the parts trip. */
    @POST("jobs/parts")
    Observable<BaseResponseModel> addRequirePart(@Body com.elbetor.geek.feature.jobstartedmodule.AddRequirePart.AddRequirePartsModel body);

    @GET("jobs/{jobRequestId}/parts")
    Observable<ArrayList<com.elbetor.geek.feature.jobstartedmodule.alreadyordered.AlreadyOrderedModel>> getOrderedParts(@Path("jobRequestId") int jobRequestId);

    @POST("jobs/reduceWorkTime")
    Observable<BaseResponseModel> reduceWorkTime(@Body com.elbetor.geek.feature.jobstartedmodule.reducework.ReduceWorkTimeModel body);

    // ---- chat ----

    /** Answers the job request the geek took: response 1 accept (asks for the trip), 2 decline, 3 offer a remote session. */
    @POST("jobs/acceptOrReject")
    Observable<com.elbetor.geek.feature.jobdetails.JobDetailModel> acceptOrRejectJob(@Body com.elbetor.geek.feature.jobdetails.JobDetailModel.PostAcceptOrRejectJob body);

    /** The geek's latest position; answers whether the geek is available. */
    @PUT("geek/location")
    Observable<com.elbetor.geek.feature.updatelocation.UpdateLocationModel> updateLocation(@Query("lattitude") double latitude, @Query("longitude") double longitude);

    /** The device's push token, to which job events are pushed. */
    @PUT("geek/deviceToken")
    Observable<BaseResponseModel> updateFcmToken(@Query("deviceToken") String deviceToken);

    // ---- account ----

    /** The wallet's credits (a completed job's earning) and debits (fees paid), latest first. */
    @GET("geek/wallet/credits")
    Observable<ArrayList<com.elbetor.geek.feature.myaccount.managecredit.ManageCreditModel>> getCredits();
}
