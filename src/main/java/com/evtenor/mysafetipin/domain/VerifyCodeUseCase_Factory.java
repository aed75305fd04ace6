/*
 * Creates VerifyCodeUseCase objects for Dagger, keeping a VerifyCodeRepository provider that is
 * read once per built use case.
 */
package com.evtenor.mysafetipin.domain;

import com.evtenor.mysafetipin.data.repository.VerifyCodeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VerifyCodeUseCase_Factory implements Factory<VerifyCodeUseCase> {
  private final Provider<VerifyCodeRepository> verifyCodeRepositoryProvider;

  public VerifyCodeUseCase_Factory(Provider<VerifyCodeRepository> verifyCodeRepositoryProvider) {
    // Only stores the provider; nothing is requested until get.
    this.verifyCodeRepositoryProvider = verifyCodeRepositoryProvider;
  }

  @Override
  public VerifyCodeUseCase get() {
    // Calls the provider and wraps the result in a new use case on each invocation.
    return new VerifyCodeUseCase(verifyCodeRepositoryProvider.get());
  }

  public static VerifyCodeUseCase_Factory create(
      Provider<VerifyCodeRepository> verifyCodeRepositoryProvider) {
    return new VerifyCodeUseCase_Factory(verifyCodeRepositoryProvider);
  }

  public static VerifyCodeUseCase newVerifyCodeUseCase(VerifyCodeRepository verifyCodeRepository) {
    return new VerifyCodeUseCase(verifyCodeRepository);
  }
}
