package app.common.utils

typealias PrefsUtil = app.common.util.CookbookPrefs
