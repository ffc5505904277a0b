package app.speed.history.util.common

typealias StatusBarHelper = app.common.util.StatusBarHelper
