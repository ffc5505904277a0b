package com.network.response

/** The server's answer: [code] 200 means success, [message] tells why otherwise. */
class ApiResponse<T>(val code: Int, val data: T, val message: String?)
