package app.cookbook.prefs

typealias CookbookPrefs = app.common.util.CookbookPrefs
