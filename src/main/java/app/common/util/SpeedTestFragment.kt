package app.common.util

typealias SpeedTestFragment = app.common.util.CookbookPrefs
