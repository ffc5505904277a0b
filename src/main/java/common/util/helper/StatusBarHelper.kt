package common.util.helper

typealias StatusBarHelper = app.common.util.StatusBarHelper
