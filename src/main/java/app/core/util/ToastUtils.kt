package app.core.util

typealias ToastUtils = app.common.util.CookbookPrefs
