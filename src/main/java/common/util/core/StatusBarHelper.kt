package common.util.core

typealias StatusBarHelper = app.common.util.StatusBarHelper
