package app.common.utils

typealias StatusBarHelper = app.common.util.StatusBarHelper
