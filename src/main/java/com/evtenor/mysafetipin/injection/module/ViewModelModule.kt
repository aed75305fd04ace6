/*
 * Registers view models with Dagger so each can be built by its class through one factory. The
 * first binding supplies DaggerViewModelFactory wherever a ViewModelProvider.Factory is injected.
 * Each remaining abstract @Binds method with @IntoMap and @ViewModelKey adds one entry to a
 * multibound map from a view model class to a provider of ViewModel. The module has no state and
 * no method bodies, because Dagger generates the wiring at compile time. A duplicate key, a
 * parameter type with no binding, or a key that is not a ViewModel subtype therefore fails the
 * build rather than failing at run time.
 */
package com.evtenor.mysafetipin.injection.module

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evtenor.mysafetipin.data.model.EditMapViewModel
import com.evtenor.mysafetipin.data.model.SupportCategoryViewModel
import com.evtenor.mysafetipin.data.model.SupportSubCategoryViewModel
import com.evtenor.mysafetipin.data.model.UpdatesViewModel
import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory
import com.evtenor.mysafetipin.injection.scope.ViewModelKey
import com.evtenor.mysafetipin.presentation.comments.CommentsViewModel
import com.evtenor.mysafetipin.presentation.dashboard.DashViewModel
import com.evtenor.mysafetipin.presentation.delhisupport.viewmodel.SupportInfoViewModel
import com.evtenor.mysafetipin.presentation.domesticvoilence.DomesticResourceViewModel
import com.evtenor.mysafetipin.presentation.findsaferroute.FindSafeRouteViewModel
import com.evtenor.mysafetipin.presentation.findsupport.FindSupportViewModel
import com.evtenor.mysafetipin.presentation.forgotpassword.ForgotPasswordViewModel
import com.evtenor.mysafetipin.presentation.help.HelpDetailsViewModel
import com.evtenor.mysafetipin.presentation.help.HelpViewModel
import com.evtenor.mysafetipin.presentation.home.HomeViewModel
import com.evtenor.mysafetipin.presentation.language.LanguageViewModel
import com.evtenor.mysafetipin.presentation.login.LoginEmailViewModel
import com.evtenor.mysafetipin.presentation.login.LoginPhoneViewModel
import com.evtenor.mysafetipin.presentation.mapinterface.MapInterfaceViewModel
import com.evtenor.mysafetipin.presentation.mypost.MyPostViewModel
import com.evtenor.mysafetipin.presentation.mypostdetails.MyPostDetailsViewModel
import com.evtenor.mysafetipin.presentation.myprofile.MyProfileViewModel
import com.evtenor.mysafetipin.presentation.nearby_module.NearbyViewModel
import com.evtenor.mysafetipin.presentation.notification.NotificationsViewModel
import com.evtenor.mysafetipin.presentation.onboarding.OnboardingViewModel
import com.evtenor.mysafetipin.presentation.quick_audit.QuickSafetyAuditViewModel
import com.evtenor.mysafetipin.presentation.review_safetiscore.ReviewSafetiScoreDetailViewModel
import com.evtenor.mysafetipin.presentation.review_safetiscore.ReviewSafetiScoreViewModel
import com.evtenor.mysafetipin.presentation.safetyaudit.SafetyAuditViewModel
import com.evtenor.mysafetipin.presentation.searchplace.SearchPlaceViewModel
import com.evtenor.mysafetipin.presentation.settings.SettingsViewModel
import com.evtenor.mysafetipin.presentation.signup.SignupViewModel
import com.evtenor.mysafetipin.presentation.signupwithemail.SignUpWithEmailViewModel
import com.evtenor.mysafetipin.presentation.tracker.TrackerViewModel
import com.evtenor.mysafetipin.presentation.tracker.friend.AddFriendsViewModel
import com.evtenor.mysafetipin.presentation.tracker.trackme.TrackMeViewModel
import com.evtenor.mysafetipin.presentation.tracker.trackother.TrackOtherViewModel
import com.evtenor.mysafetipin.presentation.userProfile.MyUserProfileViewModel
import com.evtenor.mysafetipin.presentation.verifycode.VerifyCodeViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/**
 * This module provides the view model from the view model factory.
 */
@Module
internal abstract class ViewModelModule {

    /**
     * This binds by type alone, so a screen that asks for ViewModelProvider.Factory receives the
     * DaggerViewModelFactory that Dagger constructs. Dagger must have its own way to build
     * DaggerViewModelFactory, such as an injectable constructor, or the graph does not compile.
     */
    @Binds
    internal abstract fun bindViewModelFactory(factory: DaggerViewModelFactory): ViewModelProvider.Factory

    /**
     * Dagger turns the KClass in the key into a Java class, so this entry lands in Map<Class<out
     * ViewModel>, Provider<ViewModel>> under CommentsViewModel::class.java. A class that injects
     * that map and looks up CommentsViewModel gets a Provider whose get() builds one from
     * CommentsViewModel's own dependencies.
     */
    @Binds
    @IntoMap
    @ViewModelKey(CommentsViewModel::class)
    internal abstract fun provideCommentsViewModel(commentsViewModel: CommentsViewModel): ViewModel

    /**
     * The key class and the parameter type must agree. If this key named some other class X that
     * no other entry used, while the parameter stayed DashViewModel, a lookup for X would return a
     * DashViewModel, and the caller's cast to X would fail at run time.
     */
    @Binds
    @IntoMap
    @ViewModelKey(DashViewModel::class)
    internal abstract fun provideDashViewModel(dashViewModel: DashViewModel): ViewModel

    /**
     * Each key may appear only once across all modules that contribute to this map. A second entry
     * for HomeViewModel::class is reported by Dagger as a duplicate map key.
     */
    @Binds
    @IntoMap
    @ViewModelKey(HomeViewModel::class)
    internal abstract fun provideHomeViewModel(homeViewModel: HomeViewModel): ViewModel

    /**
     * The map holds providers, not instances, so nothing is built until a lookup calls get(). When
     * the factory is used through ViewModelProvider, reuse of an existing instance comes from the
     * ViewModelStore, not from this module.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ReviewSafetiScoreViewModel::class)
    internal abstract fun provideReviewSafetiScoreViewModel(reviewViewModel: ReviewSafetiScoreViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ReviewSafetiScoreDetailViewModel::class)
    internal abstract fun provideReviewSafetiScoreDetailViewModel(reviewDetailViewModel: ReviewSafetiScoreDetailViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(HelpViewModel::class)
    internal abstract fun provideHelpViewModel(helpViewModel: HelpViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(HelpDetailsViewModel::class)
    internal abstract fun provideHelpDetailsViewModel(helpDetailViewModel: HelpDetailsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(NearbyViewModel::class)
    internal abstract fun provideNearbyViewModel(nearbyViewModel: NearbyViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SettingsViewModel::class)
    internal abstract fun provideSettingsViewModel(settingsViewModel: SettingsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SignupViewModel::class)
    internal abstract fun provideSignupViewModel(signupViewModel: SignupViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SignUpWithEmailViewModel::class)
    internal abstract fun provideSignUpWithEmailViewModel(signUpWithEmailViewModel: SignUpWithEmailViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MapInterfaceViewModel::class)
    internal abstract fun provideMapInterfaceViewModel(mapInterfaceViewModel: MapInterfaceViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SafetyAuditViewModel::class)
    internal abstract fun provideSafetyAuditViewModel(safetyAuditViewModel: SafetyAuditViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MyProfileViewModel::class)
    internal abstract fun provideMyProfileViewModel(myProfileViewModel: MyProfileViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MyUserProfileViewModel::class)
    internal abstract fun provideMyUserProfileViewModel(myUserProfileViewModel: MyUserProfileViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ForgotPasswordViewModel::class)
    internal abstract fun provideForgotPasswordViewModel(forgotPasswordViewModel: ForgotPasswordViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(OnboardingViewModel::class)
    internal abstract fun provideOnboardingViewModel(onboardingViewModel: OnboardingViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SearchPlaceViewModel::class)
    internal abstract fun provideSearchPlaceViewModel(searchPlaceViewModel: SearchPlaceViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MyPostViewModel::class)
    internal abstract fun provideMyPostViewModel(myPostViewModel: MyPostViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(UpdatesViewModel::class)
    internal abstract fun provideUpdatesViewModel(updatesViewModel: UpdatesViewModel): ViewModel

    /**
     * Email login and phone login are separate view model types, so each screen's request for its
     * class resolves to its own entry. Adding another login screen needs both the new class and a
     * new method here.
     */
    @Binds
    @IntoMap
    @ViewModelKey(LoginEmailViewModel::class)
    internal abstract fun provideLoginEmailViewModel(loginEmailViewModel: LoginEmailViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(VerifyCodeViewModel::class)
    internal abstract fun provideVerifyCodeViewModel(verifyCodeViewModel: VerifyCodeViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(LoginPhoneViewModel::class)
    internal abstract fun provideLoginPhoneViewModel(loginPhoneViewModel: LoginPhoneViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(NotificationsViewModel::class)
    internal abstract fun provideNotificationSettingsViewModel(notificationSettingsViewModel: NotificationsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MyPostDetailsViewModel::class)
    internal abstract fun provideMyPostDetailsViewModel(myPostDetailsViewModel: MyPostDetailsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(FindSafeRouteViewModel::class)
    internal abstract fun provideFindSafeRouteViewModel(findSafeRouteViewModel: FindSafeRouteViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(LanguageViewModel::class)
    internal abstract fun provideLanguageViewModel(languageViewModel: LanguageViewModel): ViewModel

    /**
     * EditMapViewModel lives in the data.model package rather than under presentation, and that
     * makes no difference here. Any ViewModel subtype that Dagger can build may be keyed.
     */
    @Binds
    @IntoMap
    @ViewModelKey(EditMapViewModel::class)
    internal abstract fun provideEditMapModel(editMapViewModel: EditMapViewModel): ViewModel

    /**
     * This entry and the next three cover the tracker view model and its track-me, track-other and
     * add-friends view models. This module passes nothing between them, so any state they share
     * has to come through a dependency they inject.
     */
    @Binds
    @IntoMap
    @ViewModelKey(TrackerViewModel::class)
    internal abstract fun provideTrackerViewModel(trackerViewModel: TrackerViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(TrackMeViewModel::class)
    internal abstract fun provideTrackMeViewModel(trackMeViewModel: TrackMeViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(TrackOtherViewModel::class)
    internal abstract fun provideTrackOtherViewModel(trackOtherViewModel: TrackOtherViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(AddFriendsViewModel::class)
    internal abstract fun provideAddFriendsViewModel(addFriendsViewModel: AddFriendsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(FindSupportViewModel::class)
    internal abstract fun provideFindSupportViewModel(findSupportViewModel: FindSupportViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(DomesticResourceViewModel::class)
    internal abstract fun provideDomesticResourcesViewModel(domesticResourceViewModel: DomesticResourceViewModel): ViewModel

    /**
     * The three support entries draw their view models from two packages. Their keys are
     * independent, so their order in this file has no effect on lookup.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SupportCategoryViewModel::class)
    internal abstract fun provideSupportCategoryViewModel(supportCategoryViewModel: SupportCategoryViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SupportSubCategoryViewModel::class)
    internal abstract fun provideSupportSubCategoryViewModel(dashViewModel: SupportSubCategoryViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SupportInfoViewModel::class)
    internal abstract fun provideSupportInfoViewModel(supportInfoViewModel: SupportInfoViewModel): ViewModel

    /**
     * A view model left out of this list cannot be obtained through the map. A lookup for its
     * class finds no entry, and what happens then is up to the class that consumes the map.
     */
    @Binds
    @IntoMap
    @ViewModelKey(QuickSafetyAuditViewModel::class)
    internal abstract fun provideQuickSafetyAuditViewModel(dashViewModel: QuickSafetyAuditViewModel): ViewModel
}
