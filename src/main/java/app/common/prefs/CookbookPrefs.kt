package app.common.prefs

typealias CookbookPrefs = app.common.util.CookbookPrefs
