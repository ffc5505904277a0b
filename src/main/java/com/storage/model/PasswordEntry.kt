package com.storage.model

/** One saved WiFi password; a list of them is kept as JSON under `password_list`. */
class PasswordEntry(
    var id: Int? = null,
    var remarks: String? = null,
    var name: String? = null,
    var password: String? = null,
    // wifi location type 0..3
    var type: Int? = null
)
