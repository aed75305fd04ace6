/*
 * Registers one injector per screen for dagger-android. Each abstract method makes Dagger generate
 * a subcomponent for its return type and add that subcomponent's factory to the injector map,
 * keyed by class. AndroidSupportInjectionModule in AppComponent declares that map. The
 * subcomponents are children of AppComponent, so they can also use its singleton bindings. An
 * entry takes effect only when the matching class asks for injection at runtime.
 */
package com.evtenor.mysafetipin.injection.module

import com.evtenor.mysafetipin.injection.scope.ActivityScope
import com.evtenor.mysafetipin.presentation.comments.CommentsActivity
import com.evtenor.mysafetipin.presentation.dashboard.DashboardActivty
import com.evtenor.mysafetipin.presentation.delhisupport.activity.DelhiSupportCategoryActivity
import com.evtenor.mysafetipin.presentation.delhisupport.activity.DelhiSupportInfoActivity
import com.evtenor.mysafetipin.presentation.delhisupport.activity.DelhiSupportSubCategoryActivity
import com.evtenor.mysafetipin.presentation.domesticvoilence.DomesticResourcesActivity
import com.evtenor.mysafetipin.presentation.edit_map.activities.MapEditActivity
import com.evtenor.mysafetipin.presentation.findsaferroute.FindSaferRouteActivity
import com.evtenor.mysafetipin.presentation.findsupport.FindSupportActivity
import com.evtenor.mysafetipin.presentation.forgotpassword.ForgotPasswordActivity
import com.evtenor.mysafetipin.presentation.help.HelpActivity
import com.evtenor.mysafetipin.presentation.help.HelpDetailActivity
import com.evtenor.mysafetipin.presentation.home.HomeActivity
import com.evtenor.mysafetipin.presentation.language.LanguageActivity
import com.evtenor.mysafetipin.presentation.login.LoginEmailActivity
import com.evtenor.mysafetipin.presentation.login.LoginPhoneActivity
import com.evtenor.mysafetipin.presentation.mapinterface.MapInterfaceActivity
import com.evtenor.mysafetipin.presentation.mypost.MyPostActivity
import com.evtenor.mysafetipin.presentation.mypostdetails.MyPostDetailsActivity
import com.evtenor.mysafetipin.presentation.myprofile.MyProfileActivity
import com.evtenor.mysafetipin.presentation.nearby_module.NearbyActivity
import com.evtenor.mysafetipin.presentation.nearby_module.NearbyRatingActivity
import com.evtenor.mysafetipin.presentation.notification.NotificationActivity
import com.evtenor.mysafetipin.presentation.notification.NotificationSettingsActivity
import com.evtenor.mysafetipin.presentation.onboarding.OnboardingActivity
import com.evtenor.mysafetipin.presentation.quick_audit.QuickSafetyAuditActivity
import com.evtenor.mysafetipin.presentation.review_safetiscore.ReviewSafetiscoreActivity
import com.evtenor.mysafetipin.presentation.review_safetiscore.ReviewSafetiscoreDetailActivity
import com.evtenor.mysafetipin.presentation.safetyaudit.SafetyAuditActivity
import com.evtenor.mysafetipin.presentation.searchplace.SearchPlaceActivity
import com.evtenor.mysafetipin.presentation.settings.SettingsActivity
import com.evtenor.mysafetipin.presentation.signup.SignupActivity
import com.evtenor.mysafetipin.presentation.signupwithemail.SignUpWithEmailActivity
import com.evtenor.mysafetipin.presentation.tracker.TrackerActivity
import com.evtenor.mysafetipin.presentation.tracker.friend.AddFriendsActivity
import com.evtenor.mysafetipin.presentation.tracker.friend.TrackerRequestScreen
import com.evtenor.mysafetipin.presentation.updates.UpdatesActivity
import com.evtenor.mysafetipin.presentation.userProfile.MyUserProfile
import com.evtenor.mysafetipin.presentation.verifycode.VerifyCodeActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * The module is abstract and has no bodies; Dagger reads only the annotations and the return types
 * of its methods.
 */
@Module
abstract class ActivityModule {

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeAddFriendsActivity(): AddFriendsActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeCommentsActivity(): CommentsActivity

    /**
     * The method name plays no part in the graph; only the return type is used as the map key. A
     * second method returning the same type would give a duplicate key and fail at compile time.
     */
    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeDashboardActivty(): DashboardActivty

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeDelhiSupportCategoryActivity(): DelhiSupportCategoryActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeDelhiSupportSubCategoryActivity(): DelhiSupportSubCategoryActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeDelhiSupportInfoActivity(): DelhiSupportInfoActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeDomesticResourcesActivity(): DomesticResourcesActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeFindSaferRouteActivity(): FindSaferRouteActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeFindSupportActivity(): FindSupportActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeForgotPasswordActivity(): ForgotPasswordActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeHelpActivity(): HelpActivity

    /**
     * For a type with no entry here, injection finds no factory in the map and fails at runtime
     * instead of at compile time.
     */
    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeHelpDetailActivity(): HelpDetailActivity



    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeHomeActivity(): HomeActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeLanguageActivity(): LanguageActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeLoginEmailActivity(): LoginEmailActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeLoginPhoneActivity(): LoginPhoneActivity

    /**
     * Renaming a method such as this one leaves injection unaffected, but changing its return type
     * moves the binding to that type.
     */
    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeMapEditActivty(): MapEditActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeMapInterfaceActivity(): MapInterfaceActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeMyPostActivity(): MyPostActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeMyPostDetailsActivity(): MyPostDetailsActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeMyProfileActivity(): MyProfileActivity

    /**
     * The key is the return type exactly as written, so MyUserProfile itself must be the class
     * that requests injection.
     */
    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeMyUserProfileActivity(): MyUserProfile


    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeNearbyActivity(): NearbyActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeNearbyRatingsActivity(): NearbyRatingActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeNotificationActivity(): NotificationActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeNotificationSettingsActivity(): NotificationSettingsActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeOnboardingActivity(): OnboardingActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeQuickSafetyAuditActivity(): QuickSafetyAuditActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeReviewSafetiscoreActivity(): ReviewSafetiscoreActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeReviewSafetiscoreDetailActivity(): ReviewSafetiscoreDetailActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeSafetyAuditActivity(): SafetyAuditActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeSearchPlaceActivity(): SearchPlaceActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeSettingsActivity(): SettingsActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeSignUpWithEmailActivity(): SignUpWithEmailActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeSignupActivity(): SignupActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeTrackerActivity(): TrackerActivity

    /**
     * This entry follows the same rule as the others; the key is TrackerRequestScreen, whatever
     * the method is called.
     */
    @ActivityScope
    @ContributesAndroidInjector
    abstract fun trackRequestnActivity(): TrackerRequestScreen

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeUpdateActivity(): UpdatesActivity

    /**
     * Any screen class added to the app needs a method like these, with the same two annotations,
     * before its injected fields can be filled.
     */
    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeVerifyCodeActivity(): VerifyCodeActivity


}
