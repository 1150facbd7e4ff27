/*
 * Supplies ImmersionAndroidLog objects through the Dagger Factory interface: create wraps a
 * Context provider, and get pulls a Context from it and passes that to newInstance, which calls
 * the constructor.
 */
package com.zentevik.coreandroid.log.immersionlog.androidlog;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImmersionAndroidLog_Factory implements Factory<ImmersionAndroidLog> {
  private final Provider<Context> contextProvider;

  public ImmersionAndroidLog_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ImmersionAndroidLog get() {
    // Nothing is cached, so every call to get builds a new log.
    return newInstance(contextProvider.get());
  }

  public static ImmersionAndroidLog_Factory create(Provider<Context> contextProvider) {
    return new ImmersionAndroidLog_Factory(contextProvider);
  }

  public static ImmersionAndroidLog newInstance(Context context) {
    return new ImmersionAndroidLog(context);
  }
}
