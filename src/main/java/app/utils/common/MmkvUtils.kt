package app.utils.common

typealias MmkvUtils = app.common.util.CookbookPrefs
