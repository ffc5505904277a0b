package common.util.tools

typealias CookbookPrefs = app.common.util.CookbookPrefs
