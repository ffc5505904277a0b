package app.monitor.util

typealias SpeedMonitor = app.net.speed.SpeedTestStore
