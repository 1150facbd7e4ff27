/*
 * Supplies ImmersionAndroidPreferences objects through the Dagger Factory interface: create wraps
 * a Context provider, and get asks it for a Context and hands that to newInstance, which calls the
 * constructor directly.
 */
package com.zentevik.coreandroid.preferences.immersionandroidpreferences;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImmersionAndroidPreferences_Factory implements Factory<ImmersionAndroidPreferences> {
  private final Provider<Context> contextProvider;

  public ImmersionAndroidPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ImmersionAndroidPreferences get() {
    // The provider is queried on each call and no result is kept, so each get returns a new
    // instance.
    return newInstance(contextProvider.get());
  }

  public static ImmersionAndroidPreferences_Factory create(Provider<Context> contextProvider) {
    return new ImmersionAndroidPreferences_Factory(contextProvider);
  }

  public static ImmersionAndroidPreferences newInstance(Context context) {
    return new ImmersionAndroidPreferences(context);
  }
}
