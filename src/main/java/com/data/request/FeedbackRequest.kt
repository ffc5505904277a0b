package com.data.request

typealias FeedbackRequest = com.model.data.FeedbackRequest
