package com.model.data.result

/** Outcome of a server request. */
sealed class UpdateResult<out T> {
    class Success<out T>(val data: T) : UpdateResult<T>()
    class Error(val exception: Exception) : UpdateResult<Nothing>()
}
