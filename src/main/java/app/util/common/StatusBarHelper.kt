package app.util.common

typealias StatusBarHelper = app.common.util.StatusBarHelper
