/*
 * Fills the BaseViewModelFactory field or fields of BusinessDetailsActivity through three setters:
 * the static injector of BaseActivity_MembersInjector, then that of
 * PaymentActivity_MembersInjector, then this class's own injectMBaseViewModelFactory. It holds one
 * provider per setter, and injectMembers calls them in that fixed order. Each provider's get runs
 * once per injection, so the setters may receive distinct factory instances, depending on the
 * providers' scope. The activity reads its own mBaseViewModelFactory in onCreate right after
 * injection to build its ViewModel.
 */
package com.elbetor.geek.feature.signup.businessdetails;

import com.elbetor.geek.baseui.BaseActivity_MembersInjector;
import com.elbetor.geek.baseui.BaseViewModelFactory;
import com.elbetor.geek.feature.payment.PaymentActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BusinessDetailsActivity_MembersInjector implements MembersInjector<BusinessDetailsActivity> {


    /**
     * One provider is kept for each setter call in injectMembers; they may or may not hand out the
     * same factory.
     */
    private final Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider;
    private final Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider2;
    private final Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider3;

    public BusinessDetailsActivity_MembersInjector(Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider, Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider2, Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider3) {
        this.mBaseViewModelFactoryProvider = mBaseViewModelFactoryProvider;
        this.mBaseViewModelFactoryProvider2 = mBaseViewModelFactoryProvider2;
        this.mBaseViewModelFactoryProvider3 = mBaseViewModelFactoryProvider3;
    }

    public static MembersInjector<BusinessDetailsActivity> create(Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider, Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider2, Provider<BaseViewModelFactory> mBaseViewModelFactoryProvider3) {
        return new BusinessDetailsActivity_MembersInjector(mBaseViewModelFactoryProvider, mBaseViewModelFactoryProvider2, mBaseViewModelFactoryProvider3);
    }

    @Override
    public void injectMembers(BusinessDetailsActivity instance) {
        // Each provider is asked once per call, and the activity's own field is written last.
        BaseActivity_MembersInjector.injectMBaseViewModelFactory(instance, mBaseViewModelFactoryProvider.get());
        PaymentActivity_MembersInjector.injectMBaseViewModelFactory(instance, mBaseViewModelFactoryProvider2.get());
        injectMBaseViewModelFactory(instance, mBaseViewModelFactoryProvider3.get());
    }

    /**
     * Direct assignment works because the field has package access and this class is in the same
     * package.
     */
    public static void injectMBaseViewModelFactory(BusinessDetailsActivity instance, BaseViewModelFactory mBaseViewModelFactory) {
        instance.mBaseViewModelFactory = mBaseViewModelFactory;
    }
}
