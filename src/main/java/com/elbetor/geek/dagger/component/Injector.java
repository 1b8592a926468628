/*
 * Declares one members-injection method per target class for the Dagger component that extends it.
 * Handing an instance to the matching provideIn makes Dagger fill that instance's @Inject fields
 * and methods from the component's modules. All methods are overloads of one name, so Java picks
 * the one matching the argument's compile-time type, and that type decides which members get
 * injected. Nothing is created or returned, and Dagger checks at build time that every @Inject
 * member of each listed type can be supplied.
 */
package com.elbetor.geek.dagger.component;

import com.elbetor.geek.ElbeTorApplication;
import com.elbetor.geek.baseui.BaseActivity;
import com.elbetor.geek.feature.backgroundconfirmation.BackgroundConfirmationFragment;
import com.elbetor.geek.feature.changepassword.ChangePasswordActivity;
import com.elbetor.geek.feature.chathistory.ChatHistoryFragment;
import com.elbetor.geek.feature.common.updatetoken.UpdateFcmTokenService;
import com.elbetor.geek.feature.fingureprint.FingerprintActivity;
import com.elbetor.geek.feature.homepage.HomeFragment;
import com.elbetor.geek.feature.homepage.joblist.AllJobFragment;
import com.elbetor.geek.feature.homepage.newjob.NewJobFragment;
import com.elbetor.geek.feature.homepage.ongoingjob.OngoingJobFragment;
import com.elbetor.geek.feature.jobdetails.ChatActivity;
import com.elbetor.geek.feature.jobestimation.JobEstimationActivity;
import com.elbetor.geek.feature.jobstartedmodule.AddRequirePart.AddRequirePartActivity;
import com.elbetor.geek.feature.jobstartedmodule.alreadyordered.AlreadyOrderedFragment;
import com.elbetor.geek.feature.jobstartedmodule.choosevendor.ChooseVendorFragment;
import com.elbetor.geek.feature.jobstartedmodule.jobcontrol.JobControlFragment;
import com.elbetor.geek.feature.jobstartedmodule.jobnotes.JobNotesFragment;
import com.elbetor.geek.feature.jobstartedmodule.reducework.ReduceWorkTimeActivity;
import com.elbetor.geek.feature.jobstartedmodule.startparttrip.StartPartTripActivity;
import com.elbetor.geek.feature.jobstartedmodule.takebreak.TakeBreakActivity;
import com.elbetor.geek.feature.landingpage.HomeActivity;
import com.elbetor.geek.feature.myaccount.addaccount.AddAccountActivity;
import com.elbetor.geek.feature.myaccount.fragment.MyAccountFragment;
import com.elbetor.geek.feature.myaccount.managecredit.ManageCreditActivity;
import com.elbetor.geek.feature.myjobs.MyJobsFragment;
import com.elbetor.geek.feature.myskills.MySkillsActivity;
import com.elbetor.geek.feature.myskills.UpdateSkillsActivity;
import com.elbetor.geek.feature.notification.AllNotificationFragment;
import com.elbetor.geek.feature.payment.PaymentActivity;
import com.elbetor.geek.feature.referral.ReferralFriendFragment;
import com.elbetor.geek.feature.resetpassword.ResetPasswordActivity;
import com.elbetor.geek.feature.resubmitdata.ReSubmitFragment;
import com.elbetor.geek.feature.savessn.SSNFragment;
import com.elbetor.geek.feature.signin.LoginActivity;
import com.elbetor.geek.feature.signup.businessdetails.BusinessDetailsActivity;
import com.elbetor.geek.feature.signup.emailverification.EmailVerificationActivity;
import com.elbetor.geek.feature.signup.mobileverification.MobileVerificationActivity;
import com.elbetor.geek.feature.signup.signupdetails.SignUpDetailsActivity;
import com.elbetor.geek.feature.signup.signupskills.SignUpSkillsActivity;
import com.elbetor.geek.feature.signup.terms.TermsAndConditionActivity;
import com.elbetor.geek.feature.signup.vouchedverification.VouchedVerificationActivity;
import com.elbetor.geek.feature.splash.SplashActivity;
import com.elbetor.geek.feature.tutorial.MessageOfTheDayFragment;
import com.elbetor.geek.feature.updatelocation.UpdateLocationService;
import com.elbetor.geek.feature.userprofile.UserProfileFragment;
import com.elbetor.geek.feature.verification.VerificationActivity;

/**
 * Package-private, so code outside this package reaches these methods through
 * ApplicationComponent, which extends this interface and is the type Dagger generates an
 * implementation for.
 */
interface Injector {

    /**
     * Because the component is scoped, scoped bindings injected here are the same instances handed
     * to every other target injected through the same component object.
     */
    void provideIn(ElbeTorApplication elbeTorApplication);


    void provideIn(BaseActivity baseActivity);

    void provideIn(BackgroundConfirmationFragment backgroundConfirmationFragment);

    void provideIn(ChangePasswordActivity changePasswordActivity);

    void provideIn(ChatHistoryFragment chatHistoryFragment);

    void provideIn(UpdateFcmTokenService updateFcmTokenService);

    void provideIn(FingerprintActivity fingerprintActivity);

    void provideIn(HomeFragment homeFragment);

    void provideIn(AllJobFragment allJobFragment);

    void provideIn(NewJobFragment newJobFragment);

    void provideIn(OngoingJobFragment ongoingJobFragment);

    void provideIn(ChatActivity chatActivity);

    void provideIn(JobEstimationActivity jobEstimationActivity);

    void provideIn(AddRequirePartActivity addRequirePartActivity);

    void provideIn(AlreadyOrderedFragment alreadyOrderedFragment);

    void provideIn(ChooseVendorFragment chooseVendorFragment);

    void provideIn(JobControlFragment jobControlFragment);

    void provideIn(JobNotesFragment jobNotesFragment);

    void provideIn(ReduceWorkTimeActivity reduceWorkTimeActivity);

    void provideIn(StartPartTripActivity startTripActivity);

    void provideIn(TakeBreakActivity takeBreakActivity);

    /**
     * When one listed type extends another, Java chooses the most specific overload for the
     * argument's static type, so the narrower injection happens only when the reference has the
     * narrower type.
     */
    void provideIn(HomeActivity homeActivity);

    void provideIn(AddAccountActivity addAccountActivity);

    void provideIn(MyAccountFragment myAccountFragment);

    void provideIn(ManageCreditActivity manageCreditActivity);

    void provideIn(MyJobsFragment myJobsFragment);

    void provideIn(MySkillsActivity mySkillsActivity);

    void provideIn(UpdateSkillsActivity updateSkillsActivity);

    void provideIn(AllNotificationFragment allNotificationFragment);

    void provideIn(PaymentActivity paymentActivity);

    void provideIn(ReferralFriendFragment referralFriendFragment);

    void provideIn(ResetPasswordActivity resetPasswordActivity);

    void provideIn(ReSubmitFragment reSubmitFragment);

    void provideIn(SSNFragment ssnFragment);



    void provideIn(LoginActivity loginActivity);

    void provideIn(BusinessDetailsActivity businessDetailsActivity);

    void provideIn(EmailVerificationActivity emailVerificationActivity);

    void provideIn(MobileVerificationActivity mobileVerificationActivity);

    void provideIn(SignUpDetailsActivity signUpDetailsActivity);

    void provideIn(SignUpSkillsActivity signUpSkillsActivity);

    void provideIn(TermsAndConditionActivity termsAndConditionActivity);

    void provideIn(VouchedVerificationActivity vouchedVerificationActivity);


    void provideIn(SplashActivity splashActivity);

    void provideIn(MessageOfTheDayFragment messageOfTheDayFragment);

    /**
     * The object must already exist; Dagger injects it here but does not construct it.
     */
    void provideIn(UpdateLocationService updateLocationService);

    void provideIn(UserProfileFragment userProfileFragment);

    /**
     * Removing an overload makes calls with that type either fail to compile or, if a supertype is
     * listed, fall back to the supertype's injection.
     */
    void provideIn(VerificationActivity verificationActivity);
}
