/*
 * Runs a single network speed test screen, using statusText as the state that switches the start
 * button between idle and running. Starting a run gets a SpeedTestViewModel, starts it and
 * observes its speedLiveData. Each result is routed by its type code to the text views, the
 * circular gauge, a SpeedStats accumulator and SpeedTestStore. A type 6 result ends the run: after
 * 500 ms the Handler shows a finish dialog, which saves a SpeedRecord built from the on-screen
 * texts to SpeedHistoryStore and resets the button. onDestroy clears the Handler queue, so a
 * pending finish step does not run after the fragment is gone.
 */
package app.speed.history

import android.os.Handler
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import app.core.util.ButtonAnimator
import app.core.util.DeviceUtils
import app.core.util.NetworkUtils
import app.common.util.StatusBarHelper
import app.common.util.ToastUtil
import app.common.util.CookbookPrefs
import app.core.util.format
import app.util.view.DialogViews
import app.model.speed.stats.SpeedStats
import app.model.speed.test.SpeedTestViewModel
import app.net.speed.SpeedTestStore
import app.speed.core.SizeFormatter
import app.speed.base.StatusFeedbackRepository
import com.custom.widget.AnimatedTextView
import com.custom.widget.CircleProgressView
import com.feature.history.ui.SpeedHistoryActivity
import com.mh.battery.xylc.R
import java.util.Date
import org.jetbrains.anko.support.v4.startActivity

class SpeedTestFragment : StatusFeedbackRepository() {
    /**
     * The last two gauge values; previousSpeed is where the next gauge animation starts, so each
     * sample animates on from where the previous one stopped.
     */
    private var currentSpeed: Float = 0f
    private var previousSpeed: Float = 0f

    /**
     * This is the only run state; the click handler compares it with the idle string to choose
     * between starting and cancelling, and resetStatusText writes the idle string back.
     */
    private var statusText = "开始测速"

    /**
     * Assigned in startTest; the cancel branch can only be reached after statusText has left idle,
     * which happens only in the branch that calls startTest.
     */
    private var viewModel: SpeedTestViewModel? = null

    /**
     * A fresh instance is created for each run; the observer writes nds, maxSpeed and finalSpeed
     * into it.
     */
    private var speedModel: SpeedStats? = null
    // 定义 Handler
    private val handler = Handler()

    override fun onDestroy() {
        super.onDestroy()
        // 退出页面时，清空 Handler 队列，防止内存泄漏和用户离开了还在处理逻辑
        handler.removeCallbacksAndMessages(null)
    }

    override fun initView() {
        // Both preference flags are saved as true every time the view is initialized.
        CookbookPrefs.save("isFirst",true)
        CookbookPrefs.save("isFirst1",true)

        // 设置状态
        StatusBarHelper.apply(requireActivity(), requireView().findViewById<RelativeLayout>(R.id.rl_main_top))

        // 返回按钮
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            requireActivity().finish()
        }

        // 网络类型
        requireView().findViewById<AnimatedTextView>(R.id.tv_net_type).text =
            NetworkUtils.getNetType()

        // 开始按钮
        ButtonAnimator.bind(requireView().findViewById<ImageView>(R.id.tv_start), object : ButtonAnimator.ClickAction() {
            override fun onClick() {
                // The connectivity check returns from this lambda before any state changes, so
                // tapping while offline leaves statusText and every readout untouched.
                DialogViews.show(requireActivity()) {
                    // 网络监测
                    if (!NetworkUtils.isConnected()) {
                        ToastUtil.show("当前无网络，请连接网络")
                        return@show
                    }
                    // 判断开关状态
                    if (statusText == "开始测速") {
                        // 2. 状态变更：点击后变成“测速中...”
                        requireView().findViewById<CircleProgressView>(R.id.cp_slim).animate(0f, 0f)
                        requireView().findViewById<TextView>(R.id.tv_speed).text = "0"
                        requireView().findViewById<AnimatedTextView>(R.id.tv_down_speed).text = "0"
                        requireView().findViewById<AnimatedTextView>(R.id.tv_up_speed).text = "0"
                        requireView().findViewById<AnimatedTextView>(R.id.tv_nds).text = "0"
                        statusText = "测速中..."
                        requireView().findViewById<ImageView>(R.id.tv_start).setImageResource(R.mipmap.ic_litter_cule_star)
                        // 开始测速
                        startTest()
                    } else {
                        // Stopping only flips the state and the icon, then cancels the view model;
                        // the values on screen stay as they were.
                        statusText = "开始测速"
                        requireView().findViewById<ImageView>(R.id.tv_start)
                            .setImageResource(R.mipmap.ic_litter_cule_start)
                       // 取消测速
                        viewModel!!.cancel()
                    }
                }
            }
        })

        // 历史
        ButtonAnimator.bind(requireView().findViewById<ImageView>(R.id.iv_history), object : ButtonAnimator.ClickAction() {
            override fun onClick() {
                DialogViews.show(requireActivity()) {
                    // 打开历史记录
                    startActivity<SpeedHistoryActivity>()
                }
            }
        })

        // 恢复状态
        resetStatusText()

        DialogViews.attachTo(requireActivity(), requireView().findViewById<FrameLayout>(R.id.fl_container))
    }

    // 开启测速监听
    private fun startTest() {
        // 测速流程
        requireView().findViewById<AnimatedTextView>(R.id.tv_nds)
            .setText("10", "20")
        requireView().findViewById<AnimatedTextView>(R.id.tv_nds)
            .setDuration(2000)
        requireView().findViewById<AnimatedTextView>(R.id.tv_up_speed)
            .setText("1.00", "20.00")
        requireView().findViewById<AnimatedTextView>(R.id.tv_up_speed)
            .setDuration(2000)
        requireView().findViewById<AnimatedTextView>(R.id.tv_down_speed)
            .setText("1", "20")
        requireView().findViewById<AnimatedTextView>(R.id.tv_down_speed)
            .setDuration(2000)
        // 获取 ViewModel
        viewModel = ViewModelProviders.of(this).get(SpeedTestViewModel::class.java)

        // 启动测速
        viewModel!!.start()
        speedModel = SpeedStats()

        // 注册监听; the previous run's observer goes first, so each sample is handled once.
        viewModel!!.speedLiveData.removeObservers(this)
        // The fragment is the lifecycle owner; a null result, or any type other than 3, 5 and 6,
        // is ignored.
        viewModel!!.speedLiveData.observe(this) { result ->
            if (result != null) {
                val data = result.value
                when (result.type) {
                    3 -> {
                        // A positive value is shown as-is and stored; zero or a negative value is
                        // shown as "0.00" and stored as -1.
                        if (data > 0) {
                            requireView().findViewById<AnimatedTextView>(R.id.tv_nds).text =
                                "" + data
                            speedModel!!.nds = data
                        } else {
                            requireView().findViewById<AnimatedTextView>(R.id.tv_nds).text = "0.00"
                            speedModel!!.nds = -1
                        }
                    }

                    5 -> {
                        val sizeEntry =
                            SizeFormatter.formartkbSize(data.toLong())
                        requireView().findViewById<TextView>(R.id.tv_speed).text =
                            SizeFormatter.formatDouble(sizeEntry.value)

                        // 字符串转Float
                        currentSpeed = SizeFormatter.formatDouble(sizeEntry.value).toFloat()
                        requireView().findViewById<CircleProgressView>(R.id.cp_slim)
                            .animate(previousSpeed, currentSpeed)
                        previousSpeed = currentSpeed
                        requireView().findViewById<AnimatedTextView>(R.id.tv_up_speed).text =
                            SizeFormatter.formatDouble(sizeEntry.value) + ""
                        // 记录最大值
                        if (data > speedModel!!.maxSpeed) {
                            speedModel!!.maxSpeed = data
                        }
                        // SpeedTestStore receives the same formatted value that the gauge uses.
                        SpeedTestStore.getInstance().updateSpeed(
                            SizeFormatter.formatDouble(sizeEntry.value).toFloat()
                        )
                    }

                    6 -> {
                        // 下载速度显示测得的平均速度
                        requireView().findViewById<AnimatedTextView>(R.id.tv_down_speed).text =
                            SizeFormatter.formatDouble(SizeFormatter.formartkbSize(data.toLong()).value)
                        // The raw value is kept, while the view shows the formatted size.
                        speedModel!!.finalSpeed = data
                        // 延迟 500ms 执行
                        handler.postDelayed({
                            // Clearing the queue here drops any other finish step still pending,
                            // such as one posted by a second type 6 result within the 500 ms.
                            handler.removeCallbacksAndMessages(null)
                            ToastUtil.show("测速完成")
                            DialogViews.showOnFinish(requireActivity()) {
                                // 创建对象
                                val speedRecord = SpeedRecord().apply {
                                    // The record is filled from the texts on screen rather than
                                    // from speedModel, so the formatted strings are what gets
                                    // saved.
                                    upSpeed =
                                        requireView().findViewById<AnimatedTextView>(R.id.tv_up_speed).text.toString()
                                    this.downSpeed =
                                        requireView().findViewById<AnimatedTextView>(R.id.tv_down_speed).text.toString()
                                    nds = requireView().findViewById<AnimatedTextView>(R.id.tv_nds).text.toString()
                                    deviceName = DeviceUtils.getDeviceName()
                                    createTime = Date().format("yyyy-MM-dd HH:mm")
                                }
                                // 保存记录
                                SpeedHistoryStore.addRecord(speedRecord)
                                // The button returns to idle only after the record has been saved
                                // inside the finish dialog callback.
                                resetStatusText()
                            }
                        }, 500)
                    }
                }
            }
        }

    }

    // 恢复状态文本
    fun resetStatusText() {
        // Also called at the end of initView, so each new view starts in the idle state with the
        // start icon.
        statusText = "开始测速"
        requireView().findViewById<ImageView>(R.id.tv_start)
            .setImageResource(R.mipmap.ic_litter_cule_start)
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_speed_recitals_one
    }

    override fun lazyLoad() {
    }
}
