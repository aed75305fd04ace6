/*
 * Turns the audit screen items into a SafetyAuditRequest and derives one tab icon per question
 * item. It sends a finished request either to the server as a multipart form or to local storage
 * through the repository. The expected flow is: load items with getSafetyAuditList, build tabs
 * from them, collect the user's answers with convertAuditItems, then call saveAudit or
 * saveAuditToDatabase. The conversion fills one shared request object from inside the stream, so
 * the request is complete only once the stream has finished.
 */
package com.evtenor.mysafetipin.domain

import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin._core._schedulers.applyIoScheduler
import com.evtenor.mysafetipin._core._storage.AppPreferences
import com.evtenor.mysafetipin.data.model.AuditComment
import com.evtenor.mysafetipin.data.model.AuditPictures
import com.evtenor.mysafetipin.data.model.AuditQuestion
import com.evtenor.mysafetipin.data.model.AuditTab
import com.evtenor.mysafetipin.data.model.SafetyAuditItem
import com.evtenor.mysafetipin.data.model.SafetyAuditRequest
import com.evtenor.mysafetipin.data.model.SafetyAuditResponse
import com.evtenor.mysafetipin.data.repository.SafetyAuditRepository
import com.evtenor.mysafetipin.utils.AUDIT_ITEM_COMMENT
import com.evtenor.mysafetipin.utils.AUDIT_ITEM_QUESTIONS
import com.evtenor.mysafetipin.utils.AUDIT_ITEM_TAKE_PICTURES
import com.evtenor.mysafetipin.utils.DateUtils
import com.evtenor.mysafetipin.utils.toImageRequestBody
import com.evtenor.mysafetipin.utils.toTextRequestBody

import io.reactivex.Observable
import io.reactivex.Single

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject

import okhttp3.MultipartBody
import okhttp3.RequestBody

class SafetyAuditUseCase @Inject constructor(
    private val safetyAuditRepository: SafetyAuditRepository
) {
    /**
     * Keeps only question-type items and maps each one to a tab. Tabs follow the order of the
     * question items. The cast assumes that every question-type item carries AuditQuestion data.
     */
    fun getSafetyAuditTabsList(safetyAuditList: MutableList<SafetyAuditItem<Any>>): Single<List<AuditTab>> {
        return Observable.fromIterable(safetyAuditList)
            .applyIoScheduler()
            .filter {
                // type 0 is a question item
                return@filter it.type == AUDIT_ITEM_QUESTIONS
            }
            .map {
                val auditQuestion = it.data as AuditQuestion
                // Uses the last icon in the list. For example, an iconList of size 3 reads index
                // 2. An empty iconList would throw here, so each question needs at least one icon.
                AuditTab(auditQuestion.iconList[(auditQuestion.iconList.size - 1)].icon)
            }
            .toList()
    }

    fun getSafetyAuditList(): Single<ArrayList<SafetyAuditItem<Any>>> {
        return safetyAuditRepository.getSafetyAuditList()
    }

    fun convertAuditItems(list: MutableList<SafetyAuditItem<Any>>): Single<SafetyAuditRequest> {
        val auditRequest = SafetyAuditRequest()
        // Formats the current local time day-first on a 12-hour clock with an AM/PM marker, in the
        // device locale. This is separate from the auditDate that saveAudit sends.
        val postedOn = SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.getDefault()).format(Date())
        auditRequest.postedOn = postedOn
        auditRequest.address = AppPreferences.address
        // The map step returns nothing useful; it works only by writing into auditRequest. toList
        // waits for every item, and flatMap then emits that same filled object. An empty list
        // yields a request with only postedOn and address set.
        return Observable.fromIterable(list)
            .applyIoScheduler()
            .map {
                // item types: 0 question, 1 pictures, 2 comment
                when (it.type) {
                    AUDIT_ITEM_QUESTIONS -> {
                        val auditQuestion = it.data as AuditQuestion
                        // The title is a string resource ID compared against R.string constants. A
                        // question whose title matches none of them changes nothing, and the
                        // answer is stored as the text of selectedOption.
                        when (auditQuestion.title) {
                            R.string.light_text -> auditRequest.light = auditQuestion.selectedOption.toString()
                            R.string.visibility -> auditRequest.visible = auditQuestion.selectedOption.toString()
                            R.string.openness -> auditRequest.open = auditQuestion.selectedOption.toString()
                            R.string.security -> auditRequest.security = auditQuestion.selectedOption.toString()
                            R.string.people -> auditRequest.crowd = auditQuestion.selectedOption.toString()
                            R.string.walk_path -> auditRequest.path = auditQuestion.selectedOption.toString()
                            R.string.gender_usage -> auditRequest.space = auditQuestion.selectedOption.toString()
                            R.string.public_Transport -> auditRequest.transport = auditQuestion.selectedOption.toString()
                            R.string.feeling_title -> auditRequest.feeling = auditQuestion.selectedOption.toString()
                        }
                    }
                    // If several picture items or several comment items appear, each one
                    // overwrites the previous value, so the last one in the list wins.
                    AUDIT_ITEM_TAKE_PICTURES -> {
                        auditRequest.images = (it.data as AuditPictures).picturesFileList
                    }
                    AUDIT_ITEM_COMMENT -> {
                        auditRequest.comment = (it.data as AuditComment).comment
                    }
                }
            }
            .toList()
            .flatMap { Single.just(auditRequest) }
    }

    /**
     * Flattens the request into "Audit[...]" form fields plus image parts and sends them in one
     * repository call.
     */
    fun saveAudit(safetyAuditRequest: SafetyAuditRequest): Single<SafetyAuditResponse> {
        val auditHashMap = LinkedHashMap<String, RequestBody>()
        auditHashMap["Audit[userHash]"] = AppPreferences.userHash.toTextRequestBody
        // Location is read from latitudeFragment and longitudeFragment, not from the latitude and
        // longitude fields that the quick rating uses.
        auditHashMap["Audit[lat]"] = AppPreferences.latitudeFragment.toTextRequestBody
        auditHashMap["Audit[lon]"] = AppPreferences.longitudeFragment.toTextRequestBody
        auditHashMap["Audit[auditDate]"] = DateUtils.getAuditDateTime().toTextRequestBody
        auditHashMap["Audit[light]"] = safetyAuditRequest.light.toTextRequestBody
        auditHashMap["Audit[open]"] = safetyAuditRequest.open.toTextRequestBody
        auditHashMap["Audit[crowd]"] = safetyAuditRequest.crowd.toTextRequestBody
        auditHashMap["Audit[security]"] = safetyAuditRequest.security.toTextRequestBody
        auditHashMap["Audit[path]"] = safetyAuditRequest.path.toTextRequestBody
        auditHashMap["Audit[visible]"] = safetyAuditRequest.visible.toTextRequestBody
        auditHashMap["Audit[transport]"] = safetyAuditRequest.transport.toTextRequestBody
        auditHashMap["Audit[space]"] = safetyAuditRequest.space.toTextRequestBody
        auditHashMap["Audit[feeling]"] = safetyAuditRequest.feeling.toTextRequestBody
        // A blank comment leaves out the "Audit[auditContent]" key altogether.
        if (safetyAuditRequest.comment.isNotBlank())
            auditHashMap["Audit[auditContent]"] = safetyAuditRequest.comment.toTextRequestBody
        val mPictureParts: MutableList<MultipartBody.Part> = arrayListOf()

        // Images are named by index, as in the quick rating: "image0" with "0.png", and so on.
        safetyAuditRequest.images.forEachIndexed { i, image ->
            val file = File(image.path)
            mPictureParts.add(
                MultipartBody.Part.createFormData(
                    "image$i",
                    "$i.png",
                    file.toImageRequestBody
                )
            )
        }

        return safetyAuditRepository.saveAudit(auditHashMap, mPictureParts)
    }

    /**
     * Storing and deleting locally pass the request straight to the repository, and the Long or
     * Int result comes from it unchanged.
     */
    fun saveAuditToDatabase(auditRequest: SafetyAuditRequest): Single<Long> {
        return safetyAuditRepository.saveAuditToDatabase(auditRequest)
    }

    fun deleteAuditInDatabase(auditRequest: SafetyAuditRequest): Single<Int> {
        return safetyAuditRepository.deleteAuditInDatabase(auditRequest)
    }
}
