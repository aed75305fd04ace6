/*
 * Holds the safety audit screen's state as LiveData: the audit items, the tabs derived from them,
 * a completeness code and the save result. loadSafetyAuditList must run first, because it fills
 * the snapshot that validateAuditList falls back to when the audit is complete. Each Rx
 * subscription is added to disposable from BaseViewModel. A failed save falls back to storing the
 * request in the local database.
 */
package com.evtenor.mysafetipin.presentation.safetyaudit

import androidx.lifecycle.MutableLiveData

import com.evtenor.mysafetipin._core._vo.Resource
import com.evtenor.mysafetipin.data.model.AuditQuestion
import com.evtenor.mysafetipin.data.model.AuditTab
import com.evtenor.mysafetipin.data.model.SafetyAuditItem
import com.evtenor.mysafetipin.data.model.SafetyAuditRequest
import com.evtenor.mysafetipin.data.model.SafetyAuditResponse
import com.evtenor.mysafetipin.domain.SafetyAuditUseCase
import com.evtenor.mysafetipin.presentation.base.BaseViewModel
import com.evtenor.mysafetipin.utils.AUDIT_ITEM_QUESTIONS

import io.reactivex.rxkotlin.addTo

import javax.inject.Inject

import timber.log.Timber

class SafetyAuditViewModel @Inject constructor(private val safetyAuditUseCase: SafetyAuditUseCase) :
    BaseViewModel() {

    private val safetyAuditTabsList = MutableLiveData<Resource<List<AuditTab>>>()
    private val auditListStatus = MutableLiveData<Int>()
    private val safetyAuditList = MutableLiveData<Resource<List<SafetyAuditItem<Any>>>>()
    private val safetyAuditResult = MutableLiveData<Resource<SafetyAuditResponse>>()
    /**
     * Holds a copy of the last loaded list, which validateAuditList publishes again in place of
     * its argument when the audit is complete. Only the list is copied; the items are the same
     * objects.
     */
    private val originalSafetyAuditList: ArrayList<SafetyAuditItem<Any>> = arrayListOf()

    fun getSafetyAuditTabsList() = safetyAuditTabsList
    fun getAuditListStatus() = auditListStatus
    fun getSafetyAuditList() = safetyAuditList
    fun getSafetyAuditResult() = safetyAuditResult

    /**
     * Errors here are swallowed, leaving the previous tabs value in place.
     */
    private fun getSafetyAuditTabsList(safetyAuditList: MutableList<SafetyAuditItem<Any>>) {
        safetyAuditUseCase.getSafetyAuditTabsList(safetyAuditList).subscribe({
            safetyAuditTabsList.value = Resource.Success(it)
        }, {

        }).addTo(disposable)
    }

    fun loadSafetyAuditList() {
        safetyAuditUseCase.getSafetyAuditList().subscribe({
            safetyAuditList.value = Resource.Success(it)
            originalSafetyAuditList.clear()
            originalSafetyAuditList.addAll(it)
            // Tabs are rebuilt from the freshly loaded items so both LiveData values describe the
            // same data.
            getSafetyAuditTabsList(it)
        }, {
            safetyAuditList.value = Resource.Failure(it)
        }).addTo(disposable)
    }

    /**
     * Keeps every non-question item plus each question without a chosen icon, and flags those
     * questions with showIncomplete. More than three kept items means incomplete. Example: three
     * non-question items and one unanswered question give a count of 4, so INCOMPLETE is posted
     * with only those four items. With all questions answered the count is 3, so the original list
     * is restored with COMPLETE.
     */
    fun validateAuditList(safetyAuditList: ArrayList<SafetyAuditItem<Any>>) {
        val questionsNotSelectList = arrayListOf<SafetyAuditItem<Any>>()
        safetyAuditList.forEach {
            if (it.type == AUDIT_ITEM_QUESTIONS) {
                val question = it.data as AuditQuestion
                if (!question.isIconSelected) {
                    question.showIncomplete = true
                    questionsNotSelectList.add(it)
                }
            } else {
                questionsNotSelectList.add(it)
            }
        }
        if (questionsNotSelectList.size > 3) {
            this.safetyAuditList.value = Resource.Success(questionsNotSelectList)
            getSafetyAuditTabsList(questionsNotSelectList)
            auditListStatus.value = Status.INCOMPLETE.status
        } else {
            this.safetyAuditList.value = Resource.Success(originalSafetyAuditList)
            getSafetyAuditTabsList(originalSafetyAuditList)
            auditListStatus.value = Status.COMPLETE.status
        }
    }

    fun saveSafetyAudit(list: MutableList<SafetyAuditItem<Any>>) {
        // Conversion errors are dropped without any result being posted.
        safetyAuditUseCase.convertAuditItems(list).subscribe({
            saveAudit(it)
        }, {

        }).addTo(disposable)
    }

    private fun saveAudit(safetyAuditRequest: SafetyAuditRequest) {
        safetyAuditUseCase.saveAudit(safetyAuditRequest).subscribe({
            safetyAuditResult.value = Resource.Success(it)
        }, {
            // After a failed upload, the request is stored locally before the failure is reported
            // to observers.
            saveAuditToDatabase(safetyAuditRequest)
            safetyAuditResult.value = Resource.Failure(it)
        }).addTo(disposable)
    }

    private fun saveAuditToDatabase(auditRequest: SafetyAuditRequest) {
        safetyAuditUseCase.saveAuditToDatabase(auditRequest).subscribe({
            Timber.d(it.toString())
        }, {
            Timber.d(it)
        }).addTo(disposable)
    }

    private fun deleteAuditInDatabase(auditRequest: SafetyAuditRequest) {
        safetyAuditUseCase.deleteAuditInDatabase(auditRequest).subscribe({
            Timber.d(it.toString())
        }, {
            Timber.d(it)
        }).addTo(disposable)
    }

    /**
     * auditListStatus carries these integer codes, not the enum values themselves.
     */
    enum class Status(val status: Int) {
        COMPLETE(0),
        INCOMPLETE(1)
    }

}
