package common.util.helper

typealias CacheModule = app.common.util.CookbookPrefs
