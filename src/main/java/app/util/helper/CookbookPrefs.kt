package app.util.helper

typealias CookbookPrefs = app.common.util.CookbookPrefs
