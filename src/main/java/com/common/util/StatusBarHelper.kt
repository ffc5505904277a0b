package com.common.util

typealias StatusBarHelper = app.common.util.StatusBarHelper
