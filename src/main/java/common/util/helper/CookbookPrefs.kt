package common.util.helper

typealias CookbookPrefs = app.common.util.CookbookPrefs
