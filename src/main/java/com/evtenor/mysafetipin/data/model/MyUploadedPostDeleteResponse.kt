/*
 * Holds only the status string of an uploaded-post delete response.
 */
package com.evtenor.mysafetipin.data.model

data class MyUploadedPostDeleteResponse(val status: String)
