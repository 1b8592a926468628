/*
 * Builds the ViewModel map that Dagger hands to whatever consumes it: each @Binds @IntoMap method
 * contributes one entry whose key is the class named in @ViewModelKey and whose value is the
 * instance Dagger builds for the parameter type. bindViewModelFactory makes BaseViewModelFactory
 * the answer to any request for ViewModelProvider.Factory. The class is abstract and its methods
 * have no bodies because @Binds methods only declare type aliases, and Dagger generates the wiring
 * at compile time.
 */
package com.elbetor.geek.dagger.modules;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.elbetor.geek.baseui.BaseViewModel;
import com.elbetor.geek.baseui.BaseViewModelFactory;
import com.elbetor.geek.baseui.HgOfflineViewModel;
import com.elbetor.geek.dagger.annotations.ViewModelKey;
import com.elbetor.geek.feature.backgroundconfirmation.ConfirmationViewModel;
import com.elbetor.geek.feature.changepassword.ChangePasswordViewModel;
import com.elbetor.geek.feature.chathistory.ChatHistoryViewModel;
import com.elbetor.geek.feature.fingureprint.FingerPrintViewModel;
import com.elbetor.geek.feature.homepage.CustomerViewModel;
import com.elbetor.geek.feature.homepage.joblist.AllJobViewModel;
import com.elbetor.geek.feature.homepage.newjob.NewJobViewModel;
import com.elbetor.geek.feature.jobdetails.JobDetailViewModel;
import com.elbetor.geek.feature.jobestimation.JobEstimationViewModel;
import com.elbetor.geek.feature.jobstartedmodule.AddRequirePart.AddRequirePartsViewModel;
import com.elbetor.geek.feature.jobstartedmodule.alreadyordered.AlreadyOrderedViewModel;
import com.elbetor.geek.feature.jobstartedmodule.choosevendor.ChooseVendorViewModel;
import com.elbetor.geek.feature.jobstartedmodule.jobcontrol.JobControlViewModel;
import com.elbetor.geek.feature.jobstartedmodule.jobnotes.JobNotesViewModel;
import com.elbetor.geek.feature.jobstartedmodule.reducework.ReduceWorkTimeViewModel;
import com.elbetor.geek.feature.jobstartedmodule.startparttrip.StartTripViewModel;
import com.elbetor.geek.feature.jobstartedmodule.takebreak.TakeBreakViewModel;
import com.elbetor.geek.feature.landingpage.HomeViewModel;
import com.elbetor.geek.feature.myaccount.fragment.MyAccountViewModel;
import com.elbetor.geek.feature.myaccount.managecredit.ManageCreditViewModel;
import com.elbetor.geek.feature.myjobs.MyJobsViewModel;
import com.elbetor.geek.feature.myskills.MySkillsViewModel;
import com.elbetor.geek.feature.notification.NotificationViewModel;
import com.elbetor.geek.feature.payment.PaymentViewModel;
import com.elbetor.geek.feature.referral.ReferFriendViewModel;
import com.elbetor.geek.feature.resetpassword.ResetPasswordViewModel;
import com.elbetor.geek.feature.resubmitdata.ReSubmitViewModel;
import com.elbetor.geek.feature.signin.LoginViewModel;
import com.elbetor.geek.feature.signup.businessdetails.BusinessDetailViewModel;
import com.elbetor.geek.feature.signup.emailverification.EmailVerificationViewModel;
import com.elbetor.geek.feature.signup.mobileverification.MobileVerificationViewModel;
import com.elbetor.geek.feature.signup.signupdetails.SignUpDetailsViewModel;
import com.elbetor.geek.feature.signup.signupskills.SignUpSkillsViewModel;
import com.elbetor.geek.feature.signup.terms.TermsAndConditionViewModel;
import com.elbetor.geek.feature.signup.vouchedverification.VouchedVerificationViewModel;
import com.elbetor.geek.feature.splash.SplashViewModel;
import com.elbetor.geek.feature.tutorial.TutorialViewModel;
import com.elbetor.geek.feature.userprofile.UserProfileViewModel;
import com.elbetor.geek.feature.verification.VerificationViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoMap;

@Module
public abstract class ViewModelModule {

    /**
     * Any injection point asking for ViewModelProvider.Factory receives BaseViewModelFactory;
     * Dagger must be able to construct that class from its own bindings, or the component fails to
     * compile.
     */
    @Binds
    abstract ViewModelProvider.Factory bindViewModelFactory(BaseViewModelFactory factory);

    /**
     * In every entry below the key class and the parameter type are the same class, so looking up
     * a class yields an instance of exactly that class. Adding a ViewModel means adding one such
     * method, and two methods with the same key make Dagger reject the graph at compile time.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SplashViewModel.class)
    abstract ViewModel splashViewModel(SplashViewModel viewModel);

    /**
     * Keyed by BaseViewModel.class itself; map keys are Class objects, so Map.get reaches this
     * entry only for exactly that class, not for any subtype.
     */
    @Binds
    @IntoMap
    @ViewModelKey(BaseViewModel.class)
    abstract ViewModel baseViewModel(BaseViewModel viewModel);

    /**
     * No scope annotation appears on these bindings, so how long an instance lives depends on the
     * bound class and on whether the consumer reads the value or its Provider.
     */
    @Binds
    @IntoMap
    @ViewModelKey(TutorialViewModel.class)
    abstract ViewModel tutorialViewModel(TutorialViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(LoginViewModel.class)
    abstract ViewModel loginViewModel(LoginViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(NotificationViewModel.class)
    abstract ViewModel notificationViewModel(NotificationViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(ChangePasswordViewModel.class)
    abstract ViewModel changePasswordViewModel(ChangePasswordViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(ResetPasswordViewModel.class)
    abstract ViewModel resetPasswordViewModel(ResetPasswordViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(HomeViewModel.class)
    abstract ViewModel homeViewModel(HomeViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(ConfirmationViewModel.class)
    abstract ViewModel confirmationViewModel(ConfirmationViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(NewJobViewModel.class)
    abstract ViewModel newJobViewModel(NewJobViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(MyJobsViewModel.class)
    abstract ViewModel myJobsViewModel(MyJobsViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(FingerPrintViewModel.class)
    abstract ViewModel fingerPrintViewModel(FingerPrintViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(MyAccountViewModel.class)
    abstract ViewModel myAccountViewModel(MyAccountViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(JobDetailViewModel.class)
    abstract ViewModel jobDetailViewModel(JobDetailViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(JobEstimationViewModel.class)
    abstract ViewModel jobEstimationViewModel(JobEstimationViewModel viewModel);

    /**
     * The sign-up screens each get their own entry here and below; each is a separate key, so one
     * screen's ViewModel is never returned for another's class.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SignUpDetailsViewModel.class)
    abstract ViewModel signUpDetailsViewModel(SignUpDetailsViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(TermsAndConditionViewModel.class)
    abstract ViewModel termsAndConditionViewModel(TermsAndConditionViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(MobileVerificationViewModel.class)
    abstract ViewModel mobileVerificationViewModel(MobileVerificationViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(EmailVerificationViewModel.class)
    abstract ViewModel emailVerificationViewModel(EmailVerificationViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(MySkillsViewModel.class)
    abstract ViewModel mySkillsViewModel(MySkillsViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(VerificationViewModel.class)
    abstract ViewModel verificationViewModel(VerificationViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(UserProfileViewModel.class)
    abstract ViewModel userProfileViewModel(UserProfileViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(AllJobViewModel.class)
    abstract ViewModel allJobViewModel(AllJobViewModel viewModel);

    /**
     * Entries from the jobstartedmodule packages follow here and below; the position of a method
     * in this class has no effect on the resulting map.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ChooseVendorViewModel.class)
    abstract ViewModel chooseVendorViewModel(ChooseVendorViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(AlreadyOrderedViewModel.class)
    abstract ViewModel alreadyOrderedViewModel(AlreadyOrderedViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(VouchedVerificationViewModel.class)
    abstract ViewModel vouchedVerificationViewModel(VouchedVerificationViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(AddRequirePartsViewModel.class)
    abstract ViewModel addRequirePartsViewModel(AddRequirePartsViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(StartTripViewModel.class)
    abstract ViewModel startTripViewModel(StartTripViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(SignUpSkillsViewModel.class)
    abstract ViewModel signUpSkillsViewModel(SignUpSkillsViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(JobControlViewModel.class)
    abstract ViewModel jobControlViewModel(JobControlViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(TakeBreakViewModel.class)
    abstract ViewModel takeBreakViewModel(TakeBreakViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(JobNotesViewModel.class)
    abstract ViewModel jobNotesViewModel(JobNotesViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(ReduceWorkTimeViewModel.class)
    abstract ViewModel reduceWorkTimeViewModel(ReduceWorkTimeViewModel viewModel);

    /**
     * The method name plays no part in the binding; this entry is found under
     * HgOfflineViewModel.class alone.
     */
    @Binds
    @IntoMap
    @ViewModelKey(HgOfflineViewModel.class)
    abstract ViewModel sSNViewModel(HgOfflineViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(CustomerViewModel.class)
    abstract ViewModel customerViewModel(CustomerViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(ReferFriendViewModel.class)
    abstract ViewModel referFriendViewModel(ReferFriendViewModel viewModel);

    /**
     * As above, the method name is irrelevant; the key ReSubmitViewModel.class decides where this
     * entry lands.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ReSubmitViewModel.class)
    abstract ViewModel reSuViewModel(ReSubmitViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(ChatHistoryViewModel.class)
    abstract ViewModel chatHistoryViewModel(ChatHistoryViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(PaymentViewModel.class)
    abstract ViewModel paymentViewModel(PaymentViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(ManageCreditViewModel.class)
    abstract ViewModel manageCreditViewModel(ManageCreditViewModel viewModel);

    /**
     * Last entry; a new ViewModel is registered by adding another method of this shape with its
     * own key, and leaving it out keeps that class absent from the map.
     */
    @Binds
    @IntoMap
    @ViewModelKey(BusinessDetailViewModel.class)
    abstract ViewModel businessDetailViewModel(BusinessDetailViewModel viewModel);
}
