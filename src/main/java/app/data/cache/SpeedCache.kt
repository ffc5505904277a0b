package app.data.cache

typealias SpeedCache = app.net.speed.SpeedTestStore
