package com.api.model

typealias UpdateRequest = com.model.data.UpdateRequest
