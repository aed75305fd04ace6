/*
 * Room database base class whose only member hands out the audit DAO.
 */
package com.evtenor.mysafetipin.data.database

import androidx.room.RoomDatabase

import com.evtenor.mysafetipin.data.database.dao.AuditDao

abstract class AppDatabase : RoomDatabase() {
    abstract fun auditDao(): AuditDao
}
