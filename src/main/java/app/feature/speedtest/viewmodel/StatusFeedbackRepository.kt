package app.feature.speedtest.viewmodel

typealias StatusFeedbackRepository = app.model.speed.test.SpeedTestViewModel
