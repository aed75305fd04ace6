/*
 * Supplies MyEvteNorApplication by calling AppModule.provideMyEvteNorApp through the static proxy,
 * which rejects a null result.
 */
package com.evtenor.mysafetipin.injection.module;

import com.evtenor.mysafetipin.MyEvteNorApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideMyEvteNorAppFactory implements Factory<MyEvteNorApplication> {
  private final AppModule module;

  /**
   * The module is stored as passed; a null module fails only once get is called.
   */
  public AppModule_ProvideMyEvteNorAppFactory(AppModule module) {
    this.module = module;
  }

  /**
   * Nothing is kept here, so each get asks the module again. Identity depends only on what
   * provideMyEvteNorApp returns.
   */
  @Override
  public MyEvteNorApplication get() {
    return proxyProvideMyEvteNorApp(module);
  }

  public static AppModule_ProvideMyEvteNorAppFactory create(AppModule module) {
    return new AppModule_ProvideMyEvteNorAppFactory(module);
  }

  /**
   * Throws NullPointerException with the message below if the module method returns null.
   */
  public static MyEvteNorApplication proxyProvideMyEvteNorApp(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideMyEvteNorApp(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
