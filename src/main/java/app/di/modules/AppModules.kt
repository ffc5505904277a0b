/*
 * Declares Koin dependency definitions, with view models created through the view-model DSL and
 * singletons where one Store instance is shared by Cache and Index, and gathers both modules into
 * one list for startup.
 */
package app.di.modules

import app.data.cache.Cache
import app.data.cache.Index
import app.data.cache.store.Store
import app.feedback.status.repository.StatusFeedbackRepository
import com.client.viewmodel.FeedbackPresenter
import com.client.viewmodel.MainUpdateViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/*
 * 应用模块方案配置
 *
 * 定义了所有应用级别的 DI 定义
 */

/**
 * ViewModel 定义
 */
val viewModelDefinition = module {
    // get() resolves the constructor argument by type from the loaded modules.
    viewModel { FeedbackPresenter(get()) }
    viewModel { MainUpdateViewModel(get()) }
}

/**
 * 单例定义，Cache 与 Index 依赖 Store
 */
val singleDefinition = module {
    single { Store() }
    // Cache and Index get the same Store, since single keeps one instance.
    single { Cache(get()) }
    single { Index(get()) }
    single { StatusFeedbackRepository() }
}

/**
 * 所有定义列表
 */
val definitions = listOf(
    viewModelDefinition,
    singleDefinition
)

val appModules = definitions
