package app.util.helper

typealias StatusBarHelper = app.common.util.StatusBarHelper
