package app.common.utils

typealias ViewInsetHelper = app.common.util.StatusBarHelper
