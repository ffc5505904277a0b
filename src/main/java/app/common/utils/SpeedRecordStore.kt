package app.common.utils

typealias SpeedRecordStore = app.common.util.CookbookPrefs
