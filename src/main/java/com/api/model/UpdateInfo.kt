package com.api.model

typealias UpdateInfo = com.model.data.UpdateInfo
