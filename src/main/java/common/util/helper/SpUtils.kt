package common.util.helper

typealias SpUtils = app.common.util.CookbookPrefs
