/*
 * Room data-access interface for SafetyAuditRequest rows, where every call returns an RxJava
 * Single that emits once.
 */
package com.evtenor.mysafetipin.data.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import com.evtenor.mysafetipin.data.model.SafetyAuditRequest

import io.reactivex.Single

@Dao
interface AuditDao {
    /**
     * Emits the new row id, while update and delete emit the number of rows affected.
     */
    @Insert
    fun insert(auditRequest: SafetyAuditRequest): Single<Long>

    @Update
    fun update(auditRequest: SafetyAuditRequest): Single<Int>

    @Delete
    fun delete(auditRequest: SafetyAuditRequest): Single<Int>

    @Query("SELECT  * FROM safety_audit")
    fun getAllAudits(): Single<List<SafetyAuditRequest>>
}
