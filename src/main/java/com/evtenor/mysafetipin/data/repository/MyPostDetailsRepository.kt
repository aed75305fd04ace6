/*
 * Declares an empty repository with no constructor parameters, members or dependencies.
 */
package com.evtenor.mysafetipin.data.repository

class MyPostDetailsRepository()
