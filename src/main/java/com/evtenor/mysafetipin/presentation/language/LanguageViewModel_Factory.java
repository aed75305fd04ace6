/*
 * Supplies LanguageViewModel objects, which take no dependencies, so one shared factory instance
 * serves every caller.
 */
package com.evtenor.mysafetipin.presentation.language;

import dagger.internal.Factory;

public final class LanguageViewModel_Factory implements Factory<LanguageViewModel> {
  private static final LanguageViewModel_Factory INSTANCE = new LanguageViewModel_Factory();

  @Override
  public LanguageViewModel get() {
    return newLanguageViewModel();
  }

  public static LanguageViewModel_Factory create() {
    // Always returns the same factory; each get() on it still constructs a new view model.
    return INSTANCE;
  }

  public static LanguageViewModel newLanguageViewModel() {
    return new LanguageViewModel();
  }
}
