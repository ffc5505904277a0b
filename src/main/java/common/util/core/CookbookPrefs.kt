package common.util.core

typealias CookbookPrefs = app.common.util.CookbookPrefs
