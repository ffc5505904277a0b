package app.speed.history.util.common

typealias CookbookPrefs = app.common.util.CookbookPrefs
