package core.util.common

typealias CookbookPrefs = app.common.util.CookbookPrefs
