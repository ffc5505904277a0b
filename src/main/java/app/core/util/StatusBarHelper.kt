package app.core.util

typealias StatusBarHelper = app.common.util.StatusBarHelper
