package common.data.repository

typealias MainRepository = app.feedback.status.repository.StatusFeedbackRepository
