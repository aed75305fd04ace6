/*
 * Builds the steps of the safety audit form and stores or submits finished audits.
 * getSafetyAuditList assembles a fixed in-memory list: nine rating questions from getQuestions,
 * then one pictures, one comment and one done step, each tagged with an AUDIT_ITEM_* constant so
 * the kinds can be told apart. Nothing in the list comes from the network or database. A finished
 * audit goes to the server through saveAudit, the same ApiInterface call
 * MyPostRepository.uploadAudit uses, or into the local table through the AuditDao insert and
 * delete calls.
 */
package com.evtenor.mysafetipin.data.repository

import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin._core._schedulers.applyIoScheduler
import com.evtenor.mysafetipin.data.api.ApiInterface
import com.evtenor.mysafetipin.data.database.dao.AuditDao
import com.evtenor.mysafetipin.data.model.AuditComment
import com.evtenor.mysafetipin.data.model.AuditDone
import com.evtenor.mysafetipin.data.model.AuditIcon
import com.evtenor.mysafetipin.data.model.AuditPictures
import com.evtenor.mysafetipin.data.model.AuditQuestion
import com.evtenor.mysafetipin.data.model.SafetyAuditItem
import com.evtenor.mysafetipin.data.model.SafetyAuditRequest
import com.evtenor.mysafetipin.data.model.SafetyAuditResponse
import com.evtenor.mysafetipin.utils.AUDIT_ITEM_COMMENT
import com.evtenor.mysafetipin.utils.AUDIT_ITEM_DONE
import com.evtenor.mysafetipin.utils.AUDIT_ITEM_QUESTIONS
import com.evtenor.mysafetipin.utils.AUDIT_ITEM_TAKE_PICTURES
import io.reactivex.Single
import javax.inject.Inject
import okhttp3.MultipartBody
import okhttp3.RequestBody

class SafetyAuditRepository @Inject constructor(
    private val apiInterface: ApiInterface,
    private val auditDao: AuditDao
) {

    /**
     * With the current questions the list always has 12 items: indices 0 to 8 are questions in
     * getQuestions order, 9 pictures, 10 comment and 11 done. Adding a question moves the three
     * fixed steps down by one. A new list of new objects is built on every call, so changes to the
     * items of one returned list do not appear in the next.
     */
    fun getSafetyAuditList(): Single<ArrayList<SafetyAuditItem<Any>>> {

        // Item types: 0 question, 1 pictures, 2 comment, 3 done
        val list = ArrayList<SafetyAuditItem<Any>>()
        // Each question becomes its own item with the AUDIT_ITEM_QUESTIONS tag, which keeps all
        // questions in one run at the head of the list.
        getQuestions().forEach { list.add(SafetyAuditItem(AUDIT_ITEM_QUESTIONS, it)) }
        list.add(SafetyAuditItem(AUDIT_ITEM_TAKE_PICTURES, getPictures()))
        list.add(SafetyAuditItem(AUDIT_ITEM_COMMENT, getComment()))
        list.add(SafetyAuditItem(AUDIT_ITEM_DONE, getDone()))

        return Single.just(list).applyIoScheduler()
    }

    /**
     * Every question has the same shape: a title and a description string resource, a blank third
     * argument, and four AuditIcon entries numbered 1 to 4. Each icon is built from a drawable, a
     * title and a description resource for that number, with false as its third argument. All nine
     * questions follow this shape.
     */
    private fun getQuestions(): List<AuditQuestion> {
        val list = ArrayList<AuditQuestion>()
        // Index 0, lighting: icons pair ic_light_N with light_title_N and light_description_N for
        // N from 1 to 4.
        list.add(
            AuditQuestion(
                R.string.light_text,
                R.string.light_description,
                "",
                listOf(
                    AuditIcon(
                        R.drawable.ic_light_1,
                        R.string.light_title_1,
                        false,
                        R.string.light_description_1
                    ), AuditIcon(
                        R.drawable.ic_light_2,
                        R.string.light_title_2,
                        false,
                        R.string.light_description_2
                    ), AuditIcon(
                        R.drawable.ic_light_3,
                        R.string.light_title_3,
                        false,
                        R.string.light_description_3
                    ), AuditIcon(
                        R.drawable.ic_light_4,
                        R.string.light_title_4,
                        false,
                        R.string.light_description_4
                    )

                )
            )
        )
        // Index 1, walk path: the heading resource is walk_path while the drawables and icon
        // strings use walkpath without the underscore, so both spellings must match the resources.
        list.add(
            AuditQuestion(
                R.string.walk_path,
                R.string.walk_path_description,
                "",
                listOf(
                    AuditIcon(
                        R.drawable.ic_walkpath_1,
                        R.string.walkpath_title_1,
                        false,
                        R.string.walkpath_description_1
                    ), AuditIcon(
                        R.drawable.ic_walkpath_2,
                        R.string.walkpath_title_2,
                        false,
                        R.string.walkpath_description_2
                    ), AuditIcon(
                        R.drawable.ic_walkpath_3,
                        R.string.walkpath_title_3,
                        false,
                        R.string.walkpath_description_3
                    ), AuditIcon(
                        R.drawable.ic_walkpath_4,
                        R.string.walkpath_title_4,
                        false,
                        R.string.walkpath_description_4
                    )

                )
            )
        )
        // Index 2, openness: the four icons use ic_openness_N, openness_title_N and
        // openness_description_N.
        list.add(
            AuditQuestion(
                R.string.openness,
                R.string.openness_description,
                "",
                listOf(
                    AuditIcon(
                        R.drawable.ic_openness_1,
                        R.string.openness_title_1,
                        false,
                        R.string.openness_description_1
                    ), AuditIcon(
                        R.drawable.ic_openness_2,
                        R.string.openness_title_2,
                        false,
                        R.string.openness_description_2
                    ), AuditIcon(
                        R.drawable.ic_openness_3,
                        R.string.openness_title_3,
                        false,
                        R.string.openness_description_3
                    ), AuditIcon(
                        R.drawable.ic_openness_4,
                        R.string.openness_title_4,
                        false,
                        R.string.openness_description_4
                    )

                )
            )
        )

        // Index 3, visibility: the same four-icon pattern, built from the visibility_ resources.
        list.add(
            AuditQuestion(
                R.string.visibility,
                R.string.visibility_description,
                "",
                listOf(
                    AuditIcon(
                        R.drawable.ic_visibility_1,
                        R.string.visibility_title_1,
                        false,
                        R.string.visibility_description_1
                    ), AuditIcon(
                        R.drawable.ic_visibility_2,
                        R.string.visibility_title_2,
                        false,
                        R.string.visibility_description_2
                    ), AuditIcon(
                        R.drawable.ic_visibility_3,
                        R.string.visibility_title_3,
                        false,
                        R.string.visibility_description_3
                    ), AuditIcon(
                        R.drawable.ic_visibility_4,
                        R.string.visibility_title_4,
                        false,
                        R.string.visibility_description_4
                    )

                )
            )
        )

        // Index 4, public transport: the title resource is public_Transport with a capital T, the
        // drawables are ic_bus_stop_N and the icon texts are transport_title_N and
        // transport_description_N, so three different prefixes meet here.
        list.add(
            AuditQuestion(
                R.string.public_Transport,
                R.string.public_transport_description,
                "",
                listOf(
                    AuditIcon(
                        R.drawable.ic_bus_stop_1,
                        R.string.transport_title_1,
                        false,
                        R.string.transport_description_1
                    ), AuditIcon(
                        R.drawable.ic_bus_stop_2,
                        R.string.transport_title_2,
                        false,
                        R.string.transport_description_2
                    ), AuditIcon(
                        R.drawable.ic_bus_stop_3,
                        R.string.transport_title_3,
                        false,
                        R.string.transport_description_3
                    ), AuditIcon(
                        R.drawable.ic_bus_stop_4,
                        R.string.transport_title_4,
                        false,
                        R.string.transport_description_4
                    )

                )
            )
        )

        // Index 5, security: the heading and all four icons use the security_ resources.
        list.add(
            AuditQuestion(
                R.string.security,
                R.string.security_description,
                "",
                listOf(
                    AuditIcon(
                        R.drawable.ic_security_1,
                        R.string.security_title_1,
                        false,
                        R.string.security_description_1
                    ), AuditIcon(
                        R.drawable.ic_security_2,
                        R.string.security_title_2,
                        false,
                        R.string.security_description_2
                    ), AuditIcon(
                        R.drawable.ic_security_3,
                        R.string.security_title_3,
                        false,
                        R.string.security_description_3
                    ), AuditIcon(
                        R.drawable.ic_security_4,
                        R.string.security_title_4,
                        false,
                        R.string.security_description_4
                    )

                )
            )
        )

        // Index 6, people: built from the people_ resources.
        list.add(
            AuditQuestion(
                R.string.people,
                R.string.people_description,
                "",
                listOf(
                    AuditIcon(
                        R.drawable.ic_people_1,
                        R.string.people_title_1,
                        false,
                        R.string.people_description_1
                    ), AuditIcon(
                        R.drawable.ic_people_2,
                        R.string.people_title_2,
                        false,
                        R.string.people_description_2
                    ), AuditIcon(
                        R.drawable.ic_people_3,
                        R.string.people_title_3,
                        false,
                        R.string.people_description_3
                    ), AuditIcon(
                        R.drawable.ic_people_4,
                        R.string.people_title_4,
                        false,
                        R.string.people_description_4
                    )

                )
            )
        )

        // Index 7, gender usage: the heading is gender_usage and the drawables are
        // ic_gender_usage_N, but the description and icon texts use the shorter gender_ prefix.
        list.add(
            AuditQuestion(
                R.string.gender_usage,
                R.string.gender_description,
                "",
                listOf(
                    AuditIcon(
                        R.drawable.ic_gender_usage_1,
                        R.string.gender_title_1,
                        false,
                        R.string.gender_description_1
                    ), AuditIcon(
                        R.drawable.ic_gender_usage_2,
                        R.string.gender_title_2,
                        false,
                        R.string.gender_description_2
                    ), AuditIcon(
                        R.drawable.ic_gender_usage_3,
                        R.string.gender_title_3,
                        false,
                        R.string.gender_description_3
                    ), AuditIcon(
                        R.drawable.ic_gender_usage_4,
                        R.string.gender_title_4,
                        false,
                        R.string.gender_description_4
                    )

                )
            )
        )

        // Index 8, the last question: feeling, whose heading resource is feeling_title; it sits
        // just before the pictures step that getSafetyAuditList adds.
        list.add(
            AuditQuestion(
                R.string.feeling_title,
                R.string.feeling_description,
                "",
                listOf(
                    AuditIcon(
                        R.drawable.ic_feeling_1,
                        R.string.feeling_title_1,
                        false,
                        R.string.feeling_description_1
                    ), AuditIcon(
                        R.drawable.ic_feeling_2,
                        R.string.feeling_title_2,
                        false,
                        R.string.feeling_description_2
                    ), AuditIcon(
                        R.drawable.ic_feeling_3,
                        R.string.feeling_title_3,
                        false,
                        R.string.feeling_description_3
                    ), AuditIcon(
                        R.drawable.ic_feeling_4,
                        R.string.feeling_title_4,
                        false,
                        R.string.feeling_description_4
                    )

                )
            )
        )

        // A new list with exactly nine questions is returned on each call.
        return list
    }

    /**
     * Unlike the questions, the three fixed steps are built from literal strings rather than
     * R.string ids.
     */
    private fun getPictures(): AuditPictures {
        return AuditPictures("Take pictures")
    }

    /**
     * Built from a literal string, as for the pictures step.
     */
    private fun getComment(): AuditComment {
        return AuditComment("Comment")
    }

    /**
     * Built from a literal string; getSafetyAuditList places this step last.
     */
    private fun getDone(): AuditDone {
        return AuditDone("Done")
    }

    /**
     * Sends the audit's text parts and image parts in one multipart call through
     * ApiInterface.saveAudit, the call that MyPostRepository.uploadAudit also makes.
     */
    fun saveAudit(auditMap: Map<String, RequestBody>, images: List<MultipartBody.Part>):Single<SafetyAuditResponse>{
        return apiInterface.saveAudit(auditMap, images).applyIoScheduler()
    }

    /**
     * Returns the DAO's Single as it is, without applyIoScheduler, emitting the Long that the DAO
     * reports for the insert.
     */
    fun saveAuditToDatabase(auditRequest: SafetyAuditRequest):Single<Long>{
        return auditDao.insert(auditRequest)
    }
    /**
     * Matches MyPostRepository.deleteAuditFromDatabase: one DAO delete returned without
     * applyIoScheduler, emitting the Int that the DAO reports.
     */
    fun deleteAuditInDatabase(auditRequest: SafetyAuditRequest):Single<Int>{
        return auditDao.delete(auditRequest)
    }

}
