package app.sdk.setup

import android.app.Application

/** Sets up the third-party SDKs once consent is given. The app carries none besides analytics (started by the caller). */
object SdkInitializer {
    fun init(app: Application) {
    }
}
