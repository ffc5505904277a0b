package com.data.bean

typealias PasswordEntry = com.storage.model.PasswordEntry
