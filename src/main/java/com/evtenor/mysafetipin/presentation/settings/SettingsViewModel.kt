/*
 * Passes the user photo visibility choice to the settings use case and keeps the subscription in
 * BaseViewModel's disposable. Both handlers are empty, so success and errors alike are ignored.
 */
package com.evtenor.mysafetipin.presentation.settings

import com.evtenor.mysafetipin.domain.SettingsUseCase
import com.evtenor.mysafetipin.presentation.base.BaseViewModel
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject

class SettingsViewModel @Inject constructor(private val settingsUseCase: SettingsUseCase) :
	BaseViewModel() {

	fun updateUserPhotoVisibility(checked: Boolean) {
		settingsUseCase.updateUserPhotoVisibility(checked)
			.subscribe(
				{} ,
				{}
			)
			.addTo(disposable)
	}

}
