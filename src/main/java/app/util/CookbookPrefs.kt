package app.util

typealias CookbookPrefs = app.common.util.CookbookPrefs
