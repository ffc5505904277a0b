package com.model.data

/** Update check: the version the app runs. */
class UpdateRequest(var appVersion: String? = null)
