package com.toolbox.app.base

typealias BaseActivity = com.fenmelin.main.base.BaseActivity
