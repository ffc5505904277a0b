package com.app.ui.base

typealias BaseActivity = com.fenmelin.main.base.BaseActivity
