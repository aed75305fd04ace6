/*
 * Builds the app-wide object graph with Dagger. The constructor wires Provider objects for the
 * network, storage, Firebase, repository, use-case and view-model layers, and the nested builders
 * and subcomponents inject each activity, fragment and the tracking service. Startup calls
 * builder(), supplies an AppModule (the network and storage modules have defaults), then calls
 * build(), then inject on the application, which receives three dispatching injectors. Each later
 * injection looks up the target's class in a 42-entry map, creates a fresh subcomponent from that
 * class's builder, and sets one shared DaggerViewModelFactory; the tracking service instead
 * receives a FirebaseHelper and the main ApiInterface. Cached objects such as the HTTP clients,
 * Retrofit instances, database and view-model factory live in DoubleCheck providers owned by one
 * built component.
 */
package com.evtenor.mysafetipin.injection.component;

import android.app.Activity;
import android.app.Service;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import com.google.firebase.database.FirebaseDatabase;
import com.evtenor.mysafetipin.MyEvteNorApplication;
import com.evtenor.mysafetipin.MyEvteNorApplication_MembersInjector;
import com.evtenor.mysafetipin.data.api.ApiInterface;
import com.evtenor.mysafetipin.data.database.AppDatabase;
import com.evtenor.mysafetipin.data.database.dao.AuditDao;
import com.evtenor.mysafetipin.data.model.EditMapViewModel;
import com.evtenor.mysafetipin.data.model.EditMapViewModel_Factory;
import com.evtenor.mysafetipin.data.model.SupportCategoryViewModel;
import com.evtenor.mysafetipin.data.model.SupportCategoryViewModel_Factory;
import com.evtenor.mysafetipin.data.model.SupportSubCategoryViewModel;
import com.evtenor.mysafetipin.data.model.SupportSubCategoryViewModel_Factory;
import com.evtenor.mysafetipin.data.model.UpdatesViewModel;
import com.evtenor.mysafetipin.data.model.UpdatesViewModel_Factory;
import com.evtenor.mysafetipin.data.repository.AddFriendsRepository;
import com.evtenor.mysafetipin.data.repository.AddFriendsRepository_Factory;
import com.evtenor.mysafetipin.data.repository.CommentsRepository;
import com.evtenor.mysafetipin.data.repository.CommentsRepository_Factory;
import com.evtenor.mysafetipin.data.repository.DomesticResourcesRepository;
import com.evtenor.mysafetipin.data.repository.DomesticResourcesRepository_Factory;
import com.evtenor.mysafetipin.data.repository.FindSaferRouteRepository;
import com.evtenor.mysafetipin.data.repository.FindSaferRouteRepository_Factory;
import com.evtenor.mysafetipin.data.repository.FindSupportRepository;
import com.evtenor.mysafetipin.data.repository.FindSupportRepository_Factory;
import com.evtenor.mysafetipin.data.repository.ForgotPasswordRepository;
import com.evtenor.mysafetipin.data.repository.ForgotPasswordRepository_Factory;
import com.evtenor.mysafetipin.data.repository.HomeRepository;
import com.evtenor.mysafetipin.data.repository.HomeRepository_Factory;
import com.evtenor.mysafetipin.data.repository.LoginEmailRepository;
import com.evtenor.mysafetipin.data.repository.LoginEmailRepository_Factory;
import com.evtenor.mysafetipin.data.repository.LoginPhoneRepository;
import com.evtenor.mysafetipin.data.repository.LoginPhoneRepository_Factory;
import com.evtenor.mysafetipin.data.repository.MapInterfaceRepository;
import com.evtenor.mysafetipin.data.repository.MapInterfaceRepository_Factory;
import com.evtenor.mysafetipin.data.repository.MyPostRepository;
import com.evtenor.mysafetipin.data.repository.MyPostRepository_Factory;
import com.evtenor.mysafetipin.data.repository.MyProfileRepository;
import com.evtenor.mysafetipin.data.repository.MyProfileRepository_Factory;
import com.evtenor.mysafetipin.data.repository.NotificationRepository;
import com.evtenor.mysafetipin.data.repository.NotificationRepository_Factory;
import com.evtenor.mysafetipin.data.repository.OnboardingRepository;
import com.evtenor.mysafetipin.data.repository.OnboardingRepository_Factory;
import com.evtenor.mysafetipin.data.repository.QuickAuditInterfaceRepository;
import com.evtenor.mysafetipin.data.repository.QuickAuditInterfaceRepository_Factory;
import com.evtenor.mysafetipin.data.repository.SafetyAuditRepository;
import com.evtenor.mysafetipin.data.repository.SafetyAuditRepository_Factory;
import com.evtenor.mysafetipin.data.repository.SearchPlaceRepository;
import com.evtenor.mysafetipin.data.repository.SearchPlaceRepository_Factory;
import com.evtenor.mysafetipin.data.repository.SettingsRepository;
import com.evtenor.mysafetipin.data.repository.SettingsRepository_Factory;
import com.evtenor.mysafetipin.data.repository.SignUpWithEmailRepository;
import com.evtenor.mysafetipin.data.repository.SignUpWithEmailRepository_Factory;
import com.evtenor.mysafetipin.data.repository.SignupRepository;
import com.evtenor.mysafetipin.data.repository.SignupRepository_Factory;
import com.evtenor.mysafetipin.data.repository.TrackFriendsRepository;
import com.evtenor.mysafetipin.data.repository.TrackFriendsRepository_Factory;
import com.evtenor.mysafetipin.data.repository.UpdatesRepository;
import com.evtenor.mysafetipin.data.repository.UpdatesRepository_Factory;
import com.evtenor.mysafetipin.data.repository.VerifyCodeRepository;
import com.evtenor.mysafetipin.data.repository.VerifyCodeRepository_Factory;
import com.evtenor.mysafetipin.domain.AddFriendsUseCase;
import com.evtenor.mysafetipin.domain.AddFriendsUseCase_Factory;
import com.evtenor.mysafetipin.domain.CommentsUseCase;
import com.evtenor.mysafetipin.domain.CommentsUseCase_Factory;
import com.evtenor.mysafetipin.domain.DomesticResourcesUseCase;
import com.evtenor.mysafetipin.domain.DomesticResourcesUseCase_Factory;
import com.evtenor.mysafetipin.domain.FindSaferRouteUseCase;
import com.evtenor.mysafetipin.domain.FindSaferRouteUseCase_Factory;
import com.evtenor.mysafetipin.domain.FindSupportUseCase;
import com.evtenor.mysafetipin.domain.FindSupportUseCase_Factory;
import com.evtenor.mysafetipin.domain.ForgotPasswordUseCase;
import com.evtenor.mysafetipin.domain.ForgotPasswordUseCase_Factory;
import com.evtenor.mysafetipin.domain.HomeUseCase;
import com.evtenor.mysafetipin.domain.HomeUseCase_Factory;
import com.evtenor.mysafetipin.domain.LoginEmailUseCase;
import com.evtenor.mysafetipin.domain.LoginEmailUseCase_Factory;
import com.evtenor.mysafetipin.domain.LoginPhoneUseCase;
import com.evtenor.mysafetipin.domain.LoginPhoneUseCase_Factory;
import com.evtenor.mysafetipin.domain.MapInterfaceUseCase;
import com.evtenor.mysafetipin.domain.MapInterfaceUseCase_Factory;
import com.evtenor.mysafetipin.domain.MyPostUseCase;
import com.evtenor.mysafetipin.domain.MyPostUseCase_Factory;
import com.evtenor.mysafetipin.domain.MyProfileUseCase;
import com.evtenor.mysafetipin.domain.MyProfileUseCase_Factory;
import com.evtenor.mysafetipin.domain.NotificationSettingsUseCase;
import com.evtenor.mysafetipin.domain.NotificationSettingsUseCase_Factory;
import com.evtenor.mysafetipin.domain.OnboardingUseCase;
import com.evtenor.mysafetipin.domain.OnboardingUseCase_Factory;
import com.evtenor.mysafetipin.domain.QuickAuditInterfaceUseCase;
import com.evtenor.mysafetipin.domain.QuickAuditInterfaceUseCase_Factory;
import com.evtenor.mysafetipin.domain.SafetyAuditUseCase;
import com.evtenor.mysafetipin.domain.SafetyAuditUseCase_Factory;
import com.evtenor.mysafetipin.domain.SearchPlaceUseCase;
import com.evtenor.mysafetipin.domain.SearchPlaceUseCase_Factory;
import com.evtenor.mysafetipin.domain.SettingsUseCase;
import com.evtenor.mysafetipin.domain.SettingsUseCase_Factory;
import com.evtenor.mysafetipin.domain.SignUpWithEmailUseCase;
import com.evtenor.mysafetipin.domain.SignUpWithEmailUseCase_Factory;
import com.evtenor.mysafetipin.domain.SignupUseCase;
import com.evtenor.mysafetipin.domain.SignupUseCase_Factory;
import com.evtenor.mysafetipin.domain.SubCatRepository;
import com.evtenor.mysafetipin.domain.SubCatRepository_Factory;
import com.evtenor.mysafetipin.domain.SubCatUseCase;
import com.evtenor.mysafetipin.domain.SubCatUseCase_Factory;
import com.evtenor.mysafetipin.domain.TrackFriendsUseCase;
import com.evtenor.mysafetipin.domain.TrackFriendsUseCase_Factory;
import com.evtenor.mysafetipin.domain.UpdatesUseCase;
import com.evtenor.mysafetipin.domain.UpdatesUseCase_Factory;
import com.evtenor.mysafetipin.domain.VerifyCodeUseCase;
import com.evtenor.mysafetipin.domain.VerifyCodeUseCase_Factory;
import com.evtenor.mysafetipin.helper.FirebaseHelper;
import com.evtenor.mysafetipin.helper.FirebaseHelper_Factory;
import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory;
import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory_Factory;
import com.evtenor.mysafetipin.injection.module.ActivityModule_ContributeAddFriendsActivity;
import com.evtenor.mysafetipin.injection.module.ActivityModule_ContributeCommentsActivity;
import com.evtenor.mysafetipin.injection.module.ActivityModule_ContributeDashboardActivty;
import com.evtenor.mysafetipin.injection.module.ActivityModule_ContributeDelhiSupportCategoryActivity;
import com.evtenor.mysafetipin.injection.module.ActivityModule_ContributeDelhiSupportInfoActivity;
import com.evtenor.mysafetipin.injection.module.ActivityModule_ContributeDelhiSupportSubCategoryActivity;
import com.evtenor.mysafetipin.injection.module.ActivityModule_ContributeDomesticResourcesActivity;
import com.evtenor.mysafetipin.injection.module.ActivityModule_ContributeFindSaferRouteActivity;
import com.evtenor.mysafetipin.injection.module.ActivityModule_ContributeFindSupportActivity;
import com.evtenor.mysafetipin.injection.module.ActivityModule_ContributeForgotPasswordActivity;
import com.evtenor.mysafetipin.injection.module.ActivityModule_ContributeHelpActivity;
import com.evtenor.mysafetipin.injection.module.ActivityModule_ContributeHelpDetailActivity;
import com.evtenor.mysafetipin.injection.module.ActivityModule_ContributeHomeActivity;
import com.evtenor.mysafetipin.injection.module.ActivityModule_ContributeLanguageActivity;
import com.evtenor.mysafetipin.injection.module.ActivityModule_ContributeLoginEmailActivity;
import com.evtenor.mysafetipin.injection.module.ActivityModule_ContributeLoginPhoneActivity;
import com.evtenor.mysafetipin.injection.module.ActivityModule_ContributeMapEditActivty;
import com.evtenor.mysafetipin.injection.module.ActivityModule_ContributeMapInterfaceActivity;
import com.evtenor.mysafetipin.injection.module.ActivityModule_ContributeMyPostActivity;
import com.evtenor.mysafetipin.injection.module.ActivityModule_ContributeMyPostDetailsActivity;
import com.evtenor.mysafetipin.injection.module.ActivityModule_ContributeMyProfileActivity;
import com.evtenor.mysafetipin.injection.module.ActivityModule_ContributeMyUserProfileActivity;
import com.evtenor.mysafetipin.injection.module.ActivityModule_ContributeNearbyActivity;
import com.evtenor.mysafetipin.injection.module.ActivityModule_ContributeNearbyRatingsActivity;
import com.evtenor.mysafetipin.injection.module.ActivityModule_ContributeNotificationActivity;
import com.evtenor.mysafetipin.injection.module.ActivityModule_ContributeNotificationSettingsActivity;
import com.evtenor.mysafetipin.injection.module.ActivityModule_ContributeOnboardingActivity;
import com.evtenor.mysafetipin.injection.module.ActivityModule_ContributeQuickSafetyAuditActivity;
import com.evtenor.mysafetipin.injection.module.ActivityModule_ContributeReviewSafetiscoreActivity;
import com.evtenor.mysafetipin.injection.module.ActivityModule_ContributeReviewSafetiscoreDetailActivity;
import com.evtenor.mysafetipin.injection.module.ActivityModule_ContributeSafetyAuditActivity;
import com.evtenor.mysafetipin.injection.module.ActivityModule_ContributeSearchPlaceActivity;
import com.evtenor.mysafetipin.injection.module.ActivityModule_ContributeSettingsActivity;
import com.evtenor.mysafetipin.injection.module.ActivityModule_ContributeSignUpWithEmailActivity;
import com.evtenor.mysafetipin.injection.module.ActivityModule_ContributeSignupActivity;
import com.evtenor.mysafetipin.injection.module.ActivityModule_ContributeTrackerActivity;
import com.evtenor.mysafetipin.injection.module.ActivityModule_ContributeUpdateActivity;
import com.evtenor.mysafetipin.injection.module.ActivityModule_ContributeVerifyCodeActivity;
import com.evtenor.mysafetipin.injection.module.ActivityModule_TrackRequestnActivity;
import com.evtenor.mysafetipin.injection.module.AppModule;
import com.evtenor.mysafetipin.injection.module.AppModule_ProvideFirebaseDatabaseFactory;
import com.evtenor.mysafetipin.injection.module.AppModule_ProvideMyEvteNorAppFactory;
import com.evtenor.mysafetipin.injection.module.FragmentModule_ContributeTrackMeFragment;
import com.evtenor.mysafetipin.injection.module.FragmentModule_ContributeTrackOtherFragment;
import com.evtenor.mysafetipin.injection.module.NetworkModule;
import com.evtenor.mysafetipin.injection.module.NetworkModule_ProvideApiInterfaceFactory;
import com.evtenor.mysafetipin.injection.module.NetworkModule_ProvideApiInterfaceScoreFactory;
import com.evtenor.mysafetipin.injection.module.NetworkModule_ProvideLoggingInterceptorFactory;
import com.evtenor.mysafetipin.injection.module.NetworkModule_ProvideOkHttpClientFactory;
import com.evtenor.mysafetipin.injection.module.NetworkModule_ProvideOkHttpClientScoreFactory;
import com.evtenor.mysafetipin.injection.module.NetworkModule_ProvideRetrofitFactory;
import com.evtenor.mysafetipin.injection.module.NetworkModule_ProvideRetrofitScoreFactory;
import com.evtenor.mysafetipin.injection.module.ServiceBuilderModule_ContributeStartTrackingService;
import com.evtenor.mysafetipin.injection.module.StorageModule;
import com.evtenor.mysafetipin.injection.module.StorageModule_ProvideAppDatabaseFactory;
import com.evtenor.mysafetipin.injection.module.StorageModule_ProvideAuditDaoFactory;
import com.evtenor.mysafetipin.presentation.comments.CommentsActivity;
import com.evtenor.mysafetipin.presentation.comments.CommentsActivity_MembersInjector;
import com.evtenor.mysafetipin.presentation.comments.CommentsViewModel;
import com.evtenor.mysafetipin.presentation.comments.CommentsViewModel_Factory;
import com.evtenor.mysafetipin.presentation.dashboard.DashViewModel;
import com.evtenor.mysafetipin.presentation.dashboard.DashViewModel_Factory;
import com.evtenor.mysafetipin.presentation.dashboard.DashboardActivty;
import com.evtenor.mysafetipin.presentation.dashboard.DashboardActivty_MembersInjector;
import com.evtenor.mysafetipin.presentation.delhisupport.activity.DelhiSupportCategoryActivity;
import com.evtenor.mysafetipin.presentation.delhisupport.activity.DelhiSupportCategoryActivity_MembersInjector;
import com.evtenor.mysafetipin.presentation.delhisupport.activity.DelhiSupportInfoActivity;
import com.evtenor.mysafetipin.presentation.delhisupport.activity.DelhiSupportInfoActivity_MembersInjector;
import com.evtenor.mysafetipin.presentation.delhisupport.activity.DelhiSupportSubCategoryActivity;
import com.evtenor.mysafetipin.presentation.delhisupport.activity.DelhiSupportSubCategoryActivity_MembersInjector;
import com.evtenor.mysafetipin.presentation.delhisupport.viewmodel.SupportInfoViewModel;
import com.evtenor.mysafetipin.presentation.delhisupport.viewmodel.SupportInfoViewModel_Factory;
import com.evtenor.mysafetipin.presentation.domesticvoilence.DomesticResourceViewModel;
import com.evtenor.mysafetipin.presentation.domesticvoilence.DomesticResourceViewModel_Factory;
import com.evtenor.mysafetipin.presentation.domesticvoilence.DomesticResourcesActivity;
import com.evtenor.mysafetipin.presentation.domesticvoilence.DomesticResourcesActivity_MembersInjector;
import com.evtenor.mysafetipin.presentation.edit_map.EditMapUseCase;
import com.evtenor.mysafetipin.presentation.edit_map.EditMapUseCase_Factory;
import com.evtenor.mysafetipin.presentation.edit_map.activities.MapEditActivity;
import com.evtenor.mysafetipin.presentation.edit_map.activities.MapEditActivity_MembersInjector;
import com.evtenor.mysafetipin.presentation.findsaferroute.FindSafeRouteViewModel;
import com.evtenor.mysafetipin.presentation.findsaferroute.FindSafeRouteViewModel_Factory;
import com.evtenor.mysafetipin.presentation.findsaferroute.FindSaferRouteActivity;
import com.evtenor.mysafetipin.presentation.findsaferroute.FindSaferRouteActivity_MembersInjector;
import com.evtenor.mysafetipin.presentation.findsupport.FindSupportActivity;
import com.evtenor.mysafetipin.presentation.findsupport.FindSupportActivity_MembersInjector;
import com.evtenor.mysafetipin.presentation.findsupport.FindSupportViewModel;
import com.evtenor.mysafetipin.presentation.findsupport.FindSupportViewModel_Factory;
import com.evtenor.mysafetipin.presentation.forgotpassword.ForgotPasswordActivity;
import com.evtenor.mysafetipin.presentation.forgotpassword.ForgotPasswordActivity_MembersInjector;
import com.evtenor.mysafetipin.presentation.forgotpassword.ForgotPasswordViewModel;
import com.evtenor.mysafetipin.presentation.forgotpassword.ForgotPasswordViewModel_Factory;
import com.evtenor.mysafetipin.presentation.help.HelpActivity;
import com.evtenor.mysafetipin.presentation.help.HelpActivity_MembersInjector;
import com.evtenor.mysafetipin.presentation.help.HelpDetailActivity;
import com.evtenor.mysafetipin.presentation.help.HelpDetailActivity_MembersInjector;
import com.evtenor.mysafetipin.presentation.help.HelpDetailsViewModel;
import com.evtenor.mysafetipin.presentation.help.HelpDetailsViewModel_Factory;
import com.evtenor.mysafetipin.presentation.help.HelpViewModel;
import com.evtenor.mysafetipin.presentation.help.HelpViewModel_Factory;
import com.evtenor.mysafetipin.presentation.home.HomeActivity;
import com.evtenor.mysafetipin.presentation.home.HomeActivity_MembersInjector;
import com.evtenor.mysafetipin.presentation.home.HomeViewModel;
import com.evtenor.mysafetipin.presentation.home.HomeViewModel_Factory;
import com.evtenor.mysafetipin.presentation.language.LanguageActivity;
import com.evtenor.mysafetipin.presentation.language.LanguageActivity_MembersInjector;
import com.evtenor.mysafetipin.presentation.language.LanguageViewModel;
import com.evtenor.mysafetipin.presentation.language.LanguageViewModel_Factory;
import com.evtenor.mysafetipin.presentation.login.LoginEmailActivity;
import com.evtenor.mysafetipin.presentation.login.LoginEmailActivity_MembersInjector;
import com.evtenor.mysafetipin.presentation.login.LoginEmailViewModel;
import com.evtenor.mysafetipin.presentation.login.LoginEmailViewModel_Factory;
import com.evtenor.mysafetipin.presentation.login.LoginPhoneActivity;
import com.evtenor.mysafetipin.presentation.login.LoginPhoneActivity_MembersInjector;
import com.evtenor.mysafetipin.presentation.login.LoginPhoneViewModel;
import com.evtenor.mysafetipin.presentation.login.LoginPhoneViewModel_Factory;
import com.evtenor.mysafetipin.presentation.mapinterface.MapInterfaceActivity;
import com.evtenor.mysafetipin.presentation.mapinterface.MapInterfaceActivity_MembersInjector;
import com.evtenor.mysafetipin.presentation.mapinterface.MapInterfaceViewModel;
import com.evtenor.mysafetipin.presentation.mapinterface.MapInterfaceViewModel_Factory;
import com.evtenor.mysafetipin.presentation.mypost.MyPostActivity;
import com.evtenor.mysafetipin.presentation.mypost.MyPostActivity_MembersInjector;
import com.evtenor.mysafetipin.presentation.mypost.MyPostViewModel;
import com.evtenor.mysafetipin.presentation.mypost.MyPostViewModel_Factory;
import com.evtenor.mysafetipin.presentation.mypostdetails.MyPostDetailsActivity;
import com.evtenor.mysafetipin.presentation.mypostdetails.MyPostDetailsActivity_MembersInjector;
import com.evtenor.mysafetipin.presentation.mypostdetails.MyPostDetailsViewModel;
import com.evtenor.mysafetipin.presentation.mypostdetails.MyPostDetailsViewModel_Factory;
import com.evtenor.mysafetipin.presentation.myprofile.MyProfileActivity;
import com.evtenor.mysafetipin.presentation.myprofile.MyProfileActivity_MembersInjector;
import com.evtenor.mysafetipin.presentation.myprofile.MyProfileViewModel;
import com.evtenor.mysafetipin.presentation.myprofile.MyProfileViewModel_Factory;
import com.evtenor.mysafetipin.presentation.nearby_module.NearbyActivity;
import com.evtenor.mysafetipin.presentation.nearby_module.NearbyActivity_MembersInjector;
import com.evtenor.mysafetipin.presentation.nearby_module.NearbyRatingActivity;
import com.evtenor.mysafetipin.presentation.nearby_module.NearbyRatingActivity_MembersInjector;
import com.evtenor.mysafetipin.presentation.nearby_module.NearbyViewModel;
import com.evtenor.mysafetipin.presentation.nearby_module.NearbyViewModel_Factory;
import com.evtenor.mysafetipin.presentation.notification.NotificationActivity;
import com.evtenor.mysafetipin.presentation.notification.NotificationActivity_MembersInjector;
import com.evtenor.mysafetipin.presentation.notification.NotificationSettingsActivity;
import com.evtenor.mysafetipin.presentation.notification.NotificationSettingsActivity_MembersInjector;
import com.evtenor.mysafetipin.presentation.notification.NotificationsViewModel;
import com.evtenor.mysafetipin.presentation.notification.NotificationsViewModel_Factory;
import com.evtenor.mysafetipin.presentation.onboarding.OnboardingActivity;
import com.evtenor.mysafetipin.presentation.onboarding.OnboardingActivity_MembersInjector;
import com.evtenor.mysafetipin.presentation.onboarding.OnboardingViewModel;
import com.evtenor.mysafetipin.presentation.onboarding.OnboardingViewModel_Factory;
import com.evtenor.mysafetipin.presentation.quick_audit.QuickSafetyAuditActivity;
import com.evtenor.mysafetipin.presentation.quick_audit.QuickSafetyAuditActivity_MembersInjector;
import com.evtenor.mysafetipin.presentation.quick_audit.QuickSafetyAuditViewModel;
import com.evtenor.mysafetipin.presentation.quick_audit.QuickSafetyAuditViewModel_Factory;
import com.evtenor.mysafetipin.presentation.review_safetiscore.ReviewSafetiScoreDetailViewModel;
import com.evtenor.mysafetipin.presentation.review_safetiscore.ReviewSafetiScoreDetailViewModel_Factory;
import com.evtenor.mysafetipin.presentation.review_safetiscore.ReviewSafetiScoreViewModel;
import com.evtenor.mysafetipin.presentation.review_safetiscore.ReviewSafetiScoreViewModel_Factory;
import com.evtenor.mysafetipin.presentation.review_safetiscore.ReviewSafetiscoreActivity;
import com.evtenor.mysafetipin.presentation.review_safetiscore.ReviewSafetiscoreActivity_MembersInjector;
import com.evtenor.mysafetipin.presentation.review_safetiscore.ReviewSafetiscoreDetailActivity;
import com.evtenor.mysafetipin.presentation.review_safetiscore.ReviewSafetiscoreDetailActivity_MembersInjector;
import com.evtenor.mysafetipin.presentation.safetyaudit.SafetyAuditActivity;
import com.evtenor.mysafetipin.presentation.safetyaudit.SafetyAuditActivity_MembersInjector;
import com.evtenor.mysafetipin.presentation.safetyaudit.SafetyAuditViewModel;
import com.evtenor.mysafetipin.presentation.safetyaudit.SafetyAuditViewModel_Factory;
import com.evtenor.mysafetipin.presentation.searchplace.SearchPlaceActivity;
import com.evtenor.mysafetipin.presentation.searchplace.SearchPlaceActivity_MembersInjector;
import com.evtenor.mysafetipin.presentation.searchplace.SearchPlaceViewModel;
import com.evtenor.mysafetipin.presentation.searchplace.SearchPlaceViewModel_Factory;
import com.evtenor.mysafetipin.presentation.settings.SettingsActivity;
import com.evtenor.mysafetipin.presentation.settings.SettingsActivity_MembersInjector;
import com.evtenor.mysafetipin.presentation.settings.SettingsViewModel;
import com.evtenor.mysafetipin.presentation.settings.SettingsViewModel_Factory;
import com.evtenor.mysafetipin.presentation.signup.SignupActivity;
import com.evtenor.mysafetipin.presentation.signup.SignupActivity_MembersInjector;
import com.evtenor.mysafetipin.presentation.signup.SignupViewModel;
import com.evtenor.mysafetipin.presentation.signup.SignupViewModel_Factory;
import com.evtenor.mysafetipin.presentation.signupwithemail.SignUpWithEmailActivity;
import com.evtenor.mysafetipin.presentation.signupwithemail.SignUpWithEmailActivity_MembersInjector;
import com.evtenor.mysafetipin.presentation.signupwithemail.SignUpWithEmailViewModel;
import com.evtenor.mysafetipin.presentation.signupwithemail.SignUpWithEmailViewModel_Factory;
import com.evtenor.mysafetipin.presentation.tracker.TrackerActivity;
import com.evtenor.mysafetipin.presentation.tracker.TrackerActivity_MembersInjector;
import com.evtenor.mysafetipin.presentation.tracker.TrackerViewModel;
import com.evtenor.mysafetipin.presentation.tracker.TrackerViewModel_Factory;
import com.evtenor.mysafetipin.presentation.tracker.friend.AddFriendsActivity;
import com.evtenor.mysafetipin.presentation.tracker.friend.AddFriendsActivity_MembersInjector;
import com.evtenor.mysafetipin.presentation.tracker.friend.AddFriendsViewModel;
import com.evtenor.mysafetipin.presentation.tracker.friend.AddFriendsViewModel_Factory;
import com.evtenor.mysafetipin.presentation.tracker.friend.TrackerRequestScreen;
import com.evtenor.mysafetipin.presentation.tracker.friend.TrackerRequestScreen_MembersInjector;
import com.evtenor.mysafetipin.presentation.tracker.trackme.StartTrackingInForground;
import com.evtenor.mysafetipin.presentation.tracker.trackme.StartTrackingInForground_MembersInjector;
import com.evtenor.mysafetipin.presentation.tracker.trackme.TrackMeFragment;
import com.evtenor.mysafetipin.presentation.tracker.trackme.TrackMeFragment_MembersInjector;
import com.evtenor.mysafetipin.presentation.tracker.trackme.TrackMeViewModel;
import com.evtenor.mysafetipin.presentation.tracker.trackme.TrackMeViewModel_Factory;
import com.evtenor.mysafetipin.presentation.tracker.trackother.TrackOtherFragment;
import com.evtenor.mysafetipin.presentation.tracker.trackother.TrackOtherFragment_MembersInjector;
import com.evtenor.mysafetipin.presentation.tracker.trackother.TrackOtherViewModel;
import com.evtenor.mysafetipin.presentation.tracker.trackother.TrackOtherViewModel_Factory;
import com.evtenor.mysafetipin.presentation.updates.UpdatesActivity;
import com.evtenor.mysafetipin.presentation.updates.UpdatesActivity_MembersInjector;
import com.evtenor.mysafetipin.presentation.userProfile.MyUserProfile;
import com.evtenor.mysafetipin.presentation.userProfile.MyUserProfileViewModel;
import com.evtenor.mysafetipin.presentation.userProfile.MyUserProfileViewModel_Factory;
import com.evtenor.mysafetipin.presentation.userProfile.MyUserProfile_MembersInjector;
import com.evtenor.mysafetipin.presentation.verifycode.VerifyCodeActivity;
import com.evtenor.mysafetipin.presentation.verifycode.VerifyCodeActivity_MembersInjector;
import com.evtenor.mysafetipin.presentation.verifycode.VerifyCodeViewModel;
import com.evtenor.mysafetipin.presentation.verifycode.VerifyCodeViewModel_Factory;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

/**
 * The unchecked and rawtypes suppression covers the raw (Provider) casts used when typed providers
 * go into the class-keyed map and the view-model map, and when the map provider is passed to
 * DaggerViewModelFactory_Factory. The constructor is private, so instances come only from
 * Builder.build. Each Provider field below is assigned once, inside initialize or initialize2.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAppComponent implements AppComponent {
  // Main HTTP chain: the logging interceptor feeds this client's provider, which feeds this
  // Retrofit, which feeds provideApiInterfaceProvider. All four are DoubleCheck-wrapped, so the
  // first get() on the ApiInterface provider builds the whole chain once, and later calls return
  // the cached objects. DoubleCheck locks around the first creation, so two threads racing on it
  // still end up with one instance.
  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<HttpLoggingInterceptor> provideLoggingInterceptorProvider;

  // ApiInterface from the main chain. Most repositories take only this one, and the tracking
  // service receives it directly. It is a separate object from provideApiInterfaceScoreProvider
  // even though both have type ApiInterface, so the two are told apart only by which field is
  // passed in which argument position.
  private Provider<ApiInterface> provideApiInterfaceProvider;

  // Providers come in triples per screen area: the repository factory takes API or DAO providers,
  // the use case takes the repository provider, and the view model takes the use case provider.
  // None of these is wrapped in DoubleCheck, so this component keeps no cached repository, use
  // case or view model of its own.
  private Provider<SignupRepository> signupRepositoryProvider;

  private Provider<SignupUseCase> signupUseCaseProvider;

  private Provider<SignupViewModel> signupViewModelProvider;

  private Provider<VerifyCodeRepository> verifyCodeRepositoryProvider;

  private Provider<VerifyCodeUseCase> verifyCodeUseCaseProvider;

  private Provider<VerifyCodeViewModel> verifyCodeViewModelProvider;

  private Provider<LoginPhoneRepository> loginPhoneRepositoryProvider;

  private Provider<LoginPhoneUseCase> loginPhoneUseCaseProvider;

  private Provider<LoginPhoneViewModel> loginPhoneViewModelProvider;

  private Provider<LoginEmailRepository> loginEmailRepositoryProvider;

  private Provider<LoginEmailUseCase> loginEmailUseCaseProvider;

  private Provider<LoginEmailViewModel> loginEmailViewModelProvider;

  private Provider<OnboardingRepository> onboardingRepositoryProvider;

  private Provider<OnboardingUseCase> onboardingUseCaseProvider;

  private Provider<OnboardingViewModel> onboardingViewModelProvider;

  private Provider<MapInterfaceRepository> mapInterfaceRepositoryProvider;

  private Provider<MapInterfaceUseCase> mapInterfaceUseCaseProvider;

  private Provider<MapInterfaceViewModel> mapInterfaceViewModelProvider;

  private Provider<HomeRepository> homeRepositoryProvider;

  private Provider<HomeUseCase> homeUseCaseProvider;

  private Provider<HomeViewModel> homeViewModelProvider;

  // DashViewModel has no use case of its own. It is built from homeUseCaseProvider, the same
  // provider behind HomeViewModel.
  private Provider<DashViewModel> dashViewModelProvider;

  // Cached FirebaseDatabase from AppModule. Both firebaseHelperProvider and getFirebaseHelper read
  // it, so every FirebaseHelper in this component wraps the same database object.
  private Provider<FirebaseDatabase> provideFirebaseDatabaseProvider;

  // SubCatRepository and SubCatUseCase back SupportInfoViewModel and SupportSubCategoryViewModel.
  // SupportCategoryViewModel, despite its similar name, is built from homeUseCaseProvider instead.
  private Provider<SubCatRepository> subCatRepositoryProvider;

  private Provider<SubCatUseCase> subCatUseCaseProvider;

  private Provider<SupportInfoViewModel> supportInfoViewModelProvider;

  private Provider<SupportSubCategoryViewModel> supportSubCategoryViewModelProvider;

  private Provider<SupportCategoryViewModel> supportCategoryViewModelProvider;

  // EditMapUseCase is built directly from homeRepositoryProvider, without going through
  // HomeUseCase.
  private Provider<EditMapUseCase> editMapUseCaseProvider;

  private Provider<EditMapViewModel> editMapViewModelProvider;

  // Second HTTP chain, parallel to the main one. Its client factory receives the same cached
  // logging interceptor provider, then it has its own cached Retrofit and ApiInterface.
  // Repositories that take both APIs receive the main interface first and this one second.
  private Provider<OkHttpClient> provideOkHttpClientScoreProvider;

  private Provider<Retrofit> provideRetrofitScoreProvider;

  private Provider<ApiInterface> provideApiInterfaceScoreProvider;

  private Provider<QuickAuditInterfaceRepository> quickAuditInterfaceRepositoryProvider;

  private Provider<QuickAuditInterfaceUseCase> quickAuditInterfaceUseCaseProvider;

  private Provider<QuickSafetyAuditViewModel> quickSafetyAuditViewModelProvider;

  private Provider<ReviewSafetiScoreViewModel> reviewSafetiScoreViewModelProvider;

  private Provider<ReviewSafetiScoreDetailViewModel> reviewSafetiScoreDetailViewModelProvider;

  // Storage chain: the cached application object from AppModule feeds the cached AppDatabase,
  // which feeds the cached AuditDao. Only SafetyAuditRepository and MyPostRepository receive the
  // DAO, and because of the caching both get the same DAO object.
  private Provider<AppDatabase> provideAppDatabaseProvider;

  private Provider<MyEvteNorApplication> provideMyEvteNorAppProvider;

  private Provider<AuditDao> provideAuditDaoProvider;

  private Provider<SafetyAuditRepository> safetyAuditRepositoryProvider;

  private Provider<SafetyAuditUseCase> safetyAuditUseCaseProvider;

  private Provider<SafetyAuditViewModel> safetyAuditViewModelProvider;

  private Provider<FindSaferRouteRepository> findSaferRouteRepositoryProvider;

  private Provider<FindSaferRouteUseCase> findSaferRouteUseCaseProvider;

  private Provider<FindSafeRouteViewModel> findSafeRouteViewModelProvider;

  private Provider<CommentsRepository> commentsRepositoryProvider;

  private Provider<CommentsUseCase> commentsUseCaseProvider;

  private Provider<CommentsViewModel> commentsViewModelProvider;

  private Provider<SearchPlaceRepository> searchPlaceRepositoryProvider;

  private Provider<SearchPlaceUseCase> searchPlaceUseCaseProvider;

  private Provider<SearchPlaceViewModel> searchPlaceViewModelProvider;

  private Provider<MyProfileRepository> myProfileRepositoryProvider;

  private Provider<MyProfileUseCase> myProfileUseCaseProvider;

  private Provider<MyProfileViewModel> myProfileViewModelProvider;

  private Provider<UpdatesRepository> updatesRepositoryProvider;

  private Provider<UpdatesUseCase> updatesUseCaseProvider;

  private Provider<UpdatesViewModel> updatesViewModelProvider;

  private Provider<AddFriendsRepository> addFriendsRepositoryProvider;

  private Provider<AddFriendsUseCase> addFriendsUseCaseProvider;

  private Provider<AddFriendsViewModel> addFriendsViewModelProvider;

  private Provider<TrackFriendsRepository> trackFriendsRepositoryProvider;

  private Provider<TrackFriendsUseCase> trackFriendsUseCaseProvider;

  // Unscoped FirebaseHelper provider used for the tracker, track-me and track-other view models.
  // The service injector does not use it; it calls getFirebaseHelper instead.
  private Provider<FirebaseHelper> firebaseHelperProvider;

  private Provider<TrackerViewModel> trackerViewModelProvider;

  private Provider<MyPostRepository> myPostRepositoryProvider;

  private Provider<MyPostUseCase> myPostUseCaseProvider;

  private Provider<MyPostViewModel> myPostViewModelProvider;

  private Provider<NotificationRepository> notificationRepositoryProvider;

  private Provider<NotificationSettingsUseCase> notificationSettingsUseCaseProvider;

  private Provider<NotificationsViewModel> notificationsViewModelProvider;

  private Provider<MyPostDetailsViewModel> myPostDetailsViewModelProvider;

  private Provider<SettingsRepository> settingsRepositoryProvider;

  private Provider<SettingsUseCase> settingsUseCaseProvider;

  private Provider<SettingsViewModel> settingsViewModelProvider;

  private Provider<HelpViewModel> helpViewModelProvider;

  private Provider<MyUserProfileViewModel> myUserProfileViewModelProvider;

  private Provider<LanguageViewModel> languageViewModelProvider;

  private Provider<ForgotPasswordRepository> forgotPasswordRepositoryProvider;

  private Provider<ForgotPasswordUseCase> forgotPasswordUseCaseProvider;

  private Provider<ForgotPasswordViewModel> forgotPasswordViewModelProvider;

  private Provider<HelpDetailsViewModel> helpDetailsViewModelProvider;

  private Provider<SignUpWithEmailRepository> signUpWithEmailRepositoryProvider;

  private Provider<SignUpWithEmailUseCase> signUpWithEmailUseCaseProvider;

  private Provider<SignUpWithEmailViewModel> signUpWithEmailViewModelProvider;

  private Provider<DomesticResourcesRepository> domesticResourcesRepositoryProvider;

  private Provider<DomesticResourcesUseCase> domesticResourcesUseCaseProvider;

  private Provider<DomesticResourceViewModel> domesticResourceViewModelProvider;

  private Provider<TrackMeViewModel> trackMeViewModelProvider;

  private Provider<TrackOtherViewModel> trackOtherViewModelProvider;

  // NearbyViewModel's factory takes no dependencies, so the view model it produces draws nothing
  // from this graph.
  private Provider<NearbyViewModel> nearbyViewModelProvider;

  private Provider<FindSupportRepository> findSupportRepositoryProvider;

  private Provider<FindSupportUseCase> findSupportUseCaseProvider;

  private Provider<FindSupportViewModel> findSupportViewModelProvider;

  // Provider of the ViewModel-class-to-provider map, built once in initialize2 with 38 entries.
  // Its get() hands back providers, not view models, so no view model exists until one of those
  // providers is asked.
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  // One DaggerViewModelFactory per component, cached by DoubleCheck. Each of the 41 activity and
  // fragment subcomponents in this class injects this same instance.
  private Provider<DaggerViewModelFactory> daggerViewModelFactoryProvider;

  // Providers of subcomponent builders, one per injectable class. Each get() returns a new builder
  // because a builder holds the instance being injected; a shared builder would let one
  // injection's seed overwrite another's.
  private Provider<ActivityModule_ContributeSignupActivity.SignupActivitySubcomponent.Builder> signupActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_ContributeVerifyCodeActivity.VerifyCodeActivitySubcomponent.Builder> verifyCodeActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_ContributeLoginPhoneActivity.LoginPhoneActivitySubcomponent.Builder> loginPhoneActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_ContributeUpdateActivity.UpdatesActivitySubcomponent.Builder> updatesActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_ContributeLoginEmailActivity.LoginEmailActivitySubcomponent.Builder> loginEmailActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_ContributeOnboardingActivity.OnboardingActivitySubcomponent.Builder> onboardingActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_ContributeHomeActivity.HomeActivitySubcomponent.Builder> homeActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_ContributeMapInterfaceActivity.MapInterfaceActivitySubcomponent.Builder> mapInterfaceActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_ContributeDashboardActivty.DashboardActivtySubcomponent.Builder> dashboardActivtySubcomponentBuilderProvider;

  private Provider<ActivityModule_ContributeDelhiSupportCategoryActivity.DelhiSupportCategoryActivitySubcomponent.Builder> delhiSupportCategoryActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_ContributeDelhiSupportSubCategoryActivity.DelhiSupportSubCategoryActivitySubcomponent.Builder> delhiSupportSubCategoryActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_ContributeDelhiSupportInfoActivity.DelhiSupportInfoActivitySubcomponent.Builder> delhiSupportInfoActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_ContributeMapEditActivty.MapEditActivitySubcomponent.Builder> mapEditActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_ContributeMyUserProfileActivity.MyUserProfileSubcomponent.Builder> myUserProfileSubcomponentBuilderProvider;

  private Provider<ActivityModule_ContributeReviewSafetiscoreActivity.ReviewSafetiscoreActivitySubcomponent.Builder> reviewSafetiscoreActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_ContributeReviewSafetiscoreDetailActivity.ReviewSafetiscoreDetailActivitySubcomponent.Builder> reviewSafetiscoreDetailActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_ContributeQuickSafetyAuditActivity.QuickSafetyAuditActivitySubcomponent.Builder> quickSafetyAuditActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_ContributeSafetyAuditActivity.SafetyAuditActivitySubcomponent.Builder> safetyAuditActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_ContributeFindSaferRouteActivity.FindSaferRouteActivitySubcomponent.Builder> findSaferRouteActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_ContributeCommentsActivity.CommentsActivitySubcomponent.Builder> commentsActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_ContributeSearchPlaceActivity.SearchPlaceActivitySubcomponent.Builder> searchPlaceActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_ContributeMyProfileActivity.MyProfileActivitySubcomponent.Builder> myProfileActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_ContributeAddFriendsActivity.AddFriendsActivitySubcomponent.Builder> addFriendsActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_ContributeTrackerActivity.TrackerActivitySubcomponent.Builder> trackerActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_ContributeMyPostActivity.MyPostActivitySubcomponent.Builder> myPostActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_ContributeMyPostDetailsActivity.MyPostDetailsActivitySubcomponent.Builder> myPostDetailsActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_ContributeNotificationSettingsActivity.NotificationSettingsActivitySubcomponent.Builder> notificationSettingsActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_ContributeNotificationActivity.NotificationActivitySubcomponent.Builder> notificationActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_TrackRequestnActivity.TrackerRequestScreenSubcomponent.Builder> trackerRequestScreenSubcomponentBuilderProvider;

  private Provider<ActivityModule_ContributeSettingsActivity.SettingsActivitySubcomponent.Builder> settingsActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_ContributeHelpActivity.HelpActivitySubcomponent.Builder> helpActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_ContributeLanguageActivity.LanguageActivitySubcomponent.Builder> languageActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_ContributeForgotPasswordActivity.ForgotPasswordActivitySubcomponent.Builder> forgotPasswordActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_ContributeHelpDetailActivity.HelpDetailActivitySubcomponent.Builder> helpDetailActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_ContributeSignUpWithEmailActivity.SignUpWithEmailActivitySubcomponent.Builder> signUpWithEmailActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_ContributeDomesticResourcesActivity.DomesticResourcesActivitySubcomponent.Builder> domesticResourcesActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_ContributeNearbyActivity.NearbyActivitySubcomponent.Builder> nearbyActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_ContributeNearbyRatingsActivity.NearbyRatingActivitySubcomponent.Builder> nearbyRatingActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_ContributeFindSupportActivity.FindSupportActivitySubcomponent.Builder> findSupportActivitySubcomponentBuilderProvider;

  // The two fragment builder providers are declared through FragmentModule rather than
  // ActivityModule, but they go into the same class-keyed map as the activity builders.
  private Provider<FragmentModule_ContributeTrackMeFragment.TrackMeFragmentSubcomponent.Builder> trackMeFragmentSubcomponentBuilderProvider;

  private Provider<FragmentModule_ContributeTrackOtherFragment.TrackOtherFragmentSubcomponent.Builder> trackOtherFragmentSubcomponentBuilderProvider;

  // The only builder provider for a Service. Its subcomponent sets Firebase and API objects rather
  // than the view-model factory.
  private Provider<ServiceBuilderModule_ContributeStartTrackingService.StartTrackingInForgroundSubcomponent.Builder> startTrackingInForgroundSubcomponentBuilderProvider;

  // Assigns every provider but builds nothing heavy. DoubleCheck providers run their factory only
  // on the first get(), so network clients, the database and Firebase handles are created on first
  // use, not here. The modules are passed to both initialize methods because the module-backed
  // factories are created with them.
  private DaggerAppComponent(
      NetworkModule networkModuleParam,
      StorageModule storageModuleParam,
      AppModule appModuleParam) {

    // initialize must run first. initialize2 reads trackFriendsUseCaseProvider,
    // firebaseHelperProvider and all view-model providers assigned there, and each create call
    // takes the field's current value, so a field still null at that moment would be passed as
    // null.
    initialize(networkModuleParam, storageModuleParam, appModuleParam);
    initialize2(networkModuleParam, storageModuleParam, appModuleParam);
  }

  // The only way to obtain a component. See Builder for which modules are required and which have
  // defaults.
  public static Builder builder() {
    return new Builder();
  }

  // Assembles the class-keyed injector-factory map from the 42 builder providers: 39 keys
  // contributed through ActivityModule, TrackMeFragment and TrackOtherFragment through
  // FragmentModule, and StartTrackingInForground through ServiceBuilderModule. The 42 passed to
  // newMapBuilder is the size hint and matches the put count. The provider fields are read at call
  // time, so the map is complete only once initialize has run.
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfFactoryOf() {
    // Each (Provider) cast widens a provider of one specific subcomponent builder to the map's
    // Provider<AndroidInjector.Factory<?>> value type. The cast is unchecked, so a mismatch
    // between a key and its builder would not be caught when this file compiles.
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(42).put(SignupActivity.class, (Provider) signupActivitySubcomponentBuilderProvider).put(VerifyCodeActivity.class, (Provider) verifyCodeActivitySubcomponentBuilderProvider).put(LoginPhoneActivity.class, (Provider) loginPhoneActivitySubcomponentBuilderProvider).put(UpdatesActivity.class, (Provider) updatesActivitySubcomponentBuilderProvider).put(LoginEmailActivity.class, (Provider) loginEmailActivitySubcomponentBuilderProvider).put(OnboardingActivity.class, (Provider) onboardingActivitySubcomponentBuilderProvider).put(HomeActivity.class, (Provider) homeActivitySubcomponentBuilderProvider).put(MapInterfaceActivity.class, (Provider) mapInterfaceActivitySubcomponentBuilderProvider).put(DashboardActivty.class, (Provider) dashboardActivtySubcomponentBuilderProvider).put(DelhiSupportCategoryActivity.class, (Provider) delhiSupportCategoryActivitySubcomponentBuilderProvider).put(DelhiSupportSubCategoryActivity.class, (Provider) delhiSupportSubCategoryActivitySubcomponentBuilderProvider).put(DelhiSupportInfoActivity.class, (Provider) delhiSupportInfoActivitySubcomponentBuilderProvider).put(MapEditActivity.class, (Provider) mapEditActivitySubcomponentBuilderProvider).put(MyUserProfile.class, (Provider) myUserProfileSubcomponentBuilderProvider).put(ReviewSafetiscoreActivity.class, (Provider) reviewSafetiscoreActivitySubcomponentBuilderProvider).put(ReviewSafetiscoreDetailActivity.class, (Provider) reviewSafetiscoreDetailActivitySubcomponentBuilderProvider).put(QuickSafetyAuditActivity.class, (Provider) quickSafetyAuditActivitySubcomponentBuilderProvider).put(SafetyAuditActivity.class, (Provider) safetyAuditActivitySubcomponentBuilderProvider).put(FindSaferRouteActivity.class, (Provider) findSaferRouteActivitySubcomponentBuilderProvider).put(CommentsActivity.class, (Provider) commentsActivitySubcomponentBuilderProvider).put(SearchPlaceActivity.class, (Provider) searchPlaceActivitySubcomponentBuilderProvider).put(MyProfileActivity.class, (Provider) myProfileActivitySubcomponentBuilderProvider).put(AddFriendsActivity.class, (Provider) addFriendsActivitySubcomponentBuilderProvider).put(TrackerActivity.class, (Provider) trackerActivitySubcomponentBuilderProvider).put(MyPostActivity.class, (Provider) myPostActivitySubcomponentBuilderProvider).put(MyPostDetailsActivity.class, (Provider) myPostDetailsActivitySubcomponentBuilderProvider).put(NotificationSettingsActivity.class, (Provider) notificationSettingsActivitySubcomponentBuilderProvider).put(NotificationActivity.class, (Provider) notificationActivitySubcomponentBuilderProvider).put(TrackerRequestScreen.class, (Provider) trackerRequestScreenSubcomponentBuilderProvider).put(SettingsActivity.class, (Provider) settingsActivitySubcomponentBuilderProvider).put(HelpActivity.class, (Provider) helpActivitySubcomponentBuilderProvider).put(LanguageActivity.class, (Provider) languageActivitySubcomponentBuilderProvider).put(ForgotPasswordActivity.class, (Provider) forgotPasswordActivitySubcomponentBuilderProvider).put(HelpDetailActivity.class, (Provider) helpDetailActivitySubcomponentBuilderProvider).put(SignUpWithEmailActivity.class, (Provider) signUpWithEmailActivitySubcomponentBuilderProvider).put(DomesticResourcesActivity.class, (Provider) domesticResourcesActivitySubcomponentBuilderProvider).put(NearbyActivity.class, (Provider) nearbyActivitySubcomponentBuilderProvider).put(NearbyRatingActivity.class, (Provider) nearbyRatingActivitySubcomponentBuilderProvider).put(FindSupportActivity.class, (Provider) findSupportActivitySubcomponentBuilderProvider).put(TrackMeFragment.class, (Provider) trackMeFragmentSubcomponentBuilderProvider).put(TrackOtherFragment.class, (Provider) trackOtherFragmentSubcomponentBuilderProvider).put(StartTrackingInForground.class, (Provider) startTrackingInForgroundSubcomponentBuilderProvider).build();
  }

  // The activity, fragment and service injectors all receive the same 42-entry class-keyed map
  // plus an empty string-keyed map. Lookup goes by the runtime class of the instance being
  // injected, so an Activity can only ever match an activity key. A new map and a new injector are
  // built on every call. injectMyEvteNorApplication calls each of the three once.
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
  }

  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
  }

  private DispatchingAndroidInjector<Service> getDispatchingAndroidInjectorOfService() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
  }

  // Creates a new FirebaseHelper on every call, each one wrapping the single cached
  // FirebaseDatabase. Its only caller is the tracking service injector, so each service injection
  // gets its own helper, while all helpers share one database handle. The cast only restates the
  // provider's result type.
  private FirebaseHelper getFirebaseHelper() {
    return new FirebaseHelper((FirebaseDatabase) provideFirebaseDatabaseProvider.get());
  }

  // Fills the first part of the graph in dependency order: builder providers first, then the
  // network chains, repositories, use cases and view models, with the storage and Firebase pieces
  // placed before their first consumers. When reordering, a provider field must be assigned before
  // any later create call that takes it as an argument.
  private void initialize(final NetworkModule networkModuleParam,
      final StorageModule storageModuleParam, final AppModule appModuleParam) {
    // Anonymous Provider classes that construct the inner builder classes. Because the builders
    // and their subcomponents are inner classes, they read this component's fields, which is how
    // each one reaches daggerViewModelFactoryProvider without it being passed in.
    this.signupActivitySubcomponentBuilderProvider = new Provider<ActivityModule_ContributeSignupActivity.SignupActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_ContributeSignupActivity.SignupActivitySubcomponent.Builder get() {
        return new SignupActivitySubcomponentBuilder();
      }
    };
    this.verifyCodeActivitySubcomponentBuilderProvider = new Provider<ActivityModule_ContributeVerifyCodeActivity.VerifyCodeActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_ContributeVerifyCodeActivity.VerifyCodeActivitySubcomponent.Builder get() {
        return new VerifyCodeActivitySubcomponentBuilder();
      }
    };
    this.loginPhoneActivitySubcomponentBuilderProvider = new Provider<ActivityModule_ContributeLoginPhoneActivity.LoginPhoneActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_ContributeLoginPhoneActivity.LoginPhoneActivitySubcomponent.Builder get() {
        return new LoginPhoneActivitySubcomponentBuilder();
      }
    };
    this.updatesActivitySubcomponentBuilderProvider = new Provider<ActivityModule_ContributeUpdateActivity.UpdatesActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_ContributeUpdateActivity.UpdatesActivitySubcomponent.Builder get() {
        return new UpdatesActivitySubcomponentBuilder();
      }
    };
    this.loginEmailActivitySubcomponentBuilderProvider = new Provider<ActivityModule_ContributeLoginEmailActivity.LoginEmailActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_ContributeLoginEmailActivity.LoginEmailActivitySubcomponent.Builder get() {
        return new LoginEmailActivitySubcomponentBuilder();
      }
    };
    this.onboardingActivitySubcomponentBuilderProvider = new Provider<ActivityModule_ContributeOnboardingActivity.OnboardingActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_ContributeOnboardingActivity.OnboardingActivitySubcomponent.Builder get() {
        return new OnboardingActivitySubcomponentBuilder();
      }
    };
    this.homeActivitySubcomponentBuilderProvider = new Provider<ActivityModule_ContributeHomeActivity.HomeActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_ContributeHomeActivity.HomeActivitySubcomponent.Builder get() {
        return new HomeActivitySubcomponentBuilder();
      }
    };
    this.mapInterfaceActivitySubcomponentBuilderProvider = new Provider<ActivityModule_ContributeMapInterfaceActivity.MapInterfaceActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_ContributeMapInterfaceActivity.MapInterfaceActivitySubcomponent.Builder get() {
        return new MapInterfaceActivitySubcomponentBuilder();
      }
    };
    this.dashboardActivtySubcomponentBuilderProvider = new Provider<ActivityModule_ContributeDashboardActivty.DashboardActivtySubcomponent.Builder>() {
      @Override
      public ActivityModule_ContributeDashboardActivty.DashboardActivtySubcomponent.Builder get() {
        return new DashboardActivtySubcomponentBuilder();
      }
    };
    this.delhiSupportCategoryActivitySubcomponentBuilderProvider = new Provider<ActivityModule_ContributeDelhiSupportCategoryActivity.DelhiSupportCategoryActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_ContributeDelhiSupportCategoryActivity.DelhiSupportCategoryActivitySubcomponent.Builder get() {
        return new DelhiSupportCategoryActivitySubcomponentBuilder();
      }
    };
    this.delhiSupportSubCategoryActivitySubcomponentBuilderProvider = new Provider<ActivityModule_ContributeDelhiSupportSubCategoryActivity.DelhiSupportSubCategoryActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_ContributeDelhiSupportSubCategoryActivity.DelhiSupportSubCategoryActivitySubcomponent.Builder get() {
        return new DelhiSupportSubCategoryActivitySubcomponentBuilder();
      }
    };
    this.delhiSupportInfoActivitySubcomponentBuilderProvider = new Provider<ActivityModule_ContributeDelhiSupportInfoActivity.DelhiSupportInfoActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_ContributeDelhiSupportInfoActivity.DelhiSupportInfoActivitySubcomponent.Builder get() {
        return new DelhiSupportInfoActivitySubcomponentBuilder();
      }
    };
    this.mapEditActivitySubcomponentBuilderProvider = new Provider<ActivityModule_ContributeMapEditActivty.MapEditActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_ContributeMapEditActivty.MapEditActivitySubcomponent.Builder get() {
        return new MapEditActivitySubcomponentBuilder();
      }
    };
    this.myUserProfileSubcomponentBuilderProvider = new Provider<ActivityModule_ContributeMyUserProfileActivity.MyUserProfileSubcomponent.Builder>() {
      @Override
      public ActivityModule_ContributeMyUserProfileActivity.MyUserProfileSubcomponent.Builder get() {
        return new MyUserProfileSubcomponentBuilder();
      }
    };
    this.reviewSafetiscoreActivitySubcomponentBuilderProvider = new Provider<ActivityModule_ContributeReviewSafetiscoreActivity.ReviewSafetiscoreActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_ContributeReviewSafetiscoreActivity.ReviewSafetiscoreActivitySubcomponent.Builder get() {
        return new ReviewSafetiscoreActivitySubcomponentBuilder();
      }
    };
    this.reviewSafetiscoreDetailActivitySubcomponentBuilderProvider = new Provider<ActivityModule_ContributeReviewSafetiscoreDetailActivity.ReviewSafetiscoreDetailActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_ContributeReviewSafetiscoreDetailActivity.ReviewSafetiscoreDetailActivitySubcomponent.Builder get() {
        return new ReviewSafetiscoreDetailActivitySubcomponentBuilder();
      }
    };
    this.quickSafetyAuditActivitySubcomponentBuilderProvider = new Provider<ActivityModule_ContributeQuickSafetyAuditActivity.QuickSafetyAuditActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_ContributeQuickSafetyAuditActivity.QuickSafetyAuditActivitySubcomponent.Builder get() {
        return new QuickSafetyAuditActivitySubcomponentBuilder();
      }
    };
    this.safetyAuditActivitySubcomponentBuilderProvider = new Provider<ActivityModule_ContributeSafetyAuditActivity.SafetyAuditActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_ContributeSafetyAuditActivity.SafetyAuditActivitySubcomponent.Builder get() {
        return new SafetyAuditActivitySubcomponentBuilder();
      }
    };
    this.findSaferRouteActivitySubcomponentBuilderProvider = new Provider<ActivityModule_ContributeFindSaferRouteActivity.FindSaferRouteActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_ContributeFindSaferRouteActivity.FindSaferRouteActivitySubcomponent.Builder get() {
        return new FindSaferRouteActivitySubcomponentBuilder();
      }
    };
    this.commentsActivitySubcomponentBuilderProvider = new Provider<ActivityModule_ContributeCommentsActivity.CommentsActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_ContributeCommentsActivity.CommentsActivitySubcomponent.Builder get() {
        return new CommentsActivitySubcomponentBuilder();
      }
    };
    this.searchPlaceActivitySubcomponentBuilderProvider = new Provider<ActivityModule_ContributeSearchPlaceActivity.SearchPlaceActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_ContributeSearchPlaceActivity.SearchPlaceActivitySubcomponent.Builder get() {
        return new SearchPlaceActivitySubcomponentBuilder();
      }
    };
    this.myProfileActivitySubcomponentBuilderProvider = new Provider<ActivityModule_ContributeMyProfileActivity.MyProfileActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_ContributeMyProfileActivity.MyProfileActivitySubcomponent.Builder get() {
        return new MyProfileActivitySubcomponentBuilder();
      }
    };
    this.addFriendsActivitySubcomponentBuilderProvider = new Provider<ActivityModule_ContributeAddFriendsActivity.AddFriendsActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_ContributeAddFriendsActivity.AddFriendsActivitySubcomponent.Builder get() {
        return new AddFriendsActivitySubcomponentBuilder();
      }
    };
    this.trackerActivitySubcomponentBuilderProvider = new Provider<ActivityModule_ContributeTrackerActivity.TrackerActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_ContributeTrackerActivity.TrackerActivitySubcomponent.Builder get() {
        return new TrackerActivitySubcomponentBuilder();
      }
    };
    this.myPostActivitySubcomponentBuilderProvider = new Provider<ActivityModule_ContributeMyPostActivity.MyPostActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_ContributeMyPostActivity.MyPostActivitySubcomponent.Builder get() {
        return new MyPostActivitySubcomponentBuilder();
      }
    };
    this.myPostDetailsActivitySubcomponentBuilderProvider = new Provider<ActivityModule_ContributeMyPostDetailsActivity.MyPostDetailsActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_ContributeMyPostDetailsActivity.MyPostDetailsActivitySubcomponent.Builder get() {
        return new MyPostDetailsActivitySubcomponentBuilder();
      }
    };
    this.notificationSettingsActivitySubcomponentBuilderProvider = new Provider<ActivityModule_ContributeNotificationSettingsActivity.NotificationSettingsActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_ContributeNotificationSettingsActivity.NotificationSettingsActivitySubcomponent.Builder get() {
        return new NotificationSettingsActivitySubcomponentBuilder();
      }
    };
    this.notificationActivitySubcomponentBuilderProvider = new Provider<ActivityModule_ContributeNotificationActivity.NotificationActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_ContributeNotificationActivity.NotificationActivitySubcomponent.Builder get() {
        return new NotificationActivitySubcomponentBuilder();
      }
    };
    this.trackerRequestScreenSubcomponentBuilderProvider = new Provider<ActivityModule_TrackRequestnActivity.TrackerRequestScreenSubcomponent.Builder>() {
      @Override
      public ActivityModule_TrackRequestnActivity.TrackerRequestScreenSubcomponent.Builder get() {
        return new TrackerRequestScreenSubcomponentBuilder();
      }
    };
    this.settingsActivitySubcomponentBuilderProvider = new Provider<ActivityModule_ContributeSettingsActivity.SettingsActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_ContributeSettingsActivity.SettingsActivitySubcomponent.Builder get() {
        return new SettingsActivitySubcomponentBuilder();
      }
    };
    this.helpActivitySubcomponentBuilderProvider = new Provider<ActivityModule_ContributeHelpActivity.HelpActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_ContributeHelpActivity.HelpActivitySubcomponent.Builder get() {
        return new HelpActivitySubcomponentBuilder();
      }
    };
    this.languageActivitySubcomponentBuilderProvider = new Provider<ActivityModule_ContributeLanguageActivity.LanguageActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_ContributeLanguageActivity.LanguageActivitySubcomponent.Builder get() {
        return new LanguageActivitySubcomponentBuilder();
      }
    };
    this.forgotPasswordActivitySubcomponentBuilderProvider = new Provider<ActivityModule_ContributeForgotPasswordActivity.ForgotPasswordActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_ContributeForgotPasswordActivity.ForgotPasswordActivitySubcomponent.Builder get() {
        return new ForgotPasswordActivitySubcomponentBuilder();
      }
    };
    this.helpDetailActivitySubcomponentBuilderProvider = new Provider<ActivityModule_ContributeHelpDetailActivity.HelpDetailActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_ContributeHelpDetailActivity.HelpDetailActivitySubcomponent.Builder get() {
        return new HelpDetailActivitySubcomponentBuilder();
      }
    };
    this.signUpWithEmailActivitySubcomponentBuilderProvider = new Provider<ActivityModule_ContributeSignUpWithEmailActivity.SignUpWithEmailActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_ContributeSignUpWithEmailActivity.SignUpWithEmailActivitySubcomponent.Builder get() {
        return new SignUpWithEmailActivitySubcomponentBuilder();
      }
    };
    this.domesticResourcesActivitySubcomponentBuilderProvider = new Provider<ActivityModule_ContributeDomesticResourcesActivity.DomesticResourcesActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_ContributeDomesticResourcesActivity.DomesticResourcesActivitySubcomponent.Builder get() {
        return new DomesticResourcesActivitySubcomponentBuilder();
      }
    };
    this.nearbyActivitySubcomponentBuilderProvider = new Provider<ActivityModule_ContributeNearbyActivity.NearbyActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_ContributeNearbyActivity.NearbyActivitySubcomponent.Builder get() {
        return new NearbyActivitySubcomponentBuilder();
      }
    };
    this.nearbyRatingActivitySubcomponentBuilderProvider = new Provider<ActivityModule_ContributeNearbyRatingsActivity.NearbyRatingActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_ContributeNearbyRatingsActivity.NearbyRatingActivitySubcomponent.Builder get() {
        return new NearbyRatingActivitySubcomponentBuilder();
      }
    };
    this.findSupportActivitySubcomponentBuilderProvider = new Provider<ActivityModule_ContributeFindSupportActivity.FindSupportActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_ContributeFindSupportActivity.FindSupportActivitySubcomponent.Builder get() {
        return new FindSupportActivitySubcomponentBuilder();
      }
    };
    // Fragment builder provider. Apart from the module that declares its subcomponent type, it
    // follows the same pattern as the activity providers above.
    this.trackMeFragmentSubcomponentBuilderProvider = new Provider<FragmentModule_ContributeTrackMeFragment.TrackMeFragmentSubcomponent.Builder>() {
      @Override
      public FragmentModule_ContributeTrackMeFragment.TrackMeFragmentSubcomponent.Builder get() {
        return new TrackMeFragmentSubcomponentBuilder();
      }
    };
    this.trackOtherFragmentSubcomponentBuilderProvider = new Provider<FragmentModule_ContributeTrackOtherFragment.TrackOtherFragmentSubcomponent.Builder>() {
      @Override
      public FragmentModule_ContributeTrackOtherFragment.TrackOtherFragmentSubcomponent.Builder get() {
        return new TrackOtherFragmentSubcomponentBuilder();
      }
    };
    // Service builder provider. Its subcomponent is the only one here that does not set the
    // view-model factory.
    this.startTrackingInForgroundSubcomponentBuilderProvider = new Provider<ServiceBuilderModule_ContributeStartTrackingService.StartTrackingInForgroundSubcomponent.Builder>() {
      @Override
      public ServiceBuilderModule_ContributeStartTrackingService.StartTrackingInForgroundSubcomponent.Builder get() {
        return new StartTrackingInForgroundSubcomponentBuilder();
      }
    };
    // Assigned before both client providers because each client factory takes it as an argument.
    // Being DoubleCheck-wrapped, any number of get() calls on it yield one interceptor object.
    this.provideLoggingInterceptorProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideLoggingInterceptorFactory.create(networkModuleParam));
    // Client, then Retrofit, then ApiInterface: each provider is assigned just before the step
    // that needs it. Example: the first call to provideApiInterfaceProvider.get() calls
    // provideRetrofitProvider.get(), which calls provideOkHttpClientProvider.get(), which calls
    // the interceptor's get(), building all four once. A second repository then gets the cached
    // ApiInterface without rebuilding anything.
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideOkHttpClientFactory.create(
                networkModuleParam, provideLoggingInterceptorProvider));
    this.provideRetrofitProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideRetrofitFactory.create(
                networkModuleParam, provideOkHttpClientProvider));
    this.provideApiInterfaceProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideApiInterfaceFactory.create(
                networkModuleParam, provideRetrofitProvider));
    // Signup stack, fed only by the main ApiInterface. Asking the view model provider makes it ask
    // its use case provider, which asks its repository provider, so the chain runs top-down on
    // demand.
    this.signupRepositoryProvider = SignupRepository_Factory.create(provideApiInterfaceProvider);
    this.signupUseCaseProvider = SignupUseCase_Factory.create(signupRepositoryProvider);
    this.signupViewModelProvider = SignupViewModel_Factory.create(signupUseCaseProvider);
    // Verify-code stack, built the same way from the main ApiInterface.
    this.verifyCodeRepositoryProvider = VerifyCodeRepository_Factory.create(provideApiInterfaceProvider);
    this.verifyCodeUseCaseProvider = VerifyCodeUseCase_Factory.create(verifyCodeRepositoryProvider);
    this.verifyCodeViewModelProvider = VerifyCodeViewModel_Factory.create(verifyCodeUseCaseProvider);
    // Phone-login stack, main ApiInterface only.
    this.loginPhoneRepositoryProvider = LoginPhoneRepository_Factory.create(provideApiInterfaceProvider);
    this.loginPhoneUseCaseProvider = LoginPhoneUseCase_Factory.create(loginPhoneRepositoryProvider);
    this.loginPhoneViewModelProvider = LoginPhoneViewModel_Factory.create(loginPhoneUseCaseProvider);
    // Email-login stack, main ApiInterface only.
    this.loginEmailRepositoryProvider = LoginEmailRepository_Factory.create(provideApiInterfaceProvider);
    this.loginEmailUseCaseProvider = LoginEmailUseCase_Factory.create(loginEmailRepositoryProvider);
    this.loginEmailViewModelProvider = LoginEmailViewModel_Factory.create(loginEmailUseCaseProvider);
    // Onboarding stack, main ApiInterface only.
    this.onboardingRepositoryProvider = OnboardingRepository_Factory.create(provideApiInterfaceProvider);
    this.onboardingUseCaseProvider = OnboardingUseCase_Factory.create(onboardingRepositoryProvider);
    this.onboardingViewModelProvider = OnboardingViewModel_Factory.create(onboardingUseCaseProvider);
    // The score chain sits here, after the onboarding providers and before
    // mapInterfaceRepositoryProvider, the first factory that takes
    // provideApiInterfaceScoreProvider. Moving it below that consumer would pass a null provider
    // to MapInterfaceRepository_Factory.
    this.provideOkHttpClientScoreProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideOkHttpClientScoreFactory.create(
                networkModuleParam, provideLoggingInterceptorProvider));
    this.provideRetrofitScoreProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideRetrofitScoreFactory.create(
                networkModuleParam, provideOkHttpClientScoreProvider));
    this.provideApiInterfaceScoreProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideApiInterfaceScoreFactory.create(
                networkModuleParam, provideRetrofitScoreProvider));
    // Repositories that take two API arguments get the main interface first and the score
    // interface second. Swapping them would still compile, because both have type ApiInterface, so
    // this order must match the repository's constructor.
    this.mapInterfaceRepositoryProvider =
        MapInterfaceRepository_Factory.create(
            provideApiInterfaceProvider, provideApiInterfaceScoreProvider);
    this.mapInterfaceUseCaseProvider = MapInterfaceUseCase_Factory.create(mapInterfaceRepositoryProvider);
    this.mapInterfaceViewModelProvider =
        MapInterfaceViewModel_Factory.create(mapInterfaceUseCaseProvider);
    // HomeRepository also takes both interfaces. It feeds HomeUseCase and, separately,
    // EditMapUseCase.
    this.homeRepositoryProvider =
        HomeRepository_Factory.create(
            provideApiInterfaceProvider, provideApiInterfaceScoreProvider);
    // homeUseCaseProvider feeds five view models: Home, Dash, SupportCategory, ReviewSafetiScore
    // and ReviewSafetiScoreDetail. A change to HomeUseCase's constructor reaches all five.
    this.homeUseCaseProvider = HomeUseCase_Factory.create(homeRepositoryProvider);
    this.homeViewModelProvider = HomeViewModel_Factory.create(homeUseCaseProvider);
    this.dashViewModelProvider = DashViewModel_Factory.create(homeUseCaseProvider);
    // SubCatRepository and SubCatUseCase take only the main API and back the support-info and
    // support-subcategory view models.
    this.subCatRepositoryProvider = SubCatRepository_Factory.create(provideApiInterfaceProvider);
    this.subCatUseCaseProvider = SubCatUseCase_Factory.create(subCatRepositoryProvider);
    this.supportInfoViewModelProvider = SupportInfoViewModel_Factory.create(subCatUseCaseProvider);
    this.supportSubCategoryViewModelProvider =
        SupportSubCategoryViewModel_Factory.create(subCatUseCaseProvider);
    this.supportCategoryViewModelProvider =
        SupportCategoryViewModel_Factory.create(homeUseCaseProvider);
    // EditMapUseCase takes the repository provider directly rather than HomeUseCase, so it shares
    // HomeRepository's dependencies, both API interfaces, with HomeUseCase.
    this.editMapUseCaseProvider = EditMapUseCase_Factory.create(homeRepositoryProvider);
    this.editMapViewModelProvider = EditMapViewModel_Factory.create(editMapUseCaseProvider);
    // Quick-audit repository, also taking main then score interface.
    this.quickAuditInterfaceRepositoryProvider =
        QuickAuditInterfaceRepository_Factory.create(provideApiInterfaceProvider, provideApiInterfaceScoreProvider);
    this.quickAuditInterfaceUseCaseProvider =
        QuickAuditInterfaceUseCase_Factory.create(quickAuditInterfaceRepositoryProvider);
    this.quickSafetyAuditViewModelProvider =
        QuickSafetyAuditViewModel_Factory.create(quickAuditInterfaceUseCaseProvider);
    // The two review view models both use homeUseCaseProvider, so neither has a dedicated
    // repository.
    this.reviewSafetiScoreViewModelProvider = ReviewSafetiScoreViewModel_Factory.create(homeUseCaseProvider);
    this.reviewSafetiScoreDetailViewModelProvider =
        ReviewSafetiScoreDetailViewModel_Factory.create(homeUseCaseProvider);
    // The application object comes from AppModule and is cached. It must be assigned before
    // provideAppDatabaseProvider, whose factory takes it, and that in turn before
    // provideAuditDaoProvider.
    this.provideMyEvteNorAppProvider =
        DoubleCheck.provider(AppModule_ProvideMyEvteNorAppFactory.create(appModuleParam));
    this.provideAppDatabaseProvider =
        DoubleCheck.provider(
            StorageModule_ProvideAppDatabaseFactory.create(
                storageModuleParam, provideMyEvteNorAppProvider));
    this.provideAuditDaoProvider =
        DoubleCheck.provider(
            StorageModule_ProvideAuditDaoFactory.create(
                storageModuleParam, provideAppDatabaseProvider));
    // The safety-audit repository combines the main API with the local AuditDao. If no DAO
    // consumer ran earlier, its first get() triggers creation of the cached application object,
    // AppDatabase and AuditDao in that order.
    this.safetyAuditRepositoryProvider =
        SafetyAuditRepository_Factory.create(provideApiInterfaceProvider, provideAuditDaoProvider);
    this.safetyAuditUseCaseProvider = SafetyAuditUseCase_Factory.create(safetyAuditRepositoryProvider);
    this.safetyAuditViewModelProvider = SafetyAuditViewModel_Factory.create(safetyAuditUseCaseProvider);
    // The find-safer-route repository is the only repository here that takes the score interface
    // alone.
    this.findSaferRouteRepositoryProvider =
        FindSaferRouteRepository_Factory.create(provideApiInterfaceScoreProvider);
    this.findSaferRouteUseCaseProvider =
        FindSaferRouteUseCase_Factory.create(findSaferRouteRepositoryProvider);
    this.findSafeRouteViewModelProvider =
        FindSafeRouteViewModel_Factory.create(findSaferRouteUseCaseProvider);
    // Comments stack, main ApiInterface only.
    this.commentsRepositoryProvider = CommentsRepository_Factory.create(provideApiInterfaceProvider);
    this.commentsUseCaseProvider = CommentsUseCase_Factory.create(commentsRepositoryProvider);
    this.commentsViewModelProvider = CommentsViewModel_Factory.create(commentsUseCaseProvider);
    // Search-place repository takes both interfaces, main first.
    this.searchPlaceRepositoryProvider =
        SearchPlaceRepository_Factory.create(provideApiInterfaceProvider, provideApiInterfaceScoreProvider);
    this.searchPlaceUseCaseProvider =
        SearchPlaceUseCase_Factory.create(searchPlaceRepositoryProvider);
    this.searchPlaceViewModelProvider =
        SearchPlaceViewModel_Factory.create(searchPlaceUseCaseProvider);
    // myProfileUseCaseProvider feeds both MyProfileViewModel and MyUserProfileViewModel.
    this.myProfileRepositoryProvider = MyProfileRepository_Factory.create(provideApiInterfaceProvider);
    this.myProfileUseCaseProvider = MyProfileUseCase_Factory.create(myProfileRepositoryProvider);
    this.myProfileViewModelProvider = MyProfileViewModel_Factory.create(myProfileUseCaseProvider);
    // Updates stack, main ApiInterface only. Its view model type is the one imported from the
    // data.model package.
    this.updatesRepositoryProvider = UpdatesRepository_Factory.create(provideApiInterfaceProvider);
    this.updatesUseCaseProvider = UpdatesUseCase_Factory.create(updatesRepositoryProvider);
    this.updatesViewModelProvider = UpdatesViewModel_Factory.create(updatesUseCaseProvider);
    // Add-friends stack, main ApiInterface only.
    this.addFriendsRepositoryProvider = AddFriendsRepository_Factory.create(provideApiInterfaceProvider);
    this.addFriendsUseCaseProvider = AddFriendsUseCase_Factory.create(addFriendsRepositoryProvider);
    this.addFriendsViewModelProvider = AddFriendsViewModel_Factory.create(addFriendsUseCaseProvider);
    // Track-friends repository takes both interfaces. Its use case provider later feeds the
    // Tracker, TrackMe and TrackOther view models, each together with firebaseHelperProvider.
    this.trackFriendsRepositoryProvider =
        TrackFriendsRepository_Factory.create(
            provideApiInterfaceProvider, provideApiInterfaceScoreProvider);
    this.trackFriendsUseCaseProvider =
        TrackFriendsUseCase_Factory.create(trackFriendsRepositoryProvider);
    // The FirebaseDatabase provider is assigned just before its first consumer,
    // firebaseHelperProvider. getFirebaseHelper also reads it, but only when the service is
    // injected, after construction is complete.
    this.provideFirebaseDatabaseProvider =
        DoubleCheck.provider(AppModule_ProvideFirebaseDatabaseFactory.create(appModuleParam));
    // Unscoped FirebaseHelper provider over the cached database. The tracker view models each
    // receive this provider.
    this.firebaseHelperProvider =
        FirebaseHelper_Factory.create(provideFirebaseDatabaseProvider);
    this.trackerViewModelProvider =
        TrackerViewModel_Factory.create(trackFriendsUseCaseProvider, firebaseHelperProvider);
    // The my-post repository combines the main API with the shared AuditDao. myPostUseCaseProvider
    // feeds four view models: MyPost, MyPostDetails, Help and HelpDetails.
    this.myPostRepositoryProvider =
        MyPostRepository_Factory.create(provideApiInterfaceProvider, provideAuditDaoProvider);
    this.myPostUseCaseProvider = MyPostUseCase_Factory.create(myPostRepositoryProvider);
    this.myPostViewModelProvider = MyPostViewModel_Factory.create(myPostUseCaseProvider);
    // NotificationRepository feeds a use case named NotificationSettingsUseCase, which feeds
    // NotificationsViewModel; the three names differ, but they form one chain.
    this.notificationRepositoryProvider =
        NotificationRepository_Factory.create(provideApiInterfaceProvider);
    this.notificationSettingsUseCaseProvider =
        NotificationSettingsUseCase_Factory.create(notificationRepositoryProvider);
    this.notificationsViewModelProvider =
        NotificationsViewModel_Factory.create(notificationSettingsUseCaseProvider);
    this.myPostDetailsViewModelProvider =
        MyPostDetailsViewModel_Factory.create(myPostUseCaseProvider);
    // Settings stack, main ApiInterface only.
    this.settingsRepositoryProvider = SettingsRepository_Factory.create(provideApiInterfaceProvider);
    this.settingsUseCaseProvider = SettingsUseCase_Factory.create(settingsRepositoryProvider);
    this.settingsViewModelProvider = SettingsViewModel_Factory.create(settingsUseCaseProvider);
    // HelpViewModel is built from myPostUseCaseProvider and has no help-specific use case.
    this.helpViewModelProvider = HelpViewModel_Factory.create(myPostUseCaseProvider);
    this.myUserProfileViewModelProvider =
        MyUserProfileViewModel_Factory.create(myProfileUseCaseProvider);
    // LanguageViewModel's factory takes no dependencies.
    this.languageViewModelProvider = LanguageViewModel_Factory.create();
    // Forgot-password stack, main ApiInterface only.
    this.forgotPasswordRepositoryProvider =
        ForgotPasswordRepository_Factory.create(provideApiInterfaceProvider);
    this.forgotPasswordUseCaseProvider =
        ForgotPasswordUseCase_Factory.create(forgotPasswordRepositoryProvider);
    this.forgotPasswordViewModelProvider =
        ForgotPasswordViewModel_Factory.create(forgotPasswordUseCaseProvider);
    // HelpDetailsViewModel also uses myPostUseCaseProvider.
    this.helpDetailsViewModelProvider = HelpDetailsViewModel_Factory.create(myPostUseCaseProvider);
    // Sign-up-with-email stack, main ApiInterface only.
    this.signUpWithEmailRepositoryProvider =
        SignUpWithEmailRepository_Factory.create(provideApiInterfaceProvider);
    this.signUpWithEmailUseCaseProvider =
        SignUpWithEmailUseCase_Factory.create(signUpWithEmailRepositoryProvider);
    this.signUpWithEmailViewModelProvider =
        SignUpWithEmailViewModel_Factory.create(signUpWithEmailUseCaseProvider);
    // Domestic-resources stack, main ApiInterface only. It is the last step of initialize;
    // everything after it depends on fields assigned above.
    this.domesticResourcesRepositoryProvider =
        DomesticResourcesRepository_Factory.create(provideApiInterfaceProvider);
    this.domesticResourcesUseCaseProvider =
        DomesticResourcesUseCase_Factory.create(domesticResourcesRepositoryProvider);
    this.domesticResourceViewModelProvider =
        DomesticResourceViewModel_Factory.create(domesticResourcesUseCaseProvider);
  }

  // Second half of the wiring; it must run after initialize. It completes the last view models,
  // then builds the view-model map and the cached factory on top of every view-model provider.
  private void initialize2(final NetworkModule networkModuleParam,
      final StorageModule storageModuleParam, final AppModule appModuleParam) {
    // TrackMe and TrackOther view models share trackFriendsUseCaseProvider and
    // firebaseHelperProvider with TrackerViewModel, so the three are built from identical
    // dependencies.
    this.trackMeViewModelProvider =
        TrackMeViewModel_Factory.create(trackFriendsUseCaseProvider, firebaseHelperProvider);
    this.trackOtherViewModelProvider =
        TrackOtherViewModel_Factory.create(trackFriendsUseCaseProvider, firebaseHelperProvider);
    this.nearbyViewModelProvider = NearbyViewModel_Factory.create();
    // Find-support stack, main ApiInterface only. It must be assigned before the map below, which
    // takes findSupportViewModelProvider.
    this.findSupportRepositoryProvider =
        FindSupportRepository_Factory.create(provideApiInterfaceProvider);
    this.findSupportUseCaseProvider = FindSupportUseCase_Factory.create(findSupportRepositoryProvider);
    this.findSupportViewModelProvider =
        FindSupportViewModel_Factory.create(findSupportUseCaseProvider);
    // Map keyed by ViewModel class with 38 entries; 38 is the size hint and equals the put count.
    // Each put stores the field's current value, so every view-model provider must already be
    // assigned. Example: a lookup of HomeViewModel.class yields homeViewModelProvider, whose get()
    // asks homeUseCaseProvider, then homeRepositoryProvider, then both cached API interfaces.
    this.mapOfClassOfAndProviderOfViewModelProvider =
        MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(38)
            .put(SignupViewModel.class, (Provider) signupViewModelProvider)
            .put(VerifyCodeViewModel.class, (Provider) verifyCodeViewModelProvider)
            .put(LoginPhoneViewModel.class, (Provider) loginPhoneViewModelProvider)
            .put(LoginEmailViewModel.class, (Provider) loginEmailViewModelProvider)
            .put(OnboardingViewModel.class, (Provider) onboardingViewModelProvider)
            .put(MapInterfaceViewModel.class, (Provider) mapInterfaceViewModelProvider)
            .put(HomeViewModel.class, (Provider) homeViewModelProvider)
            .put(DashViewModel.class, (Provider) dashViewModelProvider)
            .put(SupportInfoViewModel.class, (Provider) supportInfoViewModelProvider)
            .put(SupportSubCategoryViewModel.class, (Provider) supportSubCategoryViewModelProvider)
            .put(SupportCategoryViewModel.class, (Provider) supportCategoryViewModelProvider)
            .put(EditMapViewModel.class, (Provider) editMapViewModelProvider)
            .put(QuickSafetyAuditViewModel.class, (Provider) quickSafetyAuditViewModelProvider)
            .put(ReviewSafetiScoreViewModel.class, (Provider) reviewSafetiScoreViewModelProvider)
            .put(ReviewSafetiScoreDetailViewModel.class, (Provider) reviewSafetiScoreDetailViewModelProvider)
            .put(SafetyAuditViewModel.class, (Provider) safetyAuditViewModelProvider)
            .put(FindSafeRouteViewModel.class, (Provider) findSafeRouteViewModelProvider)
            .put(CommentsViewModel.class, (Provider) commentsViewModelProvider)
            .put(SearchPlaceViewModel.class, (Provider) searchPlaceViewModelProvider)
            .put(MyProfileViewModel.class, (Provider) myProfileViewModelProvider)
            .put(UpdatesViewModel.class, (Provider) updatesViewModelProvider)
            .put(AddFriendsViewModel.class, (Provider) addFriendsViewModelProvider)
            .put(TrackerViewModel.class, (Provider) trackerViewModelProvider)
            .put(MyPostViewModel.class, (Provider) myPostViewModelProvider)
            .put(NotificationsViewModel.class, (Provider) notificationsViewModelProvider)
            .put(MyPostDetailsViewModel.class, (Provider) myPostDetailsViewModelProvider)
            .put(SettingsViewModel.class, (Provider) settingsViewModelProvider)
            .put(HelpViewModel.class, (Provider) helpViewModelProvider)
            .put(MyUserProfileViewModel.class, (Provider) myUserProfileViewModelProvider)
            .put(LanguageViewModel.class, (Provider) languageViewModelProvider)
            .put(ForgotPasswordViewModel.class, (Provider) forgotPasswordViewModelProvider)
            .put(HelpDetailsViewModel.class, (Provider) helpDetailsViewModelProvider)
            .put(SignUpWithEmailViewModel.class, (Provider) signUpWithEmailViewModelProvider)
            .put(DomesticResourceViewModel.class, (Provider) domesticResourceViewModelProvider)
            .put(TrackMeViewModel.class, (Provider) trackMeViewModelProvider)
            .put(TrackOtherViewModel.class, (Provider) trackOtherViewModelProvider)
            .put(NearbyViewModel.class, (Provider) nearbyViewModelProvider)
            .put(FindSupportViewModel.class, (Provider) findSupportViewModelProvider)
            .build();

    // The raw cast lets the map provider go to DaggerViewModelFactory_Factory without a generic
    // type check. DoubleCheck makes the factory a single instance for this component, created on
    // the first activity or fragment injection, because those inject methods are its only callers.
    this.daggerViewModelFactoryProvider =
        DoubleCheck.provider(
            DaggerViewModelFactory_Factory.create(
                (Provider)
                    mapOfClassOfAndProviderOfViewModelProvider));
  }

  // Entry point for the application object. The three dispatching injectors set here are the only
  // route in this component to the 42 subcomponent builders, because the class-keyed map is built
  // only inside their getters.
  @Override
  public void inject(MyEvteNorApplication application) {
    injectMyEvteNorApplication(application);
  }

  // Builds three separate dispatching injectors, each with its own copy of the 42-entry map, and
  // assigns them in activity, fragment, service order; no step depends on another. The setter name
  // injectServicetInjector is used as it stands. The same instance is returned.
  private MyEvteNorApplication injectMyEvteNorApplication(MyEvteNorApplication instance) {
    MyEvteNorApplication_MembersInjector.injectActivityInjector(instance, getDispatchingAndroidInjectorOfActivity());
    MyEvteNorApplication_MembersInjector.injectFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    MyEvteNorApplication_MembersInjector.injectServicetInjector(instance, getDispatchingAndroidInjectorOfService());
    return instance;
  }

  // Builder for the SignupActivity subcomponent, made fresh for each injection by
  // signupActivitySubcomponentBuilderProvider. The dispatching injector seeds it with the
  // activity, then calls build. seedInstance rejects null with NullPointerException, and build
  // without a seed throws IllegalStateException from checkBuilderRequirement.
  private final class SignupActivitySubcomponentBuilder extends ActivityModule_ContributeSignupActivity.SignupActivitySubcomponent.Builder {
    private SignupActivity seedInstance;

    @Override
    public void seedInstance(SignupActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ActivityModule_ContributeSignupActivity.SignupActivitySubcomponent build() {
      // Guards against build being called before seedInstance, for example when a caller uses the
      // builder directly instead of going through the dispatching injector.
      Preconditions.checkBuilderRequirement(seedInstance, SignupActivity.class);
      return new SignupActivitySubcomponentImpl(seedInstance);
    }
  }

  // Per-injection subcomponent. It reads daggerViewModelFactoryProvider from the enclosing
  // component, so every SignupActivity instance receives the same cached factory.
  private final class SignupActivitySubcomponentImpl implements ActivityModule_ContributeSignupActivity.SignupActivitySubcomponent {
    private SignupActivitySubcomponentImpl(SignupActivity instance) {
    }

    @Override
    public void inject(SignupActivity instance) {
      injectSignupActivity(instance);
    }

    /**
     * Trace: a lookup of SignupActivity.class calls
     * signupActivitySubcomponentBuilderProvider.get(), then seedInstance, build, this impl's
     * inject, and finally this method. The first such call from any screen creates the
     * DaggerViewModelFactory; later calls get the cached one. The casts only restate known types.
     */
    private SignupActivity injectSignupActivity(SignupActivity instance) {
      SignupActivity_MembersInjector.injectMViewModelFactory((SignupActivity) instance, (DaggerViewModelFactory) daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  // VerifyCodeActivity builder. Its seed is kept only until build passes it to the subcomponent,
  // so each injection needs a new builder from the provider.
  private final class VerifyCodeActivitySubcomponentBuilder extends ActivityModule_ContributeVerifyCodeActivity.VerifyCodeActivitySubcomponent.Builder {
    private VerifyCodeActivity seedInstance;

    @Override
    public void seedInstance(VerifyCodeActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ActivityModule_ContributeVerifyCodeActivity.VerifyCodeActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, VerifyCodeActivity.class);
      return new VerifyCodeActivitySubcomponentImpl(seedInstance);
    }
  }

  private final class VerifyCodeActivitySubcomponentImpl implements ActivityModule_ContributeVerifyCodeActivity.VerifyCodeActivitySubcomponent {
    private VerifyCodeActivitySubcomponentImpl(VerifyCodeActivity instance) {
    }

    @Override
    public void inject(VerifyCodeActivity instance) {
      injectVerifyCodeActivity(instance);
    }

    /**
     * Sets the VerifyCodeActivity's factory field through its members injector. The factory it
     * receives was built with the whole 38-entry view-model map.
     */
    private VerifyCodeActivity injectVerifyCodeActivity(VerifyCodeActivity instance) {
      VerifyCodeActivity_MembersInjector.injectMViewModelFactory((VerifyCodeActivity) instance, (DaggerViewModelFactory) daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  // LoginPhoneActivity builder, keyed under LoginPhoneActivity.class in the class-keyed map.
  private final class LoginPhoneActivitySubcomponentBuilder extends ActivityModule_ContributeLoginPhoneActivity.LoginPhoneActivitySubcomponent.Builder {
    private LoginPhoneActivity seedInstance;

    @Override
    public void seedInstance(LoginPhoneActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ActivityModule_ContributeLoginPhoneActivity.LoginPhoneActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, LoginPhoneActivity.class);
      return new LoginPhoneActivitySubcomponentImpl(seedInstance);
    }
  }

  private final class LoginPhoneActivitySubcomponentImpl implements ActivityModule_ContributeLoginPhoneActivity.LoginPhoneActivitySubcomponent {
    private LoginPhoneActivitySubcomponentImpl(LoginPhoneActivity instance) {
    }

    @Override
    public void inject(LoginPhoneActivity instance) {
      injectLoginPhoneActivity(instance);
    }

    /**
     * Gives the phone-login activity the shared factory; a second LoginPhoneActivity instance, for
     * example after recreation, receives the same object.
     */
    private LoginPhoneActivity injectLoginPhoneActivity(LoginPhoneActivity instance) {
      LoginPhoneActivity_MembersInjector.injectMViewModelFactory((LoginPhoneActivity) instance, (DaggerViewModelFactory) daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Builder for UpdatesActivity, declared through ActivityModule_ContributeUpdateActivity; the
  // module's name and the activity's name differ by one letter.
  private final class UpdatesActivitySubcomponentBuilder extends ActivityModule_ContributeUpdateActivity.UpdatesActivitySubcomponent.Builder {
    private UpdatesActivity seedInstance;

    @Override
    public void seedInstance(UpdatesActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ActivityModule_ContributeUpdateActivity.UpdatesActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, UpdatesActivity.class);
      return new UpdatesActivitySubcomponentImpl(seedInstance);
    }
  }

  private final class UpdatesActivitySubcomponentImpl implements ActivityModule_ContributeUpdateActivity.UpdatesActivitySubcomponent {
    private UpdatesActivitySubcomponentImpl(UpdatesActivity instance) {
    }

    @Override
    public void inject(UpdatesActivity instance) {
      injectUpdatesActivity(instance);
    }

    /**
     * Sets the UpdatesActivity's factory. The view model it can produce for updates comes from
     * updatesViewModelProvider in the map, which is built on request.
     */
    private UpdatesActivity injectUpdatesActivity(UpdatesActivity instance) {
      UpdatesActivity_MembersInjector.injectMViewModelFactory((UpdatesActivity) instance, (DaggerViewModelFactory) daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  // LoginEmailActivity builder; same seed-then-build rules as the other activity builders.
  private final class LoginEmailActivitySubcomponentBuilder extends ActivityModule_ContributeLoginEmailActivity.LoginEmailActivitySubcomponent.Builder {
    private LoginEmailActivity seedInstance;

    @Override
    public void seedInstance(LoginEmailActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ActivityModule_ContributeLoginEmailActivity.LoginEmailActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, LoginEmailActivity.class);
      return new LoginEmailActivitySubcomponentImpl(seedInstance);
    }
  }

  private final class LoginEmailActivitySubcomponentImpl implements ActivityModule_ContributeLoginEmailActivity.LoginEmailActivitySubcomponent {
    private LoginEmailActivitySubcomponentImpl(LoginEmailActivity instance) {
    }

    @Override
    public void inject(LoginEmailActivity instance) {
      injectLoginEmailActivity(instance);
    }

    /**
     * The members-injector setter here is named injectMViewModelProvider, yet the value passed is
     * still the shared DaggerViewModelFactory, not a provider.
     */
    private LoginEmailActivity injectLoginEmailActivity(LoginEmailActivity instance) {
      LoginEmailActivity_MembersInjector.injectMViewModelProvider((LoginEmailActivity) instance, (DaggerViewModelFactory) daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  // OnboardingActivity builder; checkNotNull returns its argument, which is what lets the check
  // and the assignment share one statement.
  private final class OnboardingActivitySubcomponentBuilder extends ActivityModule_ContributeOnboardingActivity.OnboardingActivitySubcomponent.Builder {
    private OnboardingActivity seedInstance;

    @Override
    public void seedInstance(OnboardingActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ActivityModule_ContributeOnboardingActivity.OnboardingActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, OnboardingActivity.class);
      return new OnboardingActivitySubcomponentImpl(seedInstance);
    }
  }

  private final class OnboardingActivitySubcomponentImpl implements ActivityModule_ContributeOnboardingActivity.OnboardingActivitySubcomponent {
    private OnboardingActivitySubcomponentImpl(OnboardingActivity instance) {
    }

    @Override
    public void inject(OnboardingActivity instance) {
      injectOnboardingActivity(instance);
    }

    /**
     * Sets the onboarding activity's factory from the cached provider; this is the only dependency
     * the subcomponent sets.
     */
    private OnboardingActivity injectOnboardingActivity(OnboardingActivity instance) {
      OnboardingActivity_MembersInjector.injectMViewModelFactory((OnboardingActivity) instance, (DaggerViewModelFactory) daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  // HomeActivity builder. build returns the subcomponent through its interface type, so callers
  // see only inject.
  private final class HomeActivitySubcomponentBuilder extends ActivityModule_ContributeHomeActivity.HomeActivitySubcomponent.Builder {
    private HomeActivity seedInstance;

    @Override
    public void seedInstance(HomeActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ActivityModule_ContributeHomeActivity.HomeActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, HomeActivity.class);
      return new HomeActivitySubcomponentImpl(seedInstance);
    }
  }

  private final class HomeActivitySubcomponentImpl implements ActivityModule_ContributeHomeActivity.HomeActivitySubcomponent {
    private HomeActivitySubcomponentImpl(HomeActivity instance) {
    }

    @Override
    public void inject(HomeActivity instance) {
      injectHomeActivity(instance);
    }

    /**
     * This setter is named injectViewModelFactory without the M prefix; the value is the same
     * shared factory.
     */
    private HomeActivity injectHomeActivity(HomeActivity instance) {
      HomeActivity_MembersInjector.injectViewModelFactory((HomeActivity) instance, (DaggerViewModelFactory) daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  // MapInterfaceActivity builder, keyed under MapInterfaceActivity.class.
  private final class MapInterfaceActivitySubcomponentBuilder extends ActivityModule_ContributeMapInterfaceActivity.MapInterfaceActivitySubcomponent.Builder {
    private MapInterfaceActivity seedInstance;

    @Override
    public void seedInstance(MapInterfaceActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ActivityModule_ContributeMapInterfaceActivity.MapInterfaceActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, MapInterfaceActivity.class);
      return new MapInterfaceActivitySubcomponentImpl(seedInstance);
    }
  }

  private final class MapInterfaceActivitySubcomponentImpl implements ActivityModule_ContributeMapInterfaceActivity.MapInterfaceActivitySubcomponent {
    private MapInterfaceActivitySubcomponentImpl(MapInterfaceActivity instance) {
    }

    @Override
    public void inject(MapInterfaceActivity instance) {
      injectMapInterfaceActivity(instance);
    }

    /**
     * Sets the map-interface activity's factory via injectViewModelFactory. A view model it
     * obtains may draw on both API interfaces, through MapInterfaceRepository.
     */
    private MapInterfaceActivity injectMapInterfaceActivity(MapInterfaceActivity instance) {
      MapInterfaceActivity_MembersInjector.injectViewModelFactory((MapInterfaceActivity) instance, (DaggerViewModelFactory) daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Builder for DashboardActivty, with the class name used as declared; its map key is
  // DashboardActivty.class.
  private final class DashboardActivtySubcomponentBuilder extends ActivityModule_ContributeDashboardActivty.DashboardActivtySubcomponent.Builder {
    private DashboardActivty seedInstance;

    @Override
    public void seedInstance(DashboardActivty instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ActivityModule_ContributeDashboardActivty.DashboardActivtySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, DashboardActivty.class);
      return new DashboardActivtySubcomponentImpl(seedInstance);
    }
  }

  private final class DashboardActivtySubcomponentImpl implements ActivityModule_ContributeDashboardActivty.DashboardActivtySubcomponent {
    private DashboardActivtySubcomponentImpl(DashboardActivty instance) {
    }

    @Override
    public void inject(DashboardActivty instance) {
      injectDashboardActivty(instance);
    }

    /**
     * Sets the dashboard activity's factory. DashViewModel in the map shares homeUseCaseProvider
     * with HomeViewModel.
     */
    private DashboardActivty injectDashboardActivty(DashboardActivty instance) {
      DashboardActivty_MembersInjector.injectViewModelFactory((DashboardActivty) instance, (DaggerViewModelFactory) daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  // DelhiSupportCategoryActivity builder; a null seed is rejected immediately, before build is
  // reached.
  private final class DelhiSupportCategoryActivitySubcomponentBuilder extends ActivityModule_ContributeDelhiSupportCategoryActivity.DelhiSupportCategoryActivitySubcomponent.Builder {
    private DelhiSupportCategoryActivity seedInstance;

    @Override
    public void seedInstance(DelhiSupportCategoryActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ActivityModule_ContributeDelhiSupportCategoryActivity.DelhiSupportCategoryActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, DelhiSupportCategoryActivity.class);
      return new DelhiSupportCategoryActivitySubcomponentImpl(seedInstance);
    }
  }

  private final class DelhiSupportCategoryActivitySubcomponentImpl implements ActivityModule_ContributeDelhiSupportCategoryActivity.DelhiSupportCategoryActivitySubcomponent {
    private DelhiSupportCategoryActivitySubcomponentImpl(DelhiSupportCategoryActivity instance) {
    }

    @Override
    public void inject(DelhiSupportCategoryActivity instance) {
      injectDelhiSupportCategoryActivity(instance);
    }

    /**
     * Sets the category activity's factory. SupportCategoryViewModel in the map comes from
     * homeUseCaseProvider, not from the SubCat stack.
     */
    private DelhiSupportCategoryActivity injectDelhiSupportCategoryActivity(
        DelhiSupportCategoryActivity instance) {
      DelhiSupportCategoryActivity_MembersInjector.injectMViewModelFactory((DelhiSupportCategoryActivity) instance, (DaggerViewModelFactory) daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  // DelhiSupportSubCategoryActivity builder, keyed under its own class; it has no relation in this
  // file to the category builder beyond the shared factory.
  private final class DelhiSupportSubCategoryActivitySubcomponentBuilder extends ActivityModule_ContributeDelhiSupportSubCategoryActivity.DelhiSupportSubCategoryActivitySubcomponent.Builder {
    private DelhiSupportSubCategoryActivity seedInstance;

    @Override
    public void seedInstance(DelhiSupportSubCategoryActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ActivityModule_ContributeDelhiSupportSubCategoryActivity.DelhiSupportSubCategoryActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, DelhiSupportSubCategoryActivity.class);
      return new DelhiSupportSubCategoryActivitySubcomponentImpl(seedInstance);
    }
  }

  private final class DelhiSupportSubCategoryActivitySubcomponentImpl implements ActivityModule_ContributeDelhiSupportSubCategoryActivity.DelhiSupportSubCategoryActivitySubcomponent {
    private DelhiSupportSubCategoryActivitySubcomponentImpl(DelhiSupportSubCategoryActivity instance) {
    }

    @Override
    public void inject(DelhiSupportSubCategoryActivity instance) {
      injectDelhiSupportSubCategoryActivity(instance);
    }

    /**
     * Sets the subcategory activity's factory. SupportSubCategoryViewModel in the map comes from
     * subCatUseCaseProvider.
     */
    private DelhiSupportSubCategoryActivity injectDelhiSupportSubCategoryActivity(
        DelhiSupportSubCategoryActivity instance) {
      DelhiSupportSubCategoryActivity_MembersInjector.injectMViewModelFactory((DelhiSupportSubCategoryActivity) instance, (DaggerViewModelFactory) daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  // DelhiSupportInfoActivity builder; it follows the same seed, build and inject sequence.
  private final class DelhiSupportInfoActivitySubcomponentBuilder extends ActivityModule_ContributeDelhiSupportInfoActivity.DelhiSupportInfoActivitySubcomponent.Builder {
    private DelhiSupportInfoActivity seedInstance;

    @Override
    public void seedInstance(DelhiSupportInfoActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ActivityModule_ContributeDelhiSupportInfoActivity.DelhiSupportInfoActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, DelhiSupportInfoActivity.class);
      return new DelhiSupportInfoActivitySubcomponentImpl(seedInstance);
    }
  }

  private final class DelhiSupportInfoActivitySubcomponentImpl implements ActivityModule_ContributeDelhiSupportInfoActivity.DelhiSupportInfoActivitySubcomponent {
    private DelhiSupportInfoActivitySubcomponentImpl(DelhiSupportInfoActivity instance) {
    }

    @Override
    public void inject(DelhiSupportInfoActivity instance) {
      injectDelhiSupportInfoActivity(instance);
    }

    /**
     * Sets the info activity's factory. SupportInfoViewModel in the map also uses
     * subCatUseCaseProvider.
     */
    private DelhiSupportInfoActivity injectDelhiSupportInfoActivity(DelhiSupportInfoActivity instance) {
      DelhiSupportInfoActivity_MembersInjector.injectMViewModelFactory((DelhiSupportInfoActivity) instance, (DaggerViewModelFactory) daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  // MapEditActivity builder, declared through ActivityModule_ContributeMapEditActivty, whose name
  // is used as it stands.
  private final class MapEditActivitySubcomponentBuilder extends ActivityModule_ContributeMapEditActivty.MapEditActivitySubcomponent.Builder {
    private MapEditActivity seedInstance;

    @Override
    public void seedInstance(MapEditActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ActivityModule_ContributeMapEditActivty.MapEditActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, MapEditActivity.class);
      return new MapEditActivitySubcomponentImpl(seedInstance);
    }
  }

  private final class MapEditActivitySubcomponentImpl implements ActivityModule_ContributeMapEditActivty.MapEditActivitySubcomponent {
    private MapEditActivitySubcomponentImpl(MapEditActivity instance) {
    }

    @Override
    public void inject(MapEditActivity instance) {
      injectMapEditActivity(instance);
    }

    /**
     * Sets the map-edit activity's factory via injectViewModelFactory. EditMapViewModel in the map
     * reaches HomeRepository through EditMapUseCase.
     */
    private MapEditActivity injectMapEditActivity(MapEditActivity instance) {
      MapEditActivity_MembersInjector.injectViewModelFactory((MapEditActivity) instance, (DaggerViewModelFactory) daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Builder for MyUserProfile, whose subcomponent type is MyUserProfileSubcomponent and whose map
  // key is MyUserProfile.class.
  private final class MyUserProfileSubcomponentBuilder extends ActivityModule_ContributeMyUserProfileActivity.MyUserProfileSubcomponent.Builder {
    private MyUserProfile seedInstance;

    @Override
    public void seedInstance(MyUserProfile instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ActivityModule_ContributeMyUserProfileActivity.MyUserProfileSubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, MyUserProfile.class);
      return new MyUserProfileSubcomponentImpl(seedInstance);
    }
  }

  private final class MyUserProfileSubcomponentImpl implements ActivityModule_ContributeMyUserProfileActivity.MyUserProfileSubcomponent {
    private MyUserProfileSubcomponentImpl(MyUserProfile instance) {
    }

    @Override
    public void inject(MyUserProfile instance) {
      injectMyUserProfile(instance);
    }

    /**
     * The setter here is named injectMViewModeFactory; it receives the shared factory.
     * MyUserProfileViewModel in the map shares myProfileUseCaseProvider with MyProfileViewModel.
     */
    private MyUserProfile injectMyUserProfile(MyUserProfile instance) {
      MyUserProfile_MembersInjector.injectMViewModeFactory((MyUserProfile) instance, (DaggerViewModelFactory) daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  // ReviewSafetiscoreActivity builder, keyed under ReviewSafetiscoreActivity.class.
  private final class ReviewSafetiscoreActivitySubcomponentBuilder extends ActivityModule_ContributeReviewSafetiscoreActivity.ReviewSafetiscoreActivitySubcomponent.Builder {
    private ReviewSafetiscoreActivity seedInstance;

    @Override
    public void seedInstance(ReviewSafetiscoreActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ActivityModule_ContributeReviewSafetiscoreActivity.ReviewSafetiscoreActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, ReviewSafetiscoreActivity.class);
      return new ReviewSafetiscoreActivitySubcomponentImpl(seedInstance);
    }
  }

  private final class ReviewSafetiscoreActivitySubcomponentImpl implements ActivityModule_ContributeReviewSafetiscoreActivity.ReviewSafetiscoreActivitySubcomponent {
    private ReviewSafetiscoreActivitySubcomponentImpl(ReviewSafetiscoreActivity instance) {
    }

    @Override
    public void inject(ReviewSafetiscoreActivity instance) {
      injectReviewSafetiscoreActivity(instance);
    }

    /**
     * Sets the review activity's factory via injectViewModelFactory. ReviewSafetiScoreViewModel in
     * the map is built from homeUseCaseProvider.
     */
    private ReviewSafetiscoreActivity injectReviewSafetiscoreActivity(ReviewSafetiscoreActivity instance) {
      ReviewSafetiscoreActivity_MembersInjector.injectViewModelFactory((ReviewSafetiscoreActivity) instance, (DaggerViewModelFactory) daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  // ReviewSafetiscoreDetailActivity builder; each detail screen injection gets its own
  // subcomponent object.
  private final class ReviewSafetiscoreDetailActivitySubcomponentBuilder extends ActivityModule_ContributeReviewSafetiscoreDetailActivity.ReviewSafetiscoreDetailActivitySubcomponent.Builder {
    private ReviewSafetiscoreDetailActivity seedInstance;

    @Override
    public void seedInstance(ReviewSafetiscoreDetailActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ActivityModule_ContributeReviewSafetiscoreDetailActivity.ReviewSafetiscoreDetailActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, ReviewSafetiscoreDetailActivity.class);
      return new ReviewSafetiscoreDetailActivitySubcomponentImpl(seedInstance);
    }
  }

  private final class ReviewSafetiscoreDetailActivitySubcomponentImpl implements ActivityModule_ContributeReviewSafetiscoreDetailActivity.ReviewSafetiscoreDetailActivitySubcomponent {
    private ReviewSafetiscoreDetailActivitySubcomponentImpl(ReviewSafetiscoreDetailActivity instance) {
    }

    @Override
    public void inject(ReviewSafetiscoreDetailActivity instance) {
      injectReviewSafetiscoreDetailActivity(instance);
    }

    /**
     * Sets the review-detail activity's factory. Its detail view model in the map also comes from
     * homeUseCaseProvider.
     */
    private ReviewSafetiscoreDetailActivity injectReviewSafetiscoreDetailActivity(
        ReviewSafetiscoreDetailActivity instance) {
      ReviewSafetiscoreDetailActivity_MembersInjector.injectViewModelFactory((ReviewSafetiscoreDetailActivity) instance, (DaggerViewModelFactory) daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  // QuickSafetyAuditActivity builder, keyed under QuickSafetyAuditActivity.class.
  private final class QuickSafetyAuditActivitySubcomponentBuilder extends ActivityModule_ContributeQuickSafetyAuditActivity.QuickSafetyAuditActivitySubcomponent.Builder {
    private QuickSafetyAuditActivity seedInstance;

    @Override
    public void seedInstance(QuickSafetyAuditActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ActivityModule_ContributeQuickSafetyAuditActivity.QuickSafetyAuditActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, QuickSafetyAuditActivity.class);
      return new QuickSafetyAuditActivitySubcomponentImpl(seedInstance);
    }
  }

  private final class QuickSafetyAuditActivitySubcomponentImpl implements ActivityModule_ContributeQuickSafetyAuditActivity.QuickSafetyAuditActivitySubcomponent {
    private QuickSafetyAuditActivitySubcomponentImpl(QuickSafetyAuditActivity instance) {
    }

    @Override
    public void inject(QuickSafetyAuditActivity instance) {
      injectQuickSafetyAuditActivity(instance);
    }

    /**
     * Sets the quick-audit activity's factory. QuickSafetyAuditViewModel in the map reaches both
     * API interfaces through QuickAuditInterfaceRepository.
     */
    private QuickSafetyAuditActivity injectQuickSafetyAuditActivity(QuickSafetyAuditActivity instance) {
      QuickSafetyAuditActivity_MembersInjector.injectViewModelFactory((QuickSafetyAuditActivity) instance, (DaggerViewModelFactory) daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  // SafetyAuditActivity builder; a missing seed at build time raises IllegalStateException naming
  // SafetyAuditActivity.
  private final class SafetyAuditActivitySubcomponentBuilder extends ActivityModule_ContributeSafetyAuditActivity.SafetyAuditActivitySubcomponent.Builder {
    private SafetyAuditActivity seedInstance;

    @Override
    public void seedInstance(SafetyAuditActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ActivityModule_ContributeSafetyAuditActivity.SafetyAuditActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, SafetyAuditActivity.class);
      return new SafetyAuditActivitySubcomponentImpl(seedInstance);
    }
  }

  private final class SafetyAuditActivitySubcomponentImpl implements ActivityModule_ContributeSafetyAuditActivity.SafetyAuditActivitySubcomponent {
    private SafetyAuditActivitySubcomponentImpl(SafetyAuditActivity instance) {
    }

    @Override
    public void inject(SafetyAuditActivity instance) {
      injectSafetyAuditActivity(instance);
    }

    /**
     * Sets the safety-audit activity's factory. The safety-audit view model in the map is the one
     * that pulls in the AuditDao and so the AppDatabase.
     */
    private SafetyAuditActivity injectSafetyAuditActivity(SafetyAuditActivity instance) {
      SafetyAuditActivity_MembersInjector.injectViewModelFactory((SafetyAuditActivity) instance, (DaggerViewModelFactory) daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  // FindSaferRouteActivity builder, keyed under FindSaferRouteActivity.class.
  private final class FindSaferRouteActivitySubcomponentBuilder extends ActivityModule_ContributeFindSaferRouteActivity.FindSaferRouteActivitySubcomponent.Builder {
    private FindSaferRouteActivity seedInstance;

    @Override
    public void seedInstance(FindSaferRouteActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ActivityModule_ContributeFindSaferRouteActivity.FindSaferRouteActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, FindSaferRouteActivity.class);
      return new FindSaferRouteActivitySubcomponentImpl(seedInstance);
    }
  }

  private final class FindSaferRouteActivitySubcomponentImpl implements ActivityModule_ContributeFindSaferRouteActivity.FindSaferRouteActivitySubcomponent {
    private FindSaferRouteActivitySubcomponentImpl(FindSaferRouteActivity instance) {
    }

    @Override
    public void inject(FindSaferRouteActivity instance) {
      injectFindSaferRouteActivity(instance);
    }

    /**
     * Sets the safer-route activity's factory. FindSafeRouteViewModel in the map reaches only the
     * score API interface.
     */
    private FindSaferRouteActivity injectFindSaferRouteActivity(FindSaferRouteActivity instance) {
      FindSaferRouteActivity_MembersInjector.injectViewModelFactory((FindSaferRouteActivity) instance, (DaggerViewModelFactory) daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  // CommentsActivity builder; same null and build-order checks as its siblings.
  private final class CommentsActivitySubcomponentBuilder extends ActivityModule_ContributeCommentsActivity.CommentsActivitySubcomponent.Builder {
    private CommentsActivity seedInstance;

    @Override
    public void seedInstance(CommentsActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ActivityModule_ContributeCommentsActivity.CommentsActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, CommentsActivity.class);
      return new CommentsActivitySubcomponentImpl(seedInstance);
    }
  }

  private final class CommentsActivitySubcomponentImpl implements ActivityModule_ContributeCommentsActivity.CommentsActivitySubcomponent {
    private CommentsActivitySubcomponentImpl(CommentsActivity instance) {
    }

    @Override
    public void inject(CommentsActivity instance) {
      injectCommentsActivity(instance);
    }

    /**
     * Sets the comments activity's factory through injectMViewModelFactory.
     */
    private CommentsActivity injectCommentsActivity(CommentsActivity instance) {
      CommentsActivity_MembersInjector.injectMViewModelFactory((CommentsActivity) instance, (DaggerViewModelFactory) daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  // SearchPlaceActivity builder, keyed under SearchPlaceActivity.class.
  private final class SearchPlaceActivitySubcomponentBuilder extends ActivityModule_ContributeSearchPlaceActivity.SearchPlaceActivitySubcomponent.Builder {
    private SearchPlaceActivity seedInstance;

    @Override
    public void seedInstance(SearchPlaceActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ActivityModule_ContributeSearchPlaceActivity.SearchPlaceActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, SearchPlaceActivity.class);
      return new SearchPlaceActivitySubcomponentImpl(seedInstance);
    }
  }

  private final class SearchPlaceActivitySubcomponentImpl implements ActivityModule_ContributeSearchPlaceActivity.SearchPlaceActivitySubcomponent {
    private SearchPlaceActivitySubcomponentImpl(SearchPlaceActivity instance) {
    }

    @Override
    public void inject(SearchPlaceActivity instance) {
      injectSearchPlaceActivity(instance);
    }

    /**
     * Sets the search activity's factory. SearchPlaceViewModel in the map reaches both API
     * interfaces through its repository.
     */
    private SearchPlaceActivity injectSearchPlaceActivity(SearchPlaceActivity instance) {
      SearchPlaceActivity_MembersInjector.injectMViewModelFactory((SearchPlaceActivity) instance, (DaggerViewModelFactory) daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  // MyProfileActivity builder; seedInstance replaces any earlier seed if called twice, so only the
  // last instance is built.
  private final class MyProfileActivitySubcomponentBuilder extends ActivityModule_ContributeMyProfileActivity.MyProfileActivitySubcomponent.Builder {
    private MyProfileActivity seedInstance;

    @Override
    public void seedInstance(MyProfileActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ActivityModule_ContributeMyProfileActivity.MyProfileActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, MyProfileActivity.class);
      return new MyProfileActivitySubcomponentImpl(seedInstance);
    }
  }

  private final class MyProfileActivitySubcomponentImpl implements ActivityModule_ContributeMyProfileActivity.MyProfileActivitySubcomponent {
    private MyProfileActivitySubcomponentImpl(MyProfileActivity instance) {
    }

    @Override
    public void inject(MyProfileActivity instance) {
      injectMyProfileActivity(instance);
    }

    /**
     * The setter here is also named injectMViewModeFactory. MyProfileViewModel in the map uses
     * myProfileUseCaseProvider.
     */
    private MyProfileActivity injectMyProfileActivity(MyProfileActivity instance) {
      MyProfileActivity_MembersInjector.injectMViewModeFactory((MyProfileActivity) instance, (DaggerViewModelFactory) daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  // AddFriendsActivity builder, keyed under AddFriendsActivity.class.
  private final class AddFriendsActivitySubcomponentBuilder extends ActivityModule_ContributeAddFriendsActivity.AddFriendsActivitySubcomponent.Builder {
    private AddFriendsActivity seedInstance;

    @Override
    public void seedInstance(AddFriendsActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ActivityModule_ContributeAddFriendsActivity.AddFriendsActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, AddFriendsActivity.class);
      return new AddFriendsActivitySubcomponentImpl(seedInstance);
    }
  }

  private final class AddFriendsActivitySubcomponentImpl implements ActivityModule_ContributeAddFriendsActivity.AddFriendsActivitySubcomponent {
    private AddFriendsActivitySubcomponentImpl(AddFriendsActivity instance) {
    }

    @Override
    public void inject(AddFriendsActivity instance) {
      injectAddFriendsActivity(instance);
    }

    /**
     * Sets the add-friends activity's factory. AddFriendsViewModel in the map uses only the main
     * API.
     */
    private AddFriendsActivity injectAddFriendsActivity(AddFriendsActivity instance) {
      AddFriendsActivity_MembersInjector.injectMViewModelFactory((AddFriendsActivity) instance, (DaggerViewModelFactory) daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  // TrackerActivity builder; like every activity builder here, it is created per injection.
  private final class TrackerActivitySubcomponentBuilder extends ActivityModule_ContributeTrackerActivity.TrackerActivitySubcomponent.Builder {
    private TrackerActivity seedInstance;

    @Override
    public void seedInstance(TrackerActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ActivityModule_ContributeTrackerActivity.TrackerActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, TrackerActivity.class);
      return new TrackerActivitySubcomponentImpl(seedInstance);
    }
  }

  private final class TrackerActivitySubcomponentImpl implements ActivityModule_ContributeTrackerActivity.TrackerActivitySubcomponent {
    private TrackerActivitySubcomponentImpl(TrackerActivity instance) {
    }

    @Override
    public void inject(TrackerActivity instance) {
      injectTrackerActivity(instance);
    }

    /**
     * Sets the tracker activity's factory. TrackerViewModel in the map combines the track-friends
     * use case with a FirebaseHelper.
     */
    private TrackerActivity injectTrackerActivity(TrackerActivity instance) {
      TrackerActivity_MembersInjector.injectMViewModelFactory((TrackerActivity) instance, (DaggerViewModelFactory) daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  // MyPostActivity builder, keyed under MyPostActivity.class.
  private final class MyPostActivitySubcomponentBuilder extends ActivityModule_ContributeMyPostActivity.MyPostActivitySubcomponent.Builder {
    private MyPostActivity seedInstance;

    @Override
    public void seedInstance(MyPostActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ActivityModule_ContributeMyPostActivity.MyPostActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, MyPostActivity.class);
      return new MyPostActivitySubcomponentImpl(seedInstance);
    }
  }

  private final class MyPostActivitySubcomponentImpl implements ActivityModule_ContributeMyPostActivity.MyPostActivitySubcomponent {
    private MyPostActivitySubcomponentImpl(MyPostActivity instance) {
    }

    @Override
    public void inject(MyPostActivity instance) {
      injectMyPostActivity(instance);
    }

    /**
     * Sets the my-post activity's factory. MyPostViewModel shares myPostUseCaseProvider with three
     * other view models in the map.
     */
    private MyPostActivity injectMyPostActivity(MyPostActivity instance) {
      MyPostActivity_MembersInjector.injectMViewModelFactory((MyPostActivity) instance, (DaggerViewModelFactory) daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  // MyPostDetailsActivity builder; the seed check runs before the subcomponent is created.
  private final class MyPostDetailsActivitySubcomponentBuilder extends ActivityModule_ContributeMyPostDetailsActivity.MyPostDetailsActivitySubcomponent.Builder {
    private MyPostDetailsActivity seedInstance;

    @Override
    public void seedInstance(MyPostDetailsActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ActivityModule_ContributeMyPostDetailsActivity.MyPostDetailsActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, MyPostDetailsActivity.class);
      return new MyPostDetailsActivitySubcomponentImpl(seedInstance);
    }
  }

  private final class MyPostDetailsActivitySubcomponentImpl implements ActivityModule_ContributeMyPostDetailsActivity.MyPostDetailsActivitySubcomponent {
    private MyPostDetailsActivitySubcomponentImpl(MyPostDetailsActivity instance) {
    }

    @Override
    public void inject(MyPostDetailsActivity instance) {
      injectMyPostDetailsActivity(instance);
    }

    /**
     * Sets the post-details activity's factory. MyPostDetailsViewModel in the map is built from
     * myPostUseCaseProvider.
     */
    private MyPostDetailsActivity injectMyPostDetailsActivity(MyPostDetailsActivity instance) {
      MyPostDetailsActivity_MembersInjector.injectMViewModelFactory((MyPostDetailsActivity) instance, (DaggerViewModelFactory) daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  // NotificationSettingsActivity builder, keyed under NotificationSettingsActivity.class.
  private final class NotificationSettingsActivitySubcomponentBuilder extends ActivityModule_ContributeNotificationSettingsActivity.NotificationSettingsActivitySubcomponent.Builder {
    private NotificationSettingsActivity seedInstance;

    @Override
    public void seedInstance(NotificationSettingsActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ActivityModule_ContributeNotificationSettingsActivity.NotificationSettingsActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, NotificationSettingsActivity.class);
      return new NotificationSettingsActivitySubcomponentImpl(seedInstance);
    }
  }

  private final class NotificationSettingsActivitySubcomponentImpl implements ActivityModule_ContributeNotificationSettingsActivity.NotificationSettingsActivitySubcomponent {
    private NotificationSettingsActivitySubcomponentImpl(NotificationSettingsActivity instance) {
    }

    @Override
    public void inject(NotificationSettingsActivity instance) {
      injectNotificationSettingsActivity(instance);
    }

    /**
     * Sets the notification-settings activity's factory through injectMViewModelFactory.
     */
    private NotificationSettingsActivity injectNotificationSettingsActivity(
        NotificationSettingsActivity instance) {
      NotificationSettingsActivity_MembersInjector.injectMViewModelFactory((NotificationSettingsActivity) instance, (DaggerViewModelFactory) daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  // NotificationActivity builder, a separate key and subcomponent from the settings screen above.
  private final class NotificationActivitySubcomponentBuilder extends ActivityModule_ContributeNotificationActivity.NotificationActivitySubcomponent.Builder {
    private NotificationActivity seedInstance;

    @Override
    public void seedInstance(NotificationActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ActivityModule_ContributeNotificationActivity.NotificationActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, NotificationActivity.class);
      return new NotificationActivitySubcomponentImpl(seedInstance);
    }
  }

  private final class NotificationActivitySubcomponentImpl implements ActivityModule_ContributeNotificationActivity.NotificationActivitySubcomponent {
    private NotificationActivitySubcomponentImpl(NotificationActivity instance) {
    }

    @Override
    public void inject(NotificationActivity instance) {
      injectNotificationActivity(instance);
    }

    /**
     * Sets the notification activity's factory. NotificationsViewModel in the map comes from
     * NotificationSettingsUseCase.
     */
    private NotificationActivity injectNotificationActivity(NotificationActivity instance) {
      NotificationActivity_MembersInjector.injectMViewModelFactory((NotificationActivity) instance, (DaggerViewModelFactory) daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Builder for TrackerRequestScreen, declared through ActivityModule_TrackRequestnActivity; the
  // module name is used as it stands.
  private final class TrackerRequestScreenSubcomponentBuilder extends ActivityModule_TrackRequestnActivity.TrackerRequestScreenSubcomponent.Builder {
    private TrackerRequestScreen seedInstance;

    @Override
    public void seedInstance(TrackerRequestScreen instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ActivityModule_TrackRequestnActivity.TrackerRequestScreenSubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, TrackerRequestScreen.class);
      return new TrackerRequestScreenSubcomponentImpl(seedInstance);
    }
  }

  private final class TrackerRequestScreenSubcomponentImpl implements ActivityModule_TrackRequestnActivity.TrackerRequestScreenSubcomponent {
    private TrackerRequestScreenSubcomponentImpl(TrackerRequestScreen instance) {
    }

    @Override
    public void inject(TrackerRequestScreen instance) {
      injectTrackerRequestScreen(instance);
    }

    /**
     * Sets the request screen's factory; the same cached factory also goes to the tracker activity
     * and both tracker fragments.
     */
    private TrackerRequestScreen injectTrackerRequestScreen(TrackerRequestScreen instance) {
      TrackerRequestScreen_MembersInjector.injectMViewModelFactory((TrackerRequestScreen) instance, (DaggerViewModelFactory) daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  // SettingsActivity builder, keyed under SettingsActivity.class.
  private final class SettingsActivitySubcomponentBuilder extends ActivityModule_ContributeSettingsActivity.SettingsActivitySubcomponent.Builder {
    private SettingsActivity seedInstance;

    @Override
    public void seedInstance(SettingsActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ActivityModule_ContributeSettingsActivity.SettingsActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, SettingsActivity.class);
      return new SettingsActivitySubcomponentImpl(seedInstance);
    }
  }

  private final class SettingsActivitySubcomponentImpl implements ActivityModule_ContributeSettingsActivity.SettingsActivitySubcomponent {
    private SettingsActivitySubcomponentImpl(SettingsActivity instance) {
    }

    @Override
    public void inject(SettingsActivity instance) {
      injectSettingsActivity(instance);
    }

    /**
     * Sets the settings activity's factory. SettingsViewModel in the map uses only the main API.
     */
    private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
      SettingsActivity_MembersInjector.injectMViewModelFactory((SettingsActivity) instance, (DaggerViewModelFactory) daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  // HelpActivity builder; same seed-then-build sequence.
  private final class HelpActivitySubcomponentBuilder extends ActivityModule_ContributeHelpActivity.HelpActivitySubcomponent.Builder {
    private HelpActivity seedInstance;

    @Override
    public void seedInstance(HelpActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ActivityModule_ContributeHelpActivity.HelpActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, HelpActivity.class);
      return new HelpActivitySubcomponentImpl(seedInstance);
    }
  }

  private final class HelpActivitySubcomponentImpl implements ActivityModule_ContributeHelpActivity.HelpActivitySubcomponent {
    private HelpActivitySubcomponentImpl(HelpActivity instance) {
    }

    @Override
    public void inject(HelpActivity instance) {
      injectHelpActivity(instance);
    }

    /**
     * Sets the help activity's factory. HelpViewModel in the map is built from
     * myPostUseCaseProvider.
     */
    private HelpActivity injectHelpActivity(HelpActivity instance) {
      HelpActivity_MembersInjector.injectMViewModelFactory((HelpActivity) instance, (DaggerViewModelFactory) daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  // LanguageActivity builder, keyed under LanguageActivity.class.
  private final class LanguageActivitySubcomponentBuilder extends ActivityModule_ContributeLanguageActivity.LanguageActivitySubcomponent.Builder {
    private LanguageActivity seedInstance;

    @Override
    public void seedInstance(LanguageActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ActivityModule_ContributeLanguageActivity.LanguageActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, LanguageActivity.class);
      return new LanguageActivitySubcomponentImpl(seedInstance);
    }
  }

  private final class LanguageActivitySubcomponentImpl implements ActivityModule_ContributeLanguageActivity.LanguageActivitySubcomponent {
    private LanguageActivitySubcomponentImpl(LanguageActivity instance) {
    }

    @Override
    public void inject(LanguageActivity instance) {
      injectLanguageActivity(instance);
    }

    /**
     * Sets the language activity's factory. LanguageViewModel in the map has a factory with no
     * dependencies.
     */
    private LanguageActivity injectLanguageActivity(LanguageActivity instance) {
      LanguageActivity_MembersInjector.injectMViewModelFactory((LanguageActivity) instance, (DaggerViewModelFactory) daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  // ForgotPasswordActivity builder; a null seed fails with NullPointerException at seedInstance.
  private final class ForgotPasswordActivitySubcomponentBuilder extends ActivityModule_ContributeForgotPasswordActivity.ForgotPasswordActivitySubcomponent.Builder {
    private ForgotPasswordActivity seedInstance;

    @Override
    public void seedInstance(ForgotPasswordActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ActivityModule_ContributeForgotPasswordActivity.ForgotPasswordActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, ForgotPasswordActivity.class);
      return new ForgotPasswordActivitySubcomponentImpl(seedInstance);
    }
  }

  private final class ForgotPasswordActivitySubcomponentImpl implements ActivityModule_ContributeForgotPasswordActivity.ForgotPasswordActivitySubcomponent {
    private ForgotPasswordActivitySubcomponentImpl(ForgotPasswordActivity instance) {
    }

    @Override
    public void inject(ForgotPasswordActivity instance) {
      injectForgotPasswordActivity(instance);
    }

    /**
     * Sets the forgot-password activity's factory through injectMViewModelFactory.
     */
    private ForgotPasswordActivity injectForgotPasswordActivity(ForgotPasswordActivity instance) {
      ForgotPasswordActivity_MembersInjector.injectMViewModelFactory((ForgotPasswordActivity) instance, (DaggerViewModelFactory) daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  // HelpDetailActivity builder, keyed under HelpDetailActivity.class.
  private final class HelpDetailActivitySubcomponentBuilder extends ActivityModule_ContributeHelpDetailActivity.HelpDetailActivitySubcomponent.Builder {
    private HelpDetailActivity seedInstance;

    @Override
    public void seedInstance(HelpDetailActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ActivityModule_ContributeHelpDetailActivity.HelpDetailActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, HelpDetailActivity.class);
      return new HelpDetailActivitySubcomponentImpl(seedInstance);
    }
  }

  private final class HelpDetailActivitySubcomponentImpl implements ActivityModule_ContributeHelpDetailActivity.HelpDetailActivitySubcomponent {
    private HelpDetailActivitySubcomponentImpl(HelpDetailActivity instance) {
    }

    @Override
    public void inject(HelpDetailActivity instance) {
      injectHelpDetailActivity(instance);
    }

    /**
     * Sets the help-detail activity's factory. HelpDetailsViewModel in the map shares
     * myPostUseCaseProvider with HelpViewModel.
     */
    private HelpDetailActivity injectHelpDetailActivity(HelpDetailActivity instance) {
      HelpDetailActivity_MembersInjector.injectMViewModelFactory((HelpDetailActivity) instance, (DaggerViewModelFactory) daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  // SignUpWithEmailActivity builder, separate from the SignupActivity builder and keyed under its
  // own class.
  private final class SignUpWithEmailActivitySubcomponentBuilder extends ActivityModule_ContributeSignUpWithEmailActivity.SignUpWithEmailActivitySubcomponent.Builder {
    private SignUpWithEmailActivity seedInstance;

    @Override
    public void seedInstance(SignUpWithEmailActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ActivityModule_ContributeSignUpWithEmailActivity.SignUpWithEmailActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, SignUpWithEmailActivity.class);
      return new SignUpWithEmailActivitySubcomponentImpl(seedInstance);
    }
  }

  private final class SignUpWithEmailActivitySubcomponentImpl implements ActivityModule_ContributeSignUpWithEmailActivity.SignUpWithEmailActivitySubcomponent {
    private SignUpWithEmailActivitySubcomponentImpl(SignUpWithEmailActivity instance) {
    }

    @Override
    public void inject(SignUpWithEmailActivity instance) {
      injectSignUpWithEmailActivity(instance);
    }

    /**
     * Sets the email sign-up activity's factory through injectMViewModelFactory.
     */
    private SignUpWithEmailActivity injectSignUpWithEmailActivity(SignUpWithEmailActivity instance) {
      SignUpWithEmailActivity_MembersInjector.injectMViewModelFactory((SignUpWithEmailActivity) instance, (DaggerViewModelFactory) daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  // DomesticResourcesActivity builder, keyed under DomesticResourcesActivity.class.
  private final class DomesticResourcesActivitySubcomponentBuilder extends ActivityModule_ContributeDomesticResourcesActivity.DomesticResourcesActivitySubcomponent.Builder {
    private DomesticResourcesActivity seedInstance;

    @Override
    public void seedInstance(DomesticResourcesActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ActivityModule_ContributeDomesticResourcesActivity.DomesticResourcesActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, DomesticResourcesActivity.class);
      return new DomesticResourcesActivitySubcomponentImpl(seedInstance);
    }
  }

  private final class DomesticResourcesActivitySubcomponentImpl implements ActivityModule_ContributeDomesticResourcesActivity.DomesticResourcesActivitySubcomponent {
    private DomesticResourcesActivitySubcomponentImpl(DomesticResourcesActivity instance) {
    }

    @Override
    public void inject(DomesticResourcesActivity instance) {
      injectDomesticResourcesActivity(instance);
    }

    /**
     * Sets the domestic-resources activity's factory. DomesticResourceViewModel in the map uses
     * only the main API.
     */
    private DomesticResourcesActivity injectDomesticResourcesActivity(
        DomesticResourcesActivity instance) {
      DomesticResourcesActivity_MembersInjector.injectMViewModelFactory((DomesticResourcesActivity) instance, (DaggerViewModelFactory) daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  // NearbyActivity builder; same seed and build checks as the others.
  private final class NearbyActivitySubcomponentBuilder extends ActivityModule_ContributeNearbyActivity.NearbyActivitySubcomponent.Builder {
    private NearbyActivity seedInstance;

    @Override
    public void seedInstance(NearbyActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ActivityModule_ContributeNearbyActivity.NearbyActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, NearbyActivity.class);
      return new NearbyActivitySubcomponentImpl(seedInstance);
    }
  }

  private final class NearbyActivitySubcomponentImpl implements ActivityModule_ContributeNearbyActivity.NearbyActivitySubcomponent {
    private NearbyActivitySubcomponentImpl(NearbyActivity instance) {
    }

    @Override
    public void inject(NearbyActivity instance) {
      injectNearbyActivity(instance);
    }

    /**
     * Uses the injectMViewModeFactory setter. NearbyViewModel in the map has a factory with no
     * dependencies.
     */
    private NearbyActivity injectNearbyActivity(NearbyActivity instance) {
      NearbyActivity_MembersInjector.injectMViewModeFactory((NearbyActivity) instance, (DaggerViewModelFactory) daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  // NearbyRatingActivity builder, declared through ActivityModule_ContributeNearbyRatingsActivity
  // and keyed under NearbyRatingActivity.class.
  private final class NearbyRatingActivitySubcomponentBuilder extends ActivityModule_ContributeNearbyRatingsActivity.NearbyRatingActivitySubcomponent.Builder {
    private NearbyRatingActivity seedInstance;

    @Override
    public void seedInstance(NearbyRatingActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ActivityModule_ContributeNearbyRatingsActivity.NearbyRatingActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, NearbyRatingActivity.class);
      return new NearbyRatingActivitySubcomponentImpl(seedInstance);
    }
  }

  private final class NearbyRatingActivitySubcomponentImpl implements ActivityModule_ContributeNearbyRatingsActivity.NearbyRatingActivitySubcomponent {
    private NearbyRatingActivitySubcomponentImpl(NearbyRatingActivity instance) {
    }

    @Override
    public void inject(NearbyRatingActivity instance) {
      injectNearbyRatingActivity(instance);
    }

    /**
     * Sets the rating activity's factory via injectMViewModeFactory.
     */
    private NearbyRatingActivity injectNearbyRatingActivity(NearbyRatingActivity instance) {
      NearbyRatingActivity_MembersInjector.injectMViewModeFactory((NearbyRatingActivity) instance, (DaggerViewModelFactory) daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  // FindSupportActivity builder, the last activity entry in the class-keyed map.
  private final class FindSupportActivitySubcomponentBuilder extends ActivityModule_ContributeFindSupportActivity.FindSupportActivitySubcomponent.Builder {
    private FindSupportActivity seedInstance;

    @Override
    public void seedInstance(FindSupportActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ActivityModule_ContributeFindSupportActivity.FindSupportActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, FindSupportActivity.class);
      return new FindSupportActivitySubcomponentImpl(seedInstance);
    }
  }

  private final class FindSupportActivitySubcomponentImpl implements ActivityModule_ContributeFindSupportActivity.FindSupportActivitySubcomponent {
    private FindSupportActivitySubcomponentImpl(FindSupportActivity instance) {
    }

    @Override
    public void inject(FindSupportActivity instance) {
      injectFindSupportActivity(instance);
    }

    /**
     * Sets the find-support activity's factory via injectMViewModeFactory. FindSupportViewModel is
     * the last entry added to the view-model map.
     */
    private FindSupportActivity injectFindSupportActivity(FindSupportActivity instance) {
      FindSupportActivity_MembersInjector.injectMViewModeFactory((FindSupportActivity) instance, (DaggerViewModelFactory) daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  // TrackMeFragment builder. It is found through the fragment dispatching injector, by its class
  // in the same shared map.
  private final class TrackMeFragmentSubcomponentBuilder extends FragmentModule_ContributeTrackMeFragment.TrackMeFragmentSubcomponent.Builder {
    private TrackMeFragment seedInstance;

    @Override
    public void seedInstance(TrackMeFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public FragmentModule_ContributeTrackMeFragment.TrackMeFragmentSubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, TrackMeFragment.class);
      return new TrackMeFragmentSubcomponentImpl(seedInstance);
    }
  }

  private final class TrackMeFragmentSubcomponentImpl implements FragmentModule_ContributeTrackMeFragment.TrackMeFragmentSubcomponent {
    private TrackMeFragmentSubcomponentImpl(TrackMeFragment instance) {
    }

    @Override
    public void inject(TrackMeFragment instance) {
      injectTrackMeFragment(instance);
    }

    /**
     * Gives the fragment the same cached factory as the activities, so a view model lookup from a
     * fragment goes through the same 38-entry map.
     */
    private TrackMeFragment injectTrackMeFragment(TrackMeFragment instance) {
      TrackMeFragment_MembersInjector.injectMViewModelFactory((TrackMeFragment) instance, (DaggerViewModelFactory) daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  // TrackOtherFragment builder, the second fragment key.
  private final class TrackOtherFragmentSubcomponentBuilder extends FragmentModule_ContributeTrackOtherFragment.TrackOtherFragmentSubcomponent.Builder {
    private TrackOtherFragment seedInstance;

    @Override
    public void seedInstance(TrackOtherFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public FragmentModule_ContributeTrackOtherFragment.TrackOtherFragmentSubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, TrackOtherFragment.class);
      return new TrackOtherFragmentSubcomponentImpl(seedInstance);
    }
  }

  private final class TrackOtherFragmentSubcomponentImpl implements FragmentModule_ContributeTrackOtherFragment.TrackOtherFragmentSubcomponent {
    private TrackOtherFragmentSubcomponentImpl(TrackOtherFragment instance) {
    }

    @Override
    public void inject(TrackOtherFragment instance) {
      injectTrackOtherFragment(instance);
    }

    /**
     * Sets the track-other fragment's factory. TrackOtherViewModel in the map uses the same use
     * case and FirebaseHelper provider as TrackMeViewModel.
     */
    private TrackOtherFragment injectTrackOtherFragment(TrackOtherFragment instance) {
      TrackOtherFragment_MembersInjector.injectMViewModelFactory((TrackOtherFragment) instance, (DaggerViewModelFactory) daggerViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Builder for the StartTrackingInForground service subcomponent, the one entry reached through
  // the Service dispatching injector.
  private final class StartTrackingInForgroundSubcomponentBuilder extends ServiceBuilderModule_ContributeStartTrackingService.StartTrackingInForgroundSubcomponent.Builder {
    private StartTrackingInForground seedInstance;

    @Override
    public void seedInstance(StartTrackingInForground instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ServiceBuilderModule_ContributeStartTrackingService.StartTrackingInForgroundSubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, StartTrackingInForground.class);
      return new StartTrackingInForgroundSubcomponentImpl(seedInstance);
    }
  }

  private final class StartTrackingInForgroundSubcomponentImpl implements ServiceBuilderModule_ContributeStartTrackingService.StartTrackingInForgroundSubcomponent {
    private StartTrackingInForgroundSubcomponentImpl(StartTrackingInForground instance) {
    }

    @Override
    public void inject(StartTrackingInForground instance) {
      injectStartTrackingInForground(instance);
    }

    /**
     * Sets two fields and no view-model factory. The FirebaseHelper is new for each injection,
     * from getFirebaseHelper, while the ApiInterface is the cached main one; the two calls do not
     * depend on each other's order.
     */
    private StartTrackingInForground injectStartTrackingInForground(
        StartTrackingInForground instance) {
      StartTrackingInForground_MembersInjector.injectFirebaseHelper((StartTrackingInForground) instance, getFirebaseHelper());
      StartTrackingInForground_MembersInjector.injectApiInterface((StartTrackingInForground) instance, (ApiInterface) provideApiInterfaceProvider.get());
      return instance;
    }
  }

  // Collects the three modules for the component. Each setter rejects null with
  // NullPointerException and replaces any earlier value, so the last call wins; the setters return
  // this for chaining.
  public static final class Builder {
    private NetworkModule networkModule;

    private StorageModule storageModule;

    private AppModule appModule;

    /**
     * Reachable only through DaggerAppComponent.builder().
     */
    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder storageModule(StorageModule storageModule) {
      this.storageModule = Preconditions.checkNotNull(storageModule);
      return this;
    }

    /**
     * Example: builder().appModule(m).build() creates a new NetworkModule and StorageModule and
     * keeps them in the builder. A second build() on the same builder reuses those module objects
     * but creates a new component with its own DoubleCheck caches, so a second OkHttpClient,
     * database and view-model factory.
     */
    public AppComponent build() {
      // NetworkModule and StorageModule fall back to no-argument instances, so callers may skip
      // their setters; a supplied module is used as given.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (storageModule == null) {
        this.storageModule = new StorageModule();
      }
      // AppModule has no default. If appModule(...) was never called, this throws
      // IllegalStateException naming AppModule before any provider is wired.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new DaggerAppComponent(networkModule, storageModule, appModule);
    }
  }
}
