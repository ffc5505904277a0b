package com.toolbox.main.base

typealias BaseActivity = com.fenmelin.main.base.BaseActivity
