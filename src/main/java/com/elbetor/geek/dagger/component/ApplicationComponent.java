package com.elbetor.geek.dagger.component;

import com.elbetor.geek.dagger.modules.ApiModule;
import com.elbetor.geek.dagger.modules.ApplicationModule;
import com.elbetor.geek.dagger.modules.NetworkModule;
import com.elbetor.geek.dagger.modules.ViewModelModule;
import com.elbetor.geek.dagger.scopes.AppScope;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Application-wide component built from the listed modules; its injection methods come from Injector
 */
@AppScope
@Singleton
@Component(modules = {ApplicationModule.class, ViewModelModule.class, ApiModule.class, NetworkModule.class})
public interface ApplicationComponent extends Injector {

}
