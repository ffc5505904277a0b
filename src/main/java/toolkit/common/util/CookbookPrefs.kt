package toolkit.common.util

typealias CookbookPrefs = app.common.util.CookbookPrefs
