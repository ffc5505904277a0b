package common.utils.core

typealias CookbookPrefs = app.common.util.CookbookPrefs
