package com.model.data

/** A version the server publishes. */
class UpdateInfo(var versionName: String? = null, var content: String? = null)
