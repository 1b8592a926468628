/*
 * Runs the server calls that several screens share and reports each one through its own LiveData
 * of Resource. Every public action builds an Observable from ApiService and hands it to request.
 * Some actions first fill a request model with the user id stored in AppPreferences. request posts
 * LOADING, runs the call on the io scheduler and posts SUCCESS or ERROR back on the main thread.
 * Each getter returns the same LiveData instance on every call, so a screen can start observing
 * before or after it starts the action.
 */
package com.elbetor.geek.baseui;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.elbetor.geek.feature.homepage.newjob.NewJobModel;
import com.elbetor.geek.feature.landingpage.ProfileModel;
import com.elbetor.geek.feature.myjobs.MyJobsModel;
import com.elbetor.geek.feature.myskills.PostUpdateSkillModel;
import com.elbetor.geek.feature.notification.NotificationModel;
import com.elbetor.geek.feature.payment.PaymentModel;
import com.elbetor.geek.feature.signin.LoginModel;
import com.elbetor.geek.feature.signup.mobileverification.VerificationModel;
import com.elbetor.geek.feature.splash.SplashModel;
import com.elbetor.geek.networking.ApiService;
import com.elbetor.geek.networking.BaseNetworkSubscriber;
import com.elbetor.geek.networking.Resource;
import com.elbetor.geek.preference.AppPreferences;

import java.util.ArrayList;

import javax.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The calls that screens across the app share. Each action is void; its result arrives on the
 * paired LiveData as LOADING, then SUCCESS with the answer or ERROR.
 */
public class CommonRepository extends BaseRepository {

    /**
     * Source of every Observable passed to request.
     */
    private final ApiService mApiService;
    /**
     * Used both to read the stored user id and to build each BaseNetworkSubscriber.
     */
    private final Application mApplication;

    /**
     * Each field below holds only the latest state of one action. Calling the action again
     * replaces the old SUCCESS or ERROR with LOADING, and when two calls overlap, whichever answer
     * arrives last stays.
     */
    private MutableLiveData<Resource<BaseResponseModel>> mRaiseQueryLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<SplashModel>> mDefaultGeekLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<ProfileModel>> mUserProfileLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<BaseResponseModel>> mUpdateTravelRequestLiveData = new MutableLiveData<>();
    /**
     * The token and secret-hash calls both answer with HgOfflineModel but publish on separate
     * LiveData, so an observer of one never receives the other's result.
     */
    private MutableLiveData<Resource<HgOfflineModel>> mTokenLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<BaseResponseModel>> mHgOfflineLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<HgOfflineModel>> mSecretHashLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<NotificationModel>> mNotificationLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<ArrayList<MyJobsModel.MyJobListModel>>> mJobHistoryLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<ArrayList<NewJobModel>>> mAllJobLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<BaseResponseModel>> mPartsTripLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<BaseResponseModel>> mRemoveSkillsLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<PaymentModel>> mPaymentTokenLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<PaymentModel.StripePaymentModel>> mStripeTokenLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<BaseResponseModel>> mConfirmPaymentLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<BaseResponseModel>> mOtpLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<BaseResponseModel>> mSubmitOtpLiveData = new MutableLiveData<>();
    /**
     * An observer here cannot tell from the Resource alone whether the mobile-number update or the
     * email update produced it.
     */
    private MutableLiveData<Resource<BaseResponseModel>> mUpdateCellNumberLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<LoginModel>> mGeekDetailsParamsLiveData = new MutableLiveData<>();

    /**
     * Supplied by the injection graph, which must be able to provide both ApiService and
     * Application.
     */
    @Inject
    public CommonRepository(ApiService apiService, Application application) {
        this.mApiService = apiService;
        this.mApplication = application;
    }

    /**
     * LOADING at once, then SUCCESS with the answer or ERROR, on the main thread.
     */
    protected <T> void request(Observable<T> observable, MutableLiveData<Resource<T>> liveData) {
        // LiveData.setValue must run on the main thread, so request itself has to be called from
        // the main thread. Observers see LOADING before the network call has even been subscribed.
        liveData.setValue(Resource.loading(null));
        // subscribeOn moves the network work onto the io scheduler, and observeOn brings onNext
        // and onError back to the main thread, where their setValue calls must run. The returned
        // Disposable is kept in the CompositeDisposable of BaseRepository.
        addSubscription(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new BaseNetworkSubscriber<T>(this.mApplication) {
                    @Override
                    public void onNext(T data) {
                        // The base subscriber handles each item before observers of the LiveData
                        // are told about it.
                        super.onNext(data);
                        // Every emitted item becomes its own SUCCESS, so a call that answers once
                        // produces exactly one SUCCESS after the LOADING.
                        liveData.setValue(Resource.success(data));
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The error carries null data, so after a failure a screen observing this
                        // LiveData no longer holds the data of the previous SUCCESS.
                        liveData.setValue(Resource.errorData(e, null));
                    }
                }));
    }

    /**
     * Sends the support query of the signed-in geek.
     */
    public void raiseQuery(String message) {
        RaiseQueryModel model = new RaiseQueryModel();
        model.query = message;
        // The user id is read from preferences when the call is made, so the query goes out under
        // whichever user is stored at that moment.
        model.userId = AppPreferences.getPreferenceInstance(mApplication).getUserId();
        request(mApiService.raiseQuery(model), mRaiseQueryLiveData);
    }

    public MutableLiveData<Resource<BaseResponseModel>> getRaiseQueryData() {
        return mRaiseQueryLiveData;
    }

    /**
     * The app's defaults (fees, payment provider, location threshold).
     */
    public void getDefaultGeekAction() {
        request(mApiService.getDefaultGeekData(), mDefaultGeekLiveData);
    }

    public MutableLiveData<Resource<SplashModel>> getDefaultGeekData() {
        return mDefaultGeekLiveData;
    }

    public void getUserProfile() {
        request(mApiService.getUserProfile(), mUserProfileLiveData);
    }

    public MutableLiveData<Resource<ProfileModel>> getUserProfileLiveData() {
        return mUserProfileLiveData;
    }

    /**
     * Travel to the customer of the job: 2 arrived, 3 trip cancelled (1 started travelling).
     */
    public void updateTravelRequest(int jobRequestId, int status) {
        // jobRequestId and status are forwarded unchanged; nothing here rejects a status outside
        // the documented values.
        request(mApiService.updateTravelRequest(jobRequestId, status), mUpdateTravelRequestLiveData);
    }

    public MutableLiveData<Resource<BaseResponseModel>> getUpdateTravelRequestData() {
        return mUpdateTravelRequestLiveData;
    }

    /**
     * A one-time token for handing a number to the token service: 1 SSN, 2 account number,
     * 3 routing number, 4 EIN.
     */
    public void getUniqueToken(int modelId) {
        // modelId is forwarded unchecked. Any answer, including one for a different modelId from
        // an earlier overlapping call, lands on the same mTokenLiveData.
        request(mApiService.getUniqueToken(modelId), mTokenLiveData);
    }

    public MutableLiveData<Resource<HgOfflineModel>> getTokenData() {
        return mTokenLiveData;
    }

    /**
     * Saves the SSN (type 1), SSN and EIN (type 2) or bank account (type 3) whose numbers the token
     * service holds for the token.
     */
    public void callHgOfflineApi(HgOfflineModel model) {
        // The model is sent exactly as the caller built it; this method adds no user id or token
        // of its own.
        request(mApiService.saveSecureData(model), mHgOfflineLiveData);
    }

    public MutableLiveData<Resource<BaseResponseModel>> getHgOfflineData() {
        return mHgOfflineLiveData;
    }

    /**
     * The saved bank account, as hashes.
     */
    public void getSecretHashData() {
        request(mApiService.getSecretHash(), mSecretHashLiveData);
    }

    public MutableLiveData<Resource<HgOfflineModel>> getSecretHashLiveData() {
        return mSecretHashLiveData;
    }

    public void getNotificationHistory(int pageNo, int size) {
        // pageNo and size are forwarded unchanged. Each page replaces the previous value on
        // mNotificationLiveData, so a screen that shows several pages must append them itself.
        request(mApiService.getNotificationHistory(pageNo, size), mNotificationLiveData);
    }

    public MutableLiveData<Resource<NotificationModel>> getNotificationHistoryData() {
        return mNotificationLiveData;
    }

    public void getJobHistory() {
        request(mApiService.getJobHistory(), mJobHistoryLiveData);
    }

    public MutableLiveData<Resource<ArrayList<MyJobsModel.MyJobListModel>>> getJobHistoryData() {
        return mJobHistoryLiveData;
    }

    /**
     * The geek's jobs that have not ended, latest first.
     */
    public void getAllJobData() {
        request(mApiService.getAllJobs(), mAllJobLiveData);
    }

    public MutableLiveData<Resource<ArrayList<NewJobModel>>> getAllJobLiveData() {
        return mAllJobLiveData;
    }

    /**
     * Starts (true) or ends the trip to the vendor of a parts order.
     */
    public void updatePartsTripRequest(int orderId, boolean isStartTrip) {
        // isStartTrip is sent as given, true to start and false to end. Start and end calls share
        // mPartsTripLiveData.
        request(mApiService.updatePartsTripRequest(orderId, isStartTrip), mPartsTripLiveData);
    }

    /**
     * Despite its name, this getter starts no call; it only returns the LiveData that
     * updatePartsTripRequest fills. The same holds for generatePaymentTokenData and
     * confirmPaymentRequestData.
     */
    public MutableLiveData<Resource<BaseResponseModel>> updatePartsTripRequestData() {
        return mPartsTripLiveData;
    }

    public void removeGeekSkillsData(PostUpdateSkillModel model) {
        // Only the model's id goes to the server. A null model throws NullPointerException before
        // any LOADING is posted.
        request(mApiService.removeGeekSkill(model.id), mRemoveSkillsLiveData);
    }

    public MutableLiveData<Resource<BaseResponseModel>> getRemoveSkillsData() {
        return mRemoveSkillsLiveData;
    }

    /**
     * The Braintree client token.
     */
    public void generatePaymentToken() {
        // Kept apart from generateStripePaymentToken, so a screen observes only the provider it
        // uses.
        request(mApiService.generatePaymentToken(), mPaymentTokenLiveData);
    }

    public MutableLiveData<Resource<PaymentModel>> generatePaymentTokenData() {
        return mPaymentTokenLiveData;
    }

    /**
     * The Stripe set-up intent's client secret and the publishable key.
     */
    public void generateStripePaymentToken() {
        request(mApiService.generateStripePaymentToken(), mStripeTokenLiveData);
    }

    public MutableLiveData<Resource<PaymentModel.StripePaymentModel>> generateStripePaymentTokenData() {
        return mStripeTokenLiveData;
    }

    public void confirmPaymentRequest(PaymentModel.PostPaymentModel model) {
        // The caller must have filled the PostPaymentModel completely; it is forwarded without
        // checks.
        request(mApiService.confirmPayment(model), mConfirmPaymentLiveData);
    }

    public MutableLiveData<Resource<BaseResponseModel>> confirmPaymentRequestData() {
        return mConfirmPaymentLiveData;
    }

    /**
     * Sends a new code; serviceMethod names the channel: getMobileVerificationOtp or
     * getEmailVerificationOtp.
     */
    public void getVerificationOtp(String serviceMethod) {
        // Any string is forwarded as the channel, and every channel reports on mOtpLiveData.
        request(mApiService.getVerificationOtp(serviceMethod), mOtpLiveData);
    }

    public MutableLiveData<Resource<BaseResponseModel>> getOtpData() {
        return mOtpLiveData;
    }

    /**
     * Checks the code at apiUrl: verifyCell or verifyEmail.
     */
    public void doSubmitVerificationOtp(String otp, String apiUrl) {
        VerificationModel.PostVerificationModel model = new VerificationModel.PostVerificationModel();
        model.otp = otp;
        // This is the same user-id lookup as in raiseQuery; here the id travels in the
        // verification model next to the code.
        model.id = AppPreferences.getPreferenceInstance(mApplication).getUserId();
        // apiUrl selects the endpoint path, so a wrong value sends the code to a different path.
        // The result still arrives on mSubmitOtpLiveData.
        request(mApiService.submitVerificationOtp(apiUrl, model), mSubmitOtpLiveData);
    }

    public MutableLiveData<Resource<BaseResponseModel>> getSubmitOtpData() {
        return mSubmitOtpLiveData;
    }

    public void updateMobileNumber(String number) {
        // The number is forwarded as typed; no format check happens before the call.
        request(mApiService.updateMobileNumber(number), mUpdateCellNumberLiveData);
    }

    /**
     * Reports on the same LiveData as updateMobileNumber.
     */
    public void updateEmailAddress(String emailAddress) {
        request(mApiService.updateEmailAddress(emailAddress), mUpdateCellNumberLiveData);
    }

    public MutableLiveData<Resource<BaseResponseModel>> getUpdateCellNumber() {
        return mUpdateCellNumberLiveData;
    }

    /**
     * The geek's onboarding flags, fees and referral discount.
     */
    public void getGeekDetailsParams() {
        // The answer is parsed as LoginModel, the same type that sign-in uses, so screens can read
        // these flags and fees from that model.
        request(mApiService.getGeekDetailsParams(), mGeekDetailsParamsLiveData);
    }

    public MutableLiveData<Resource<LoginModel>> getGeekDetailsParamsData() {
        return mGeekDetailsParamsLiveData;
    }
}
