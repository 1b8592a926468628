/*
 * Assembles the app's object graph with the Dagger runtime. A builder collects three modules, and
 * the constructor wires providers for the network stack, the repositories and the view models. The
 * provideIn methods then push those dependencies into activities, fragments and the two services.
 * The network chain runs from an application context through an OkHttp client and a Retrofit
 * instance to one ApiService, and those three are memoized per component, while repositories and
 * view models are built anew each time one is requested. Screens receive a BaseViewModelFactory
 * holding a map from view-model class to provider, and the services receive a repository built at
 * injection time.
 */
package com.elbetor.geek.dagger.component;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.elbetor.geek.ElbeTorApplication;
import com.elbetor.geek.baseui.BaseActivity;
import com.elbetor.geek.baseui.BaseActivity_MembersInjector;
import com.elbetor.geek.baseui.BaseViewModel;
import com.elbetor.geek.baseui.BaseViewModelFactory;
import com.elbetor.geek.baseui.BaseViewModel_Factory;
import com.elbetor.geek.baseui.CommonRepository;
import com.elbetor.geek.baseui.CommonRepository_Factory;
import com.elbetor.geek.baseui.HgOfflineViewModel;
import com.elbetor.geek.baseui.HgOfflineViewModel_Factory;
import com.elbetor.geek.dagger.modules.ApiModule;
import com.elbetor.geek.dagger.modules.ApiModule_ProvideApiServiceFactory;
import com.elbetor.geek.dagger.modules.ApplicationModule;
import com.elbetor.geek.dagger.modules.ApplicationModule_GetApplicationContextFactory;
import com.elbetor.geek.dagger.modules.ApplicationModule_GetApplicationFactory;
import com.elbetor.geek.dagger.modules.NetworkModule;
import com.elbetor.geek.dagger.modules.NetworkModule_ProvideOkHttpClientInstanceFactory;
import com.elbetor.geek.dagger.modules.NetworkModule_ProvideRetrofitInstanceFactory;
import com.elbetor.geek.feature.backgroundconfirmation.BackgroundConfirmationFragment;
import com.elbetor.geek.feature.backgroundconfirmation.BackgroundConfirmationFragment_MembersInjector;
import com.elbetor.geek.feature.backgroundconfirmation.ConfirmationViewModel;
import com.elbetor.geek.feature.backgroundconfirmation.ConfirmationViewModel_Factory;
import com.elbetor.geek.feature.changepassword.ChangePasswordActivity;
import com.elbetor.geek.feature.changepassword.ChangePasswordActivity_MembersInjector;
import com.elbetor.geek.feature.changepassword.ChangePasswordViewModel;
import com.elbetor.geek.feature.changepassword.ChangePasswordViewModel_Factory;
import com.elbetor.geek.feature.chathistory.ChatHistoryFragment;
import com.elbetor.geek.feature.chathistory.ChatHistoryFragment_MembersInjector;
import com.elbetor.geek.feature.chathistory.ChatHistoryViewModel;
import com.elbetor.geek.feature.chathistory.ChatHistoryViewModel_Factory;
import com.elbetor.geek.feature.common.updatetoken.UpdateFcmTokenRepository;
import com.elbetor.geek.feature.common.updatetoken.UpdateFcmTokenRepository_Factory;
import com.elbetor.geek.feature.common.updatetoken.UpdateFcmTokenService;
import com.elbetor.geek.feature.common.updatetoken.UpdateFcmTokenService_MembersInjector;
import com.elbetor.geek.feature.fingureprint.FingerPrintRepository;
import com.elbetor.geek.feature.fingureprint.FingerPrintRepository_Factory;
import com.elbetor.geek.feature.fingureprint.FingerPrintViewModel;
import com.elbetor.geek.feature.fingureprint.FingerPrintViewModel_Factory;
import com.elbetor.geek.feature.fingureprint.FingerprintActivity;
import com.elbetor.geek.feature.fingureprint.FingerprintActivity_MembersInjector;
import com.elbetor.geek.feature.homepage.CustomerRepository;
import com.elbetor.geek.feature.homepage.CustomerRepository_Factory;
import com.elbetor.geek.feature.homepage.CustomerViewModel;
import com.elbetor.geek.feature.homepage.CustomerViewModel_Factory;
import com.elbetor.geek.feature.homepage.HomeFragment;
import com.elbetor.geek.feature.homepage.HomeFragment_MembersInjector;
import com.elbetor.geek.feature.homepage.joblist.AllJobFragment;
import com.elbetor.geek.feature.homepage.joblist.AllJobFragment_MembersInjector;
import com.elbetor.geek.feature.homepage.joblist.AllJobViewModel;
import com.elbetor.geek.feature.homepage.joblist.AllJobViewModel_Factory;
import com.elbetor.geek.feature.homepage.newjob.NewJobFragment;
import com.elbetor.geek.feature.homepage.newjob.NewJobFragment_MembersInjector;
import com.elbetor.geek.feature.homepage.newjob.NewJobRepository;
import com.elbetor.geek.feature.homepage.newjob.NewJobRepository_Factory;
import com.elbetor.geek.feature.homepage.newjob.NewJobViewModel;
import com.elbetor.geek.feature.homepage.newjob.NewJobViewModel_Factory;
import com.elbetor.geek.feature.homepage.ongoingjob.OngoingJobFragment;
import com.elbetor.geek.feature.homepage.ongoingjob.OngoingJobFragment_MembersInjector;
import com.elbetor.geek.feature.jobdetails.ChatActivity;
import com.elbetor.geek.feature.jobdetails.ChatActivity_MembersInjector;
import com.elbetor.geek.feature.jobdetails.JobDetailRepository;
import com.elbetor.geek.feature.jobdetails.JobDetailRepository_Factory;
import com.elbetor.geek.feature.jobdetails.JobDetailViewModel;
import com.elbetor.geek.feature.jobdetails.JobDetailViewModel_Factory;
import com.elbetor.geek.feature.jobestimation.JobEstimationActivity;
import com.elbetor.geek.feature.jobestimation.JobEstimationActivity_MembersInjector;
import com.elbetor.geek.feature.jobestimation.JobEstimationRepository;
import com.elbetor.geek.feature.jobestimation.JobEstimationRepository_Factory;
import com.elbetor.geek.feature.jobestimation.JobEstimationViewModel;
import com.elbetor.geek.feature.jobestimation.JobEstimationViewModel_Factory;
import com.elbetor.geek.feature.jobstartedmodule.AddRequirePart.AddRequirePartActivity;
import com.elbetor.geek.feature.jobstartedmodule.AddRequirePart.AddRequirePartActivity_MembersInjector;
import com.elbetor.geek.feature.jobstartedmodule.AddRequirePart.AddRequirePartsRepository;
import com.elbetor.geek.feature.jobstartedmodule.AddRequirePart.AddRequirePartsRepository_Factory;
import com.elbetor.geek.feature.jobstartedmodule.AddRequirePart.AddRequirePartsViewModel;
import com.elbetor.geek.feature.jobstartedmodule.AddRequirePart.AddRequirePartsViewModel_Factory;
import com.elbetor.geek.feature.jobstartedmodule.alreadyordered.AlreadyOrderedFragment;
import com.elbetor.geek.feature.jobstartedmodule.alreadyordered.AlreadyOrderedFragment_MembersInjector;
import com.elbetor.geek.feature.jobstartedmodule.alreadyordered.AlreadyOrderedRepository;
import com.elbetor.geek.feature.jobstartedmodule.alreadyordered.AlreadyOrderedRepository_Factory;
import com.elbetor.geek.feature.jobstartedmodule.alreadyordered.AlreadyOrderedViewModel;
import com.elbetor.geek.feature.jobstartedmodule.alreadyordered.AlreadyOrderedViewModel_Factory;
import com.elbetor.geek.feature.jobstartedmodule.choosevendor.ChooseVendorFragment;
import com.elbetor.geek.feature.jobstartedmodule.choosevendor.ChooseVendorFragment_MembersInjector;
import com.elbetor.geek.feature.jobstartedmodule.choosevendor.ChooseVendorRepository;
import com.elbetor.geek.feature.jobstartedmodule.choosevendor.ChooseVendorRepository_Factory;
import com.elbetor.geek.feature.jobstartedmodule.choosevendor.ChooseVendorViewModel;
import com.elbetor.geek.feature.jobstartedmodule.choosevendor.ChooseVendorViewModel_Factory;
import com.elbetor.geek.feature.jobstartedmodule.jobcontrol.JobControlFragment;
import com.elbetor.geek.feature.jobstartedmodule.jobcontrol.JobControlFragment_MembersInjector;
import com.elbetor.geek.feature.jobstartedmodule.jobcontrol.JobControlRepository;
import com.elbetor.geek.feature.jobstartedmodule.jobcontrol.JobControlRepository_Factory;
import com.elbetor.geek.feature.jobstartedmodule.jobcontrol.JobControlViewModel;
import com.elbetor.geek.feature.jobstartedmodule.jobcontrol.JobControlViewModel_Factory;
import com.elbetor.geek.feature.jobstartedmodule.jobnotes.JobNotesFragment;
import com.elbetor.geek.feature.jobstartedmodule.jobnotes.JobNotesFragment_MembersInjector;
import com.elbetor.geek.feature.jobstartedmodule.jobnotes.JobNotesRepository;
import com.elbetor.geek.feature.jobstartedmodule.jobnotes.JobNotesRepository_Factory;
import com.elbetor.geek.feature.jobstartedmodule.jobnotes.JobNotesViewModel;
import com.elbetor.geek.feature.jobstartedmodule.jobnotes.JobNotesViewModel_Factory;
import com.elbetor.geek.feature.jobstartedmodule.reducework.ReduceWorkTimeActivity;
import com.elbetor.geek.feature.jobstartedmodule.reducework.ReduceWorkTimeActivity_MembersInjector;
import com.elbetor.geek.feature.jobstartedmodule.reducework.ReduceWorkTimeRepository;
import com.elbetor.geek.feature.jobstartedmodule.reducework.ReduceWorkTimeRepository_Factory;
import com.elbetor.geek.feature.jobstartedmodule.reducework.ReduceWorkTimeViewModel;
import com.elbetor.geek.feature.jobstartedmodule.reducework.ReduceWorkTimeViewModel_Factory;
import com.elbetor.geek.feature.jobstartedmodule.startparttrip.StartPartTripActivity;
import com.elbetor.geek.feature.jobstartedmodule.startparttrip.StartPartTripActivity_MembersInjector;
import com.elbetor.geek.feature.jobstartedmodule.startparttrip.StartTripViewModel;
import com.elbetor.geek.feature.jobstartedmodule.startparttrip.StartTripViewModel_Factory;
import com.elbetor.geek.feature.jobstartedmodule.takebreak.TakeBreakActivity;
import com.elbetor.geek.feature.jobstartedmodule.takebreak.TakeBreakActivity_MembersInjector;
import com.elbetor.geek.feature.jobstartedmodule.takebreak.TakeBreakViewModel;
import com.elbetor.geek.feature.jobstartedmodule.takebreak.TakeBreakViewModel_Factory;
import com.elbetor.geek.feature.landingpage.HomeActivity;
import com.elbetor.geek.feature.landingpage.HomeActivity_MembersInjector;
import com.elbetor.geek.feature.landingpage.HomeRepository;
import com.elbetor.geek.feature.landingpage.HomeRepository_Factory;
import com.elbetor.geek.feature.landingpage.HomeViewModel;
import com.elbetor.geek.feature.landingpage.HomeViewModel_Factory;
import com.elbetor.geek.feature.myaccount.addaccount.AddAccountActivity;
import com.elbetor.geek.feature.myaccount.addaccount.AddAccountActivity_MembersInjector;
import com.elbetor.geek.feature.myaccount.fragment.MyAccountFragment;
import com.elbetor.geek.feature.myaccount.fragment.MyAccountFragment_MembersInjector;
import com.elbetor.geek.feature.myaccount.fragment.MyAccountViewModel;
import com.elbetor.geek.feature.myaccount.fragment.MyAccountViewModel_Factory;
import com.elbetor.geek.feature.myaccount.managecredit.ManageCreditActivity;
import com.elbetor.geek.feature.myaccount.managecredit.ManageCreditActivity_MembersInjector;
import com.elbetor.geek.feature.myaccount.managecredit.ManageCreditRepository;
import com.elbetor.geek.feature.myaccount.managecredit.ManageCreditRepository_Factory;
import com.elbetor.geek.feature.myaccount.managecredit.ManageCreditViewModel;
import com.elbetor.geek.feature.myaccount.managecredit.ManageCreditViewModel_Factory;
import com.elbetor.geek.feature.myjobs.MyJobsFragment;
import com.elbetor.geek.feature.myjobs.MyJobsFragment_MembersInjector;
import com.elbetor.geek.feature.myjobs.MyJobsViewModel;
import com.elbetor.geek.feature.myjobs.MyJobsViewModel_Factory;
import com.elbetor.geek.feature.myskills.MySkillsActivity;
import com.elbetor.geek.feature.myskills.MySkillsActivity_MembersInjector;
import com.elbetor.geek.feature.myskills.MySkillsViewModel;
import com.elbetor.geek.feature.myskills.MySkillsViewModel_Factory;
import com.elbetor.geek.feature.myskills.UpdateSkillsActivity;
import com.elbetor.geek.feature.myskills.UpdateSkillsActivity_MembersInjector;
import com.elbetor.geek.feature.notification.AllNotificationFragment;
import com.elbetor.geek.feature.notification.AllNotificationFragment_MembersInjector;
import com.elbetor.geek.feature.notification.NotificationViewModel;
import com.elbetor.geek.feature.notification.NotificationViewModel_Factory;
import com.elbetor.geek.feature.payment.PaymentActivity;
import com.elbetor.geek.feature.payment.PaymentActivity_MembersInjector;
import com.elbetor.geek.feature.payment.PaymentViewModel;
import com.elbetor.geek.feature.payment.PaymentViewModel_Factory;
import com.elbetor.geek.feature.referral.ReferFriendRepository;
import com.elbetor.geek.feature.referral.ReferFriendRepository_Factory;
import com.elbetor.geek.feature.referral.ReferFriendViewModel;
import com.elbetor.geek.feature.referral.ReferFriendViewModel_Factory;
import com.elbetor.geek.feature.referral.ReferralFriendFragment;
import com.elbetor.geek.feature.referral.ReferralFriendFragment_MembersInjector;
import com.elbetor.geek.feature.resetpassword.ResetPasswordActivity;
import com.elbetor.geek.feature.resetpassword.ResetPasswordActivity_MembersInjector;
import com.elbetor.geek.feature.resetpassword.ResetPasswordViewModel;
import com.elbetor.geek.feature.resetpassword.ResetPasswordViewModel_Factory;
import com.elbetor.geek.feature.resubmitdata.ReSubmitFragment;
import com.elbetor.geek.feature.resubmitdata.ReSubmitFragment_MembersInjector;
import com.elbetor.geek.feature.resubmitdata.ReSubmitRepository;
import com.elbetor.geek.feature.resubmitdata.ReSubmitRepository_Factory;
import com.elbetor.geek.feature.resubmitdata.ReSubmitViewModel;
import com.elbetor.geek.feature.resubmitdata.ReSubmitViewModel_Factory;
import com.elbetor.geek.feature.savessn.SSNFragment;
import com.elbetor.geek.feature.savessn.SSNFragment_MembersInjector;
import com.elbetor.geek.feature.signin.LoginActivity;
import com.elbetor.geek.feature.signin.LoginActivity_MembersInjector;
import com.elbetor.geek.feature.signin.LoginRepository;
import com.elbetor.geek.feature.signin.LoginRepository_Factory;
import com.elbetor.geek.feature.signin.LoginViewModel;
import com.elbetor.geek.feature.signin.LoginViewModel_Factory;
import com.elbetor.geek.feature.signup.SignUpRepository;
import com.elbetor.geek.feature.signup.SignUpRepository_Factory;
import com.elbetor.geek.feature.signup.businessdetails.BusinessDetailViewModel;
import com.elbetor.geek.feature.signup.businessdetails.BusinessDetailViewModel_Factory;
import com.elbetor.geek.feature.signup.businessdetails.BusinessDetailsActivity;
import com.elbetor.geek.feature.signup.businessdetails.BusinessDetailsActivity_MembersInjector;
import com.elbetor.geek.feature.signup.emailverification.EmailVerificationActivity;
import com.elbetor.geek.feature.signup.emailverification.EmailVerificationActivity_MembersInjector;
import com.elbetor.geek.feature.signup.emailverification.EmailVerificationViewModel;
import com.elbetor.geek.feature.signup.emailverification.EmailVerificationViewModel_Factory;
import com.elbetor.geek.feature.signup.mobileverification.MobileVerificationActivity;
import com.elbetor.geek.feature.signup.mobileverification.MobileVerificationActivity_MembersInjector;
import com.elbetor.geek.feature.signup.mobileverification.MobileVerificationViewModel;
import com.elbetor.geek.feature.signup.mobileverification.MobileVerificationViewModel_Factory;
import com.elbetor.geek.feature.signup.signupdetails.SignUpDetailsActivity;
import com.elbetor.geek.feature.signup.signupdetails.SignUpDetailsActivity_MembersInjector;
import com.elbetor.geek.feature.signup.signupdetails.SignUpDetailsViewModel;
import com.elbetor.geek.feature.signup.signupdetails.SignUpDetailsViewModel_Factory;
import com.elbetor.geek.feature.signup.signupskills.SignUpSkillsActivity;
import com.elbetor.geek.feature.signup.signupskills.SignUpSkillsActivity_MembersInjector;
import com.elbetor.geek.feature.signup.signupskills.SignUpSkillsViewModel;
import com.elbetor.geek.feature.signup.signupskills.SignUpSkillsViewModel_Factory;
import com.elbetor.geek.feature.signup.terms.TermsAndConditionActivity;
import com.elbetor.geek.feature.signup.terms.TermsAndConditionActivity_MembersInjector;
import com.elbetor.geek.feature.signup.terms.TermsAndConditionViewModel;
import com.elbetor.geek.feature.signup.terms.TermsAndConditionViewModel_Factory;
import com.elbetor.geek.feature.signup.vouchedverification.VouchedVerificationActivity;
import com.elbetor.geek.feature.signup.vouchedverification.VouchedVerificationActivity_MembersInjector;
import com.elbetor.geek.feature.signup.vouchedverification.VouchedVerificationViewModel;
import com.elbetor.geek.feature.signup.vouchedverification.VouchedVerificationViewModel_Factory;
import com.elbetor.geek.feature.splash.SplashActivity;
import com.elbetor.geek.feature.splash.SplashActivity_MembersInjector;
import com.elbetor.geek.feature.splash.SplashRepository;
import com.elbetor.geek.feature.splash.SplashRepository_Factory;
import com.elbetor.geek.feature.splash.SplashViewModel;
import com.elbetor.geek.feature.splash.SplashViewModel_Factory;
import com.elbetor.geek.feature.tutorial.MessageOfTheDayFragment;
import com.elbetor.geek.feature.tutorial.MessageOfTheDayFragment_MembersInjector;
import com.elbetor.geek.feature.tutorial.TutorialRepository;
import com.elbetor.geek.feature.tutorial.TutorialRepository_Factory;
import com.elbetor.geek.feature.tutorial.TutorialViewModel;
import com.elbetor.geek.feature.tutorial.TutorialViewModel_Factory;
import com.elbetor.geek.feature.updatelocation.UpdateLocationRepository;
import com.elbetor.geek.feature.updatelocation.UpdateLocationRepository_Factory;
import com.elbetor.geek.feature.updatelocation.UpdateLocationService;
import com.elbetor.geek.feature.updatelocation.UpdateLocationService_MembersInjector;
import com.elbetor.geek.feature.userprofile.UserProfileFragment;
import com.elbetor.geek.feature.userprofile.UserProfileFragment_MembersInjector;
import com.elbetor.geek.feature.userprofile.UserProfileViewModel;
import com.elbetor.geek.feature.userprofile.UserProfileViewModel_Factory;
import com.elbetor.geek.feature.verification.VerificationActivity;
import com.elbetor.geek.feature.verification.VerificationActivity_MembersInjector;
import com.elbetor.geek.feature.verification.VerificationViewModel;
import com.elbetor.geek.feature.verification.VerificationViewModel_Factory;
import com.elbetor.geek.networking.ApiService;

import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Implements every provideIn overload of ApplicationComponent. The only way to obtain one is
 * builder().build(), and the constructor finishes initialize before returning, so callers never
 * see a component with null providers. State is per instance: two components built from two
 * builders hold two separate OkHttp clients, Retrofit instances and ApiServices.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Providers for view models, one per class key in the map that
   * mapOfClassOfAndProviderOfViewModel builds. None is wrapped in DoubleCheck, so each get()
   * constructs a fresh view model around a fresh repository; nothing in this class keeps a view
   * model alive between requests.
   */
  private Provider<BaseViewModel> baseViewModelProvider;

  private Provider<SignUpSkillsViewModel> signUpSkillsViewModelProvider;

  private Provider<SignUpDetailsViewModel> signUpDetailsViewModelProvider;

  private Provider<LoginViewModel> loginViewModelProvider;

  private Provider<MobileVerificationViewModel> mobileVerificationViewModelProvider;

  private Provider<EmailVerificationViewModel> emailVerificationViewModelProvider;

  private Provider<TermsAndConditionViewModel> termsAndConditionViewModelProvider;

  private Provider<BusinessDetailViewModel> businessDetailViewModelProvider;

  private Provider<ResetPasswordViewModel> resetPasswordViewModelProvider;

  private Provider<CustomerViewModel> customerViewModelProvider;

  private Provider<HomeViewModel> homeViewModelProvider;

  private Provider<TutorialViewModel> tutorialViewModelProvider;

  private Provider<FingerPrintViewModel> fingerPrintViewModelProvider;

  private Provider<SplashViewModel> splashViewModelProvider;

  private Provider<NewJobViewModel> newJobViewModelProvider;

  private Provider<JobDetailViewModel> jobDetailViewModelProvider;

  private Provider<AllJobViewModel> allJobViewModelProvider;

  private Provider<JobEstimationViewModel> jobEstimationViewModelProvider;

  private Provider<JobControlViewModel> jobControlViewModelProvider;

  private Provider<TakeBreakViewModel> takeBreakViewModelProvider;

  private Provider<UserProfileViewModel> userProfileViewModelProvider;

  private Provider<ChooseVendorViewModel> chooseVendorViewModelProvider;

  private Provider<AddRequirePartsViewModel> addRequirePartsViewModelProvider;

  private Provider<JobNotesViewModel> jobNotesViewModelProvider;

  private Provider<MyAccountViewModel> myAccountViewModelProvider;

  private Provider<ManageCreditViewModel> manageCreditViewModelProvider;

  private Provider<ChangePasswordViewModel> changePasswordViewModelProvider;

  private Provider<AlreadyOrderedViewModel> alreadyOrderedViewModelProvider;

  private Provider<StartTripViewModel> startTripViewModelProvider;

  private Provider<PaymentViewModel> paymentViewModelProvider;

  private Provider<ReduceWorkTimeViewModel> reduceWorkTimeViewModelProvider;

  private Provider<ReferFriendViewModel> referFriendViewModelProvider;

  private Provider<MyJobsViewModel> myJobsViewModelProvider;

  private Provider<ChatHistoryViewModel> chatHistoryViewModelProvider;

  private Provider<NotificationViewModel> notificationViewModelProvider;

  private Provider<VerificationViewModel> verificationViewModelProvider;

  private Provider<HgOfflineViewModel> hgOfflineViewModelProvider;

  private Provider<ReSubmitViewModel> reSubmitViewModelProvider;

  private Provider<ConfirmationViewModel> confirmationViewModelProvider;

  private Provider<VouchedVerificationViewModel> vouchedVerificationViewModelProvider;

  private Provider<MySkillsViewModel> mySkillsViewModelProvider;

  /**
   * Kept so updateLocationRepository and updateFcmTokenRepository can call the module's
   * application method directly. It is assigned in the constructor, so it is set before either
   * method can run.
   */
  private final ApplicationModule applicationModule;

  private final DaggerApplicationComponent applicationComponent = this;

  /**
   * Supplies the Application to every repository and view-model factory wired in initialize. It is
   * not memoized, so each get() calls through to the module again.
   */
  private Provider<Application> getApplicationProvider;

  /**
   * Memoized through DoubleCheck, so every repository built by this component receives the same
   * ApiService, including the two built for the services. They share the Retrofit instance and
   * OkHttp client inside it as well.
   */
  private Provider<ApiService> provideApiServiceProvider;

  /**
   * Not memoized. BaseViewModel and each view model that takes it get their own CommonRepository
   * each time one is created: mobile and email verification, all jobs, my account, start trip,
   * payment, my jobs, chat history, notifications, vouched verification and my skills.
   */
  private Provider<CommonRepository> commonRepositoryProvider;

  /**
   * Feeds seven view models: sign-up skills, sign-up details, terms, business details, reset
   * password, change password and HgOfflineViewModel. As with every repository provider here, each
   * of them gets a new instance.
   */
  private Provider<SignUpRepository> signUpRepositoryProvider;

  private Provider<LoginRepository> loginRepositoryProvider;

  private Provider<CustomerRepository> customerRepositoryProvider;

  /**
   * Shared by the home, user profile, verification and confirmation view models, each receiving
   * its own HomeRepository rather than a common one.
   */
  private Provider<HomeRepository> homeRepositoryProvider;

  private Provider<TutorialRepository> tutorialRepositoryProvider;

  private Provider<FingerPrintRepository> fingerPrintRepositoryProvider;

  private Provider<SplashRepository> splashRepositoryProvider;

  private Provider<NewJobRepository> newJobRepositoryProvider;

  private Provider<JobDetailRepository> jobDetailRepositoryProvider;

  private Provider<JobEstimationRepository> jobEstimationRepositoryProvider;

  /**
   * Read by both JobControlViewModel and TakeBreakViewModel. No repository state passes between
   * the two, because each get() builds a new repository.
   */
  private Provider<JobControlRepository> jobControlRepositoryProvider;

  private Provider<ChooseVendorRepository> chooseVendorRepositoryProvider;

  private Provider<AddRequirePartsRepository> addRequirePartsRepositoryProvider;

  private Provider<JobNotesRepository> jobNotesRepositoryProvider;

  private Provider<ManageCreditRepository> manageCreditRepositoryProvider;

  private Provider<AlreadyOrderedRepository> alreadyOrderedRepositoryProvider;

  private Provider<ReduceWorkTimeRepository> reduceWorkTimeRepositoryProvider;

  private Provider<ReferFriendRepository> referFriendRepositoryProvider;

  private Provider<ReSubmitRepository> reSubmitRepositoryProvider;

  /**
   * Memoized. The OkHttp client is built once from the application context, on the first get()
   * that reaches it, and is then reused by Retrofit.
   */
  private Provider<OkHttpClient> provideOkHttpClientInstanceProvider;

  /**
   * Only the OkHttp client factory reads this context. Every other consumer takes the Application
   * from getApplicationProvider instead.
   */
  private Provider<Context> getApplicationContextProvider;

  /**
   * Memoized Retrofit built from the single OkHttp client; ApiModule turns it into the ApiService.
   */
  private Provider<Retrofit> provideRetrofitInstanceProvider;

  /**
   * Private, so only Builder can call it, after Builder has checked the application module and
   * filled in defaults for the other two.
   */
  private DaggerApplicationComponent(ApplicationModule applicationModuleParam,
      ApiModule apiModuleParam, NetworkModule networkModuleParam) {
    // Stored for the two repository methods that call the module directly; initialize itself reads
    // only its parameters.
    this.applicationModule = applicationModuleParam;
    // Runs once per component. All provider fields stay null until it returns, so no code in the
    // constructor may call baseViewModelFactory or the repository methods ahead of this line.
    initialize(applicationModuleParam, apiModuleParam, networkModuleParam);

  }

  /**
   * Entry point for callers. Each call returns a fresh Builder with no module set yet.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Rebuilds the class-to-provider map on each call, with 41 entries, matching the size passed to
   * newMapBuilder. The raw Provider casts are needed because Java generics are invariant: a
   * Provider<LoginViewModel> is not a Provider<ViewModel>, yet the map's value type must be the
   * latter. The map holds providers, not view models, so building it creates no ViewModel. A model
   * is made only when the factory later calls get() on the entry whose key matches the requested
   * class; LoginViewModel.class, for example, leads to loginViewModelProvider and, through it, to
   * a new LoginRepository.
   */
  private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel() {
    return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(41).put(BaseViewModel.class, (Provider) baseViewModelProvider).put(SignUpSkillsViewModel.class, (Provider) signUpSkillsViewModelProvider).put(SignUpDetailsViewModel.class, (Provider) signUpDetailsViewModelProvider).put(LoginViewModel.class, (Provider) loginViewModelProvider).put(MobileVerificationViewModel.class, (Provider) mobileVerificationViewModelProvider).put(EmailVerificationViewModel.class, (Provider) emailVerificationViewModelProvider).put(TermsAndConditionViewModel.class, (Provider) termsAndConditionViewModelProvider).put(BusinessDetailViewModel.class, (Provider) businessDetailViewModelProvider).put(ResetPasswordViewModel.class, (Provider) resetPasswordViewModelProvider).put(CustomerViewModel.class, (Provider) customerViewModelProvider).put(HomeViewModel.class, (Provider) homeViewModelProvider).put(TutorialViewModel.class, (Provider) tutorialViewModelProvider).put(FingerPrintViewModel.class, (Provider) fingerPrintViewModelProvider).put(SplashViewModel.class, (Provider) splashViewModelProvider).put(NewJobViewModel.class, (Provider) newJobViewModelProvider).put(JobDetailViewModel.class, (Provider) jobDetailViewModelProvider).put(AllJobViewModel.class, (Provider) allJobViewModelProvider).put(JobEstimationViewModel.class, (Provider) jobEstimationViewModelProvider).put(JobControlViewModel.class, (Provider) jobControlViewModelProvider).put(TakeBreakViewModel.class, (Provider) takeBreakViewModelProvider).put(UserProfileViewModel.class, (Provider) userProfileViewModelProvider).put(ChooseVendorViewModel.class, (Provider) chooseVendorViewModelProvider).put(AddRequirePartsViewModel.class, (Provider) addRequirePartsViewModelProvider).put(JobNotesViewModel.class, (Provider) jobNotesViewModelProvider).put(MyAccountViewModel.class, (Provider) myAccountViewModelProvider).put(ManageCreditViewModel.class, (Provider) manageCreditViewModelProvider).put(ChangePasswordViewModel.class, (Provider) changePasswordViewModelProvider).put(AlreadyOrderedViewModel.class, (Provider) alreadyOrderedViewModelProvider).put(StartTripViewModel.class, (Provider) startTripViewModelProvider).put(PaymentViewModel.class, (Provider) paymentViewModelProvider).put(ReduceWorkTimeViewModel.class, (Provider) reduceWorkTimeViewModelProvider).put(ReferFriendViewModel.class, (Provider) referFriendViewModelProvider).put(MyJobsViewModel.class, (Provider) myJobsViewModelProvider).put(ChatHistoryViewModel.class, (Provider) chatHistoryViewModelProvider).put(NotificationViewModel.class, (Provider) notificationViewModelProvider).put(VerificationViewModel.class, (Provider) verificationViewModelProvider).put(HgOfflineViewModel.class, (Provider) hgOfflineViewModelProvider).put(ReSubmitViewModel.class, (Provider) reSubmitViewModelProvider).put(ConfirmationViewModel.class, (Provider) confirmationViewModelProvider).put(VouchedVerificationViewModel.class, (Provider) vouchedVerificationViewModelProvider).put(MySkillsViewModel.class, (Provider) mySkillsViewModelProvider).build();
  }

  /**
   * Builds a new BaseViewModelFactory, and a new map, on every call. The inject methods call it
   * once per injector step, so an activity injected in three steps receives three distinct factory
   * objects over the same providers.
   */
  private BaseViewModelFactory baseViewModelFactory() {
    return new BaseViewModelFactory(mapOfClassOfAndProviderOfViewModel());
  }

  /**
   * Builds a new repository each time a location service is injected. The ApiService comes from
   * the memoized provider, so it is the component's single instance, while the Application comes
   * from the stored module rather than from getApplicationProvider.
   */
  private UpdateLocationRepository updateLocationRepository() {
    return UpdateLocationRepository_Factory.newInstance(provideApiServiceProvider.get(), ApplicationModule_GetApplicationFactory.getApplication(applicationModule));
  }

  /**
   * Built the same way as the location repository, one new instance per token-service injection,
   * sharing the component's single ApiService.
   */
  private UpdateFcmTokenRepository updateFcmTokenRepository() {
    return UpdateFcmTokenRepository_Factory.newInstance(provideApiServiceProvider.get(), ApplicationModule_GetApplicationFactory.getApplication(applicationModule));
  }

  /**
   * Wires every provider in dependency order. Each create call captures the provider object it is
   * handed at that moment, so a provider must be assigned before any line that passes it. Moving
   * the Retrofit line above the OkHttp line, for example, would hand the Retrofit factory a null
   * client provider.
   */
  private void initialize(final ApplicationModule applicationModuleParam,
      final ApiModule apiModuleParam, final NetworkModule networkModuleParam) {
    // The two module-backed providers come first because every line below depends on one of them.
    this.getApplicationProvider = ApplicationModule_GetApplicationFactory.create(applicationModuleParam);
    this.getApplicationContextProvider = ApplicationModule_GetApplicationContextFactory.create(applicationModuleParam);
    // Wrapping in DoubleCheck makes the client a per-component singleton. The first get() runs the
    // module method, later calls return the stored instance, and a lock ensures that concurrent
    // first calls still build only one.
    this.provideOkHttpClientInstanceProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClientInstanceFactory.create(networkModuleParam, getApplicationContextProvider));
    // Depends only on the memoized client provider, so the first get() here also builds the client
    // if nothing has asked for it yet.
    this.provideRetrofitInstanceProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitInstanceFactory.create(networkModuleParam, provideOkHttpClientInstanceProvider));
    // Top of the memoized chain. A first get() here builds ApiService, Retrofit and the OkHttp
    // client in that nesting, each once.
    this.provideApiServiceProvider = DoubleCheck.provider(ApiModule_ProvideApiServiceFactory.create(apiModuleParam, provideRetrofitInstanceProvider));
    // Plain factory, not DoubleCheck. View models share the CommonRepository provider, not a
    // CommonRepository instance.
    this.commonRepositoryProvider = CommonRepository_Factory.create(provideApiServiceProvider, getApplicationProvider);
    // BaseViewModel takes the Application plus a CommonRepository, the same two-argument shape
    // that every view-model factory below follows.
    this.baseViewModelProvider = BaseViewModel_Factory.create(getApplicationProvider, commonRepositoryProvider);
    // Set ahead of all seven view models that take it, including change password and
    // HgOfflineViewModel near the end.
    this.signUpRepositoryProvider = SignUpRepository_Factory.create(provideApiServiceProvider, getApplicationProvider);
    // Sign-up skills and sign-up details both draw on the sign-up repository provider set on the
    // line above.
    this.signUpSkillsViewModelProvider = SignUpSkillsViewModel_Factory.create(getApplicationProvider, signUpRepositoryProvider);
    this.signUpDetailsViewModelProvider = SignUpDetailsViewModel_Factory.create(getApplicationProvider, signUpRepositoryProvider);
    // The login repository is used by the login view model alone.
    this.loginRepositoryProvider = LoginRepository_Factory.create(provideApiServiceProvider, getApplicationProvider);
    this.loginViewModelProvider = LoginViewModel_Factory.create(getApplicationProvider, loginRepositoryProvider);
    // Mobile and email verification take CommonRepository rather than a repository of their own.
    this.mobileVerificationViewModelProvider = MobileVerificationViewModel_Factory.create(getApplicationProvider, commonRepositoryProvider);
    this.emailVerificationViewModelProvider = EmailVerificationViewModel_Factory.create(getApplicationProvider, commonRepositoryProvider);
    this.termsAndConditionViewModelProvider = TermsAndConditionViewModel_Factory.create(getApplicationProvider, signUpRepositoryProvider);
    this.businessDetailViewModelProvider = BusinessDetailViewModel_Factory.create(getApplicationProvider, signUpRepositoryProvider);
    this.resetPasswordViewModelProvider = ResetPasswordViewModel_Factory.create(getApplicationProvider, signUpRepositoryProvider);
    // Each feature repository is assigned just before the view model that first reads it, so each
    // pair can be moved as a unit.
    this.customerRepositoryProvider = CustomerRepository_Factory.create(provideApiServiceProvider, getApplicationProvider);
    this.customerViewModelProvider = CustomerViewModel_Factory.create(getApplicationProvider, customerRepositoryProvider);
    this.homeRepositoryProvider = HomeRepository_Factory.create(provideApiServiceProvider, getApplicationProvider);
    this.homeViewModelProvider = HomeViewModel_Factory.create(getApplicationProvider, homeRepositoryProvider);
    this.tutorialRepositoryProvider = TutorialRepository_Factory.create(provideApiServiceProvider, getApplicationProvider);
    this.tutorialViewModelProvider = TutorialViewModel_Factory.create(getApplicationProvider, tutorialRepositoryProvider);
    this.fingerPrintRepositoryProvider = FingerPrintRepository_Factory.create(provideApiServiceProvider, getApplicationProvider);
    // Fingerprint has its own repository pair, assigned together.
    this.fingerPrintViewModelProvider = FingerPrintViewModel_Factory.create(getApplicationProvider, fingerPrintRepositoryProvider);
    this.splashRepositoryProvider = SplashRepository_Factory.create(provideApiServiceProvider, getApplicationProvider);
    // The splash view model depends only on the splash repository and the Application.
    this.splashViewModelProvider = SplashViewModel_Factory.create(getApplicationProvider, splashRepositoryProvider);
    this.newJobRepositoryProvider = NewJobRepository_Factory.create(provideApiServiceProvider, getApplicationProvider);
    this.newJobViewModelProvider = NewJobViewModel_Factory.create(getApplicationProvider, newJobRepositoryProvider);
    this.jobDetailRepositoryProvider = JobDetailRepository_Factory.create(provideApiServiceProvider, getApplicationProvider);
    this.jobDetailViewModelProvider = JobDetailViewModel_Factory.create(getApplicationProvider, jobDetailRepositoryProvider);
    // AllJobViewModel also uses CommonRepository; no all-jobs repository is wired.
    this.allJobViewModelProvider = AllJobViewModel_Factory.create(getApplicationProvider, commonRepositoryProvider);
    this.jobEstimationRepositoryProvider = JobEstimationRepository_Factory.create(provideApiServiceProvider, getApplicationProvider);
    this.jobEstimationViewModelProvider = JobEstimationViewModel_Factory.create(getApplicationProvider, jobEstimationRepositoryProvider);
    this.jobControlRepositoryProvider = JobControlRepository_Factory.create(provideApiServiceProvider, getApplicationProvider);
    this.jobControlViewModelProvider = JobControlViewModel_Factory.create(getApplicationProvider, jobControlRepositoryProvider);
    // Take-break reuses the job-control repository provider assigned just above, so that
    // assignment must stay first.
    this.takeBreakViewModelProvider = TakeBreakViewModel_Factory.create(getApplicationProvider, jobControlRepositoryProvider);
    // User profile draws on HomeRepository, whose provider was set in the home pair above.
    this.userProfileViewModelProvider = UserProfileViewModel_Factory.create(getApplicationProvider, homeRepositoryProvider);
    this.chooseVendorRepositoryProvider = ChooseVendorRepository_Factory.create(provideApiServiceProvider, getApplicationProvider);
    this.chooseVendorViewModelProvider = ChooseVendorViewModel_Factory.create(getApplicationProvider, chooseVendorRepositoryProvider);
    this.addRequirePartsRepositoryProvider = AddRequirePartsRepository_Factory.create(provideApiServiceProvider, getApplicationProvider);
    // The add-parts view model takes the repository assigned on the previous line.
    this.addRequirePartsViewModelProvider = AddRequirePartsViewModel_Factory.create(getApplicationProvider, addRequirePartsRepositoryProvider);
    this.jobNotesRepositoryProvider = JobNotesRepository_Factory.create(provideApiServiceProvider, getApplicationProvider);
    this.jobNotesViewModelProvider = JobNotesViewModel_Factory.create(getApplicationProvider, jobNotesRepositoryProvider);
    this.myAccountViewModelProvider = MyAccountViewModel_Factory.create(getApplicationProvider, commonRepositoryProvider);
    this.manageCreditRepositoryProvider = ManageCreditRepository_Factory.create(provideApiServiceProvider, getApplicationProvider);
    this.manageCreditViewModelProvider = ManageCreditViewModel_Factory.create(getApplicationProvider, manageCreditRepositoryProvider);
    // Change password takes the sign-up repository instead of one of its own.
    this.changePasswordViewModelProvider = ChangePasswordViewModel_Factory.create(getApplicationProvider, signUpRepositoryProvider);
    this.alreadyOrderedRepositoryProvider = AlreadyOrderedRepository_Factory.create(provideApiServiceProvider, getApplicationProvider);
    this.alreadyOrderedViewModelProvider = AlreadyOrderedViewModel_Factory.create(getApplicationProvider, alreadyOrderedRepositoryProvider);
    // Start trip and, on the next line, payment both take CommonRepository.
    this.startTripViewModelProvider = StartTripViewModel_Factory.create(getApplicationProvider, commonRepositoryProvider);
    this.paymentViewModelProvider = PaymentViewModel_Factory.create(getApplicationProvider, commonRepositoryProvider);
    this.reduceWorkTimeRepositoryProvider = ReduceWorkTimeRepository_Factory.create(provideApiServiceProvider, getApplicationProvider);
    // The reduce-work-time repository and view model are paired here and used nowhere else.
    this.reduceWorkTimeViewModelProvider = ReduceWorkTimeViewModel_Factory.create(getApplicationProvider, reduceWorkTimeRepositoryProvider);
    this.referFriendRepositoryProvider = ReferFriendRepository_Factory.create(provideApiServiceProvider, getApplicationProvider);
    // The refer-friend view model reads only its own repository.
    this.referFriendViewModelProvider = ReferFriendViewModel_Factory.create(getApplicationProvider, referFriendRepositoryProvider);
    this.myJobsViewModelProvider = MyJobsViewModel_Factory.create(getApplicationProvider, commonRepositoryProvider);
    this.chatHistoryViewModelProvider = ChatHistoryViewModel_Factory.create(getApplicationProvider, commonRepositoryProvider);
    this.notificationViewModelProvider = NotificationViewModel_Factory.create(getApplicationProvider, commonRepositoryProvider);
    // Verification and, below, confirmation both take HomeRepository.
    this.verificationViewModelProvider = VerificationViewModel_Factory.create(getApplicationProvider, homeRepositoryProvider);
    // HgOfflineViewModel takes the sign-up repository.
    this.hgOfflineViewModelProvider = HgOfflineViewModel_Factory.create(getApplicationProvider, signUpRepositoryProvider);
    this.reSubmitRepositoryProvider = ReSubmitRepository_Factory.create(provideApiServiceProvider, getApplicationProvider);
    // The resubmit view model uses the repository assigned on the line above.
    this.reSubmitViewModelProvider = ReSubmitViewModel_Factory.create(getApplicationProvider, reSubmitRepositoryProvider);
    this.confirmationViewModelProvider = ConfirmationViewModel_Factory.create(getApplicationProvider, homeRepositoryProvider);
    // Vouched verification and my skills both fall back to CommonRepository.
    this.vouchedVerificationViewModelProvider = VouchedVerificationViewModel_Factory.create(getApplicationProvider, commonRepositoryProvider);
    // Last assignment. From here on every provider field is set and the view-model map can be
    // built safely.
    this.mySkillsViewModelProvider = MySkillsViewModel_Factory.create(getApplicationProvider, commonRepositoryProvider);
  }

  /**
   * Injects nothing; the application instance is accepted and left untouched.
   */
  @Override
  public void provideIn(ElbeTorApplication applicationContext) {
  }

  /**
   * Only the BaseActivity step runs, so the activity gets a single factory.
   */
  @Override
  public void provideIn(BaseActivity activity) {
    injectBaseActivity(activity);
  }

  /**
   * Dispatches by static type. Passing a SignUpSkillsActivity through a variable declared as
   * BaseActivity would select the BaseActivity overload and skip this one.
   */
  @Override
  public void provideIn(SignUpSkillsActivity activity) {
    injectSignUpSkillsActivity(activity);
  }

  @Override
  public void provideIn(SignUpDetailsActivity activity) {
    injectSignUpDetailsActivity(activity);
  }

  /**
   * Login takes the two-step path: the base step, then its own.
   */
  @Override
  public void provideIn(LoginActivity activity) {
    injectLoginActivity(activity);
  }

  @Override
  public void provideIn(MobileVerificationActivity activity) {
    injectMobileVerificationActivity(activity);
  }

  @Override
  public void provideIn(EmailVerificationActivity activity) {
    injectEmailVerificationActivity(activity);
  }

  @Override
  public void provideIn(TermsAndConditionActivity activity) {
    injectTermsAndConditionActivity(activity);
  }

  @Override
  public void provideIn(BusinessDetailsActivity activity) {
    injectBusinessDetailsActivity(activity);
  }

  @Override
  public void provideIn(ResetPasswordActivity activity) {
    injectResetPasswordActivity(activity);
  }

  /**
   * Fragments go through their own injector only; no BaseActivity step applies.
   */
  @Override
  public void provideIn(HomeFragment fragment) {
    injectHomeFragment(fragment);
  }

  /**
   * HomeActivity takes the three-step path that includes the PaymentActivity injector.
   */
  @Override
  public void provideIn(HomeActivity activity) {
    injectHomeActivity(activity);
  }

  @Override
  public void provideIn(MessageOfTheDayFragment fragment) {
    injectMessageOfTheDayFragment(fragment);
  }

  /**
   * Services get a repository rather than a view-model factory; see updateLocationRepository.
   */
  @Override
  public void provideIn(UpdateLocationService service) {
    injectUpdateLocationService(service);
  }

  @Override
  public void provideIn(FingerprintActivity activity) {
    injectFingerprintActivity(activity);
  }

  /**
   * Splash uses the same three-step path as HomeActivity.
   */
  @Override
  public void provideIn(SplashActivity activity) {
    injectSplashActivity(activity);
  }

  @Override
  public void provideIn(NewJobFragment fragment) {
    injectNewJobFragment(fragment);
  }

  @Override
  public void provideIn(ChatActivity activity) {
    injectChatActivity(activity);
  }

  @Override
  public void provideIn(AllJobFragment fragment) {
    injectAllJobFragment(fragment);
  }

  @Override
  public void provideIn(OngoingJobFragment fragment) {
    injectOngoingJobFragment(fragment);
  }

  @Override
  public void provideIn(JobEstimationActivity activity) {
    injectJobEstimationActivity(activity);
  }

  @Override
  public void provideIn(JobControlFragment fragment) {
    injectJobControlFragment(fragment);
  }

  @Override
  public void provideIn(TakeBreakActivity activity) {
    injectTakeBreakActivity(activity);
  }

  @Override
  public void provideIn(UserProfileFragment fragment) {
    injectUserProfileFragment(fragment);
  }

  @Override
  public void provideIn(ChooseVendorFragment fragment) {
    injectChooseVendorFragment(fragment);
  }

  /**
   * Routed like the other activities: the BaseActivity step first, then its own.
   */
  @Override
  public void provideIn(AddRequirePartActivity fragment) {
    injectAddRequirePartActivity(fragment);
  }

  @Override
  public void provideIn(JobNotesFragment fragment) {
    injectJobNotesFragment(fragment);
  }

  @Override
  public void provideIn(AddAccountActivity activity) {
    injectAddAccountActivity(activity);
  }

  @Override
  public void provideIn(MyAccountFragment fragment) {
    injectMyAccountFragment(fragment);
  }

  @Override
  public void provideIn(UpdateSkillsActivity activity) {
    injectUpdateSkillsActivity(activity);
  }

  @Override
  public void provideIn(ManageCreditActivity activity) {
    injectManageCreditActivity(activity);
  }

  @Override
  public void provideIn(ChangePasswordActivity activity) {
    injectChangePasswordActivity(activity);
  }

  /**
   * Start part trip takes the two-step activity path.
   */
  @Override
  public void provideIn(StartPartTripActivity activity) {
    injectStartPartTripActivity(activity);
  }

  @Override
  public void provideIn(PaymentActivity activity) {
    injectPaymentActivity(activity);
  }

  @Override
  public void provideIn(AlreadyOrderedFragment fragment) {
    injectAlreadyOrderedFragment(fragment);
  }

  @Override
  public void provideIn(ReduceWorkTimeActivity activity) {
    injectReduceWorkTimeActivity(activity);
  }

  @Override
  public void provideIn(ReferralFriendFragment fragment) {
    injectReferralFriendFragment(fragment);
  }

  @Override
  public void provideIn(MyJobsFragment fragment) {
    injectMyJobsFragment(fragment);
  }

  @Override
  public void provideIn(ChatHistoryFragment fragment) {
    injectChatHistoryFragment(fragment);
  }

  /**
   * Like the location service, the token service receives a freshly built repository.
   */
  @Override
  public void provideIn(UpdateFcmTokenService service) {
    injectUpdateFcmTokenService(service);
  }

  @Override
  public void provideIn(AllNotificationFragment fragment) {
    injectAllNotificationFragment(fragment);
  }

  @Override
  public void provideIn(VerificationActivity activity) {
    injectVerificationActivity(activity);
  }

  /**
   * SSNFragment is injected through its own fragment injector alone.
   */
  @Override
  public void provideIn(SSNFragment activity) {
    injectSSNFragment(activity);
  }

  @Override
  public void provideIn(ReSubmitFragment fragment) {
    injectReSubmitFragment(fragment);
  }

  /**
   * One fragment injector step, one factory.
   */
  @Override
  public void provideIn(BackgroundConfirmationFragment backgroundConfirmationFragment) {
    injectBackgroundConfirmationFragment(backgroundConfirmationFragment);
  }

  @Override
  public void provideIn(VouchedVerificationActivity activity) {
    injectVouchedVerificationActivity(activity);
  }

  /**
   * Last overload; my skills takes the two-step activity path.
   */
  @Override
  public void provideIn(MySkillsActivity activity) {
    injectMySkillsActivity(activity);
  }

  /**
   * Sets the factory through the base injector. The returned instance is ignored by provideIn.
   */
  private BaseActivity injectBaseActivity(BaseActivity instance) {
    BaseActivity_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    return instance;
  }

  /**
   * Two steps, base then own, so baseViewModelFactory() runs twice and the activity receives two
   * factory instances built over the same providers. The activity's own step runs last.
   */
  private SignUpSkillsActivity injectSignUpSkillsActivity(SignUpSkillsActivity instance) {
    BaseActivity_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    SignUpSkillsActivity_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    return instance;
  }

  /**
   * Three steps: the base injector, the PaymentActivity injector, then its own, each with a
   * separate factory. The same three-step pattern appears for business details, home, splash, chat
   * and verification.
   */
  private SignUpDetailsActivity injectSignUpDetailsActivity(SignUpDetailsActivity instance) {
    BaseActivity_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    PaymentActivity_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    SignUpDetailsActivity_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    return instance;
  }

  /**
   * Two steps, each with a fresh factory whose map still resolves LoginViewModel.class to the one
   * loginViewModelProvider.
   */
  private LoginActivity injectLoginActivity(LoginActivity instance) {
    BaseActivity_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    LoginActivity_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    return instance;
  }

  /**
   * Base step then own step; both factories expose the same 41 providers.
   */
  private MobileVerificationActivity injectMobileVerificationActivity(
      MobileVerificationActivity instance) {
    BaseActivity_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    MobileVerificationActivity_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    return instance;
  }

  private EmailVerificationActivity injectEmailVerificationActivity(
      EmailVerificationActivity instance) {
    BaseActivity_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    EmailVerificationActivity_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    return instance;
  }

  private TermsAndConditionActivity injectTermsAndConditionActivity(
      TermsAndConditionActivity instance) {
    BaseActivity_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    TermsAndConditionActivity_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    return instance;
  }

  private BusinessDetailsActivity injectBusinessDetailsActivity(BusinessDetailsActivity instance) {
    BaseActivity_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    PaymentActivity_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    BusinessDetailsActivity_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    return instance;
  }

  private ResetPasswordActivity injectResetPasswordActivity(ResetPasswordActivity instance) {
    BaseActivity_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    ResetPasswordActivity_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    return instance;
  }

  /**
   * A single step through the fragment's own injector, so one map and one factory are built.
   */
  private HomeFragment injectHomeFragment(HomeFragment instance) {
    HomeFragment_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    return instance;
  }

  /**
   * Three injector steps, so three maps of 41 entries and three factories are built for one
   * activity.
   */
  private HomeActivity injectHomeActivity(HomeActivity instance) {
    BaseActivity_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    PaymentActivity_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    HomeActivity_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    return instance;
  }

  private MessageOfTheDayFragment injectMessageOfTheDayFragment(MessageOfTheDayFragment instance) {
    MessageOfTheDayFragment_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    return instance;
  }

  /**
   * Injects the repository; no view-model factory is involved.
   */
  private UpdateLocationService injectUpdateLocationService(UpdateLocationService instance) {
    UpdateLocationService_MembersInjector.injectMRepository(instance, updateLocationRepository());
    return instance;
  }

  private FingerprintActivity injectFingerprintActivity(FingerprintActivity instance) {
    BaseActivity_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    FingerprintActivity_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    return instance;
  }

  /**
   * Same three-step sequence as HomeActivity.
   */
  private SplashActivity injectSplashActivity(SplashActivity instance) {
    BaseActivity_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    PaymentActivity_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    SplashActivity_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    return instance;
  }

  private NewJobFragment injectNewJobFragment(NewJobFragment instance) {
    NewJobFragment_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    return instance;
  }

  /**
   * Three steps, including the PaymentActivity injector.
   */
  private ChatActivity injectChatActivity(ChatActivity instance) {
    BaseActivity_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    PaymentActivity_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    ChatActivity_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    return instance;
  }

  private AllJobFragment injectAllJobFragment(AllJobFragment instance) {
    AllJobFragment_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    return instance;
  }

  private OngoingJobFragment injectOngoingJobFragment(OngoingJobFragment instance) {
    OngoingJobFragment_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    return instance;
  }

  private JobEstimationActivity injectJobEstimationActivity(JobEstimationActivity instance) {
    BaseActivity_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    JobEstimationActivity_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    return instance;
  }

  private JobControlFragment injectJobControlFragment(JobControlFragment instance) {
    JobControlFragment_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    return instance;
  }

  /**
   * Base step then own, two factories.
   */
  private TakeBreakActivity injectTakeBreakActivity(TakeBreakActivity instance) {
    BaseActivity_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    TakeBreakActivity_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    return instance;
  }

  private UserProfileFragment injectUserProfileFragment(UserProfileFragment instance) {
    UserProfileFragment_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    return instance;
  }

  private ChooseVendorFragment injectChooseVendorFragment(ChooseVendorFragment instance) {
    ChooseVendorFragment_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    return instance;
  }

  /**
   * Two steps; the method takes an activity, so the base step applies.
   */
  private AddRequirePartActivity injectAddRequirePartActivity(AddRequirePartActivity instance) {
    BaseActivity_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    AddRequirePartActivity_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    return instance;
  }

  private JobNotesFragment injectJobNotesFragment(JobNotesFragment instance) {
    JobNotesFragment_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    return instance;
  }

  /**
   * Two steps, base then own.
   */
  private AddAccountActivity injectAddAccountActivity(AddAccountActivity instance) {
    BaseActivity_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    AddAccountActivity_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    return instance;
  }

  private MyAccountFragment injectMyAccountFragment(MyAccountFragment instance) {
    MyAccountFragment_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    return instance;
  }

  /**
   * Only its own injector runs, without the BaseActivity step that the other activities here
   * receive.
   */
  private ManageCreditActivity injectManageCreditActivity(ManageCreditActivity instance) {
    ManageCreditActivity_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    return instance;
  }

  private UpdateSkillsActivity injectUpdateSkillsActivity(UpdateSkillsActivity instance) {
    BaseActivity_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    UpdateSkillsActivity_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    return instance;
  }

  private ChangePasswordActivity injectChangePasswordActivity(ChangePasswordActivity instance) {
    BaseActivity_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    ChangePasswordActivity_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    return instance;
  }

  /**
   * Two steps, base then own.
   */
  private StartPartTripActivity injectStartPartTripActivity(StartPartTripActivity instance) {
    BaseActivity_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    StartPartTripActivity_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    return instance;
  }

  /**
   * The base step and then the PaymentActivity step, so two factories are built.
   */
  private PaymentActivity injectPaymentActivity(PaymentActivity instance) {
    BaseActivity_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    PaymentActivity_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    return instance;
  }

  private AlreadyOrderedFragment injectAlreadyOrderedFragment(AlreadyOrderedFragment instance) {
    AlreadyOrderedFragment_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    return instance;
  }

  /**
   * Two steps, base then own.
   */
  private ReduceWorkTimeActivity injectReduceWorkTimeActivity(ReduceWorkTimeActivity instance) {
    BaseActivity_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    ReduceWorkTimeActivity_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    return instance;
  }

  private ReferralFriendFragment injectReferralFriendFragment(ReferralFriendFragment instance) {
    ReferralFriendFragment_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    return instance;
  }

  private MyJobsFragment injectMyJobsFragment(MyJobsFragment instance) {
    MyJobsFragment_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    return instance;
  }

  private ChatHistoryFragment injectChatHistoryFragment(ChatHistoryFragment instance) {
    ChatHistoryFragment_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    return instance;
  }

  /**
   * Injects a new UpdateFcmTokenRepository; each injection builds another one.
   */
  private UpdateFcmTokenService injectUpdateFcmTokenService(UpdateFcmTokenService instance) {
    UpdateFcmTokenService_MembersInjector.injectMRepository(instance, updateFcmTokenRepository());
    return instance;
  }

  private AllNotificationFragment injectAllNotificationFragment(AllNotificationFragment instance) {
    AllNotificationFragment_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    return instance;
  }

  /**
   * Three steps, including the PaymentActivity injector, so three factories are built.
   */
  private VerificationActivity injectVerificationActivity(VerificationActivity instance) {
    BaseActivity_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    PaymentActivity_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    VerificationActivity_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    return instance;
  }

  private SSNFragment injectSSNFragment(SSNFragment instance) {
    SSNFragment_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    return instance;
  }

  private ReSubmitFragment injectReSubmitFragment(ReSubmitFragment instance) {
    ReSubmitFragment_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    return instance;
  }

  /**
   * One step through its own injector.
   */
  private BackgroundConfirmationFragment injectBackgroundConfirmationFragment(
      BackgroundConfirmationFragment instance) {
    BackgroundConfirmationFragment_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    return instance;
  }

  private VouchedVerificationActivity injectVouchedVerificationActivity(
      VouchedVerificationActivity instance) {
    // Base step then own, two factories.
    BaseActivity_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    VouchedVerificationActivity_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    return instance;
  }

  /**
   * Base step then own, two factories.
   */
  private MySkillsActivity injectMySkillsActivity(MySkillsActivity instance) {
    BaseActivity_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    MySkillsActivity_MembersInjector.injectMBaseViewModelFactory(instance, baseViewModelFactory());
    return instance;
  }

  /**
   * Collects the three modules; only the application module is mandatory.
   */
  public static final class Builder {
    /**
     * Optional; build() substitutes a new ApiModule when this is unset.
     */
    private ApiModule apiModule;

    private NetworkModule networkModule;

    /**
     * Required; build() fails if it was never set.
     */
    private ApplicationModule applicationModule;

    private Builder() {
    }

    /**
     * Rejects null at once through checkNotNull, so a null module is reported at the setter call
     * rather than in build(). Each setter returns this for chaining, and calling one twice keeps
     * the last value.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * Optional; leaving it unset gives the default ApiModule.
     */
    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    /**
     * Optional, with the same null check; a default NetworkModule is used when this is unset.
     */
    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public ApplicationComponent build() {
      // Throws IllegalStateException if applicationModule was never set, since no default for it
      // exists here.
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      // Defaults are written back into the builder's fields, so a second build() on the same
      // builder reuses these module objects. The new component still gets its own memoized client,
      // Retrofit and ApiService.
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      // Returns the interface type, so callers depend only on ApplicationComponent.
      return new DaggerApplicationComponent(applicationModule, apiModule, networkModule);
    }
  }
}
