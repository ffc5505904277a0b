/*
 * Shows the device's images in a four-column grid and the picked ones in a horizontal strip, then
 * hands the picked file paths to SelectedPicturesActivity. listImages backs the grid and
 * checkedList holds the picked paths in tap order; ImageItem.isSelected keeps the two in step, and
 * both adapters are refreshed whenever either list changes. initView sets up the layouts, the
 * click handlers and the first query through refreshImages, while initViews builds the grid
 * adapter over listImages. A camera screen opened with request code 7008 closes this picker too
 * when it returns result 7009.
 */
package com.app.ui.picture

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mh.battery.xylc.R
import com.fenmelin.main.base.BaseActivity
import core.picture.common.adapter.ImageItem
import core.picture.common.adapter.ImageAdapter
import core.picture.common.adapter.SelectedAdapter
import core.recycler.library.adapter.base.BaseListAdapter
import app.common.util.CookbookPrefs
import core.util.common.ClickHelper
import app.common.util.ToastUtil
import app.common.util.StatusBarHelper
import core.dialog.common.DialogViews
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File

class ChoosePictureActivity : BaseActivity() {

    /**
     * Created in initViews and null until then, so queryImages only notifies it through a safe
     * call.
     */
    private var imageAdapter: ImageAdapter? = null
    private val selectedAdapter = SelectedAdapter()
    /**
     * Grid data, handed to ImageAdapter by reference; queryImages clears and refills this same
     * list so the adapter sees the new rows.
     */
    private val listImages: MutableList<ImageItem> = ArrayList()
    /**
     * Picked paths in tap order; index i here is position i in the selected strip, which
     * removeItem relies on.
     */
    private val checkedList: ArrayList<String> = ArrayList()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the camera launch from launchCameraFrom uses 7008, and its 7009 result closes this
        // picker as well.
        if (requestCode == 7008 && resultCode == 7009) {
            finish()
        }
        // Returning with DialogViews' permission request code re-runs the image query through
        // DialogViews.post.
        if (requestCode == DialogViews.permissionRequestCode()) {
            DialogViews.post {
                queryImages(this@ChoosePictureActivity)
            }
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Re-queries each time the screen comes back from stopped, so the grid follows changes to
        // the image store.
        refreshImages()
    }

    override fun initView(savedInstanceState: Bundle?) {
        CookbookPrefs.put("isFirst", true)
        CookbookPrefs.put("isFirst3", true)
        val mContainer = findViewById<RelativeLayout>(R.id.choose_picture_rl)
        StatusBarHelper.apply(this, mContainer)
        val fl_a_container = findViewById<FrameLayout>(R.id.fl_a_container)
        DialogViews.attach(this, fl_a_container)
        intent.getStringExtra("again")

        //创建网格布局
        val gridLayoutManager = GridLayoutManager(this, 4)
        gridLayoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.choose_picture_recycler_list).layoutManager = gridLayoutManager
        // With no item animator, the notifyItemChanged and notifyDataSetChanged calls redraw cells
        // without change animations.
        findViewById<RecyclerView>(R.id.choose_picture_recycler_list).itemAnimator = null

        //创建水平布局
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.choose_picture_recycler_checked).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.choose_picture_recycler_checked).itemAnimator = null
        findViewById<RecyclerView>(R.id.choose_picture_recycler_checked).adapter = selectedAdapter
        refreshImages()

        //关闭点击
        val close = findViewById<ImageView>(R.id.choose_picture_close)
        ClickHelper.bind(close, object : ClickHelper.OnEventClickListener {
            override fun onEventClick() {
                finish()
            }
        })

        //完成点击
        val complete = findViewById<TextView>(R.id.choose_picture_complete)
        ClickHelper.bind(complete, object : ClickHelper.OnEventClickListener {
            override fun onEventClick() {
                when {
                    // 51 or more picks only show a toast and stay on this screen; exactly 50 goes
                    // on.
                    checkedList.size > 50 -> {
                        ToastUtil.show("图片不能超过50张")
                    }
                    else -> DialogViews.launch(this@ChoosePictureActivity) {
                        // After a 1200 ms delay the current picks go out as the "imageUriList"
                        // extra and this screen finishes.
                        GlobalScope.launch {
                            delay(1200L)
                            val imageIntent = Intent(this@ChoosePictureActivity, SelectedPicturesActivity::class.java)
                            imageIntent.putStringArrayListExtra("imageUriList", checkedList)
                            startActivity(imageIntent)
                            finish()
                        }
                    }
                }
            }
        })

        //删除已选图片
        selectedAdapter.setOnDeleteListener(object : SelectedAdapter.OnOperationListener {
            override fun delete(position: Int) {
                // A strip position is also the index into checkedList, since the strip is filled
                // from that list.
                DialogViews.launch(this@ChoosePictureActivity) { removeItem(position) }
            }
        })
    }

    fun refreshImages() {
        // Passes the storage permission list, the number 2 and a block that runs queryImages to
        // DialogViews.navigate.
        DialogViews.navigate(this, DialogViews.storagePermissions(), 2) {
            queryImages(this@ChoosePictureActivity)
        }
    }

    // 查询图片
    @SuppressLint("Recycle")
    private fun queryImages(context: Context): List<String>? {
        listImages.clear()
        val imagePaths: MutableList<String> = ArrayList()
        // Reads every column of every external image row, with no filter or sort order.
        val cursor: Cursor? = context.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)
        if (cursor != null && cursor.count > 0) {
            while (cursor.moveToNext()) {
                //获取图片的路径
                val imagePath: String = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                // The extension is the text after the index the helper call reports for ".",
                // lower-cased; "/sdcard/DCIM/a.JPG" gives "jpg".
                val type: String = imagePath.substring(
                    u30b6u30e8u3049u30e8.u30e8u307cu30b6u30b6u30e8u307cu30b6u307cu30b6.u3049u307cu307cu30b6_2.ヨぉヨぼヨぉ(imagePath, ".", 0, false, 6, null) + 1,
                    imagePath.length
                ).toLowerCase()
                // Only bmp, jpg, png and jpeg rows go on; any other extension skips to the next
                // row.
                when (type) {
                    "bmp" -> {}
                    "jpg" -> {}
                    "png" -> {}
                    "jpeg" -> {}
                    else -> continue
                }
                // Rows whose file is no longer on disk are dropped.
                if (File(imagePath).exists()) {
                    imagePaths.add(imagePath)
                }
            }
            cursor.close()
            // Grid items are built from the list the helper call returns for imagePaths.
            for (imagePath in u30b6u30e8u3049u30e8.u307cu30b6u307cu30b6u30b6u307cu3049.u307cu30b6u3049u30e8u307cu30b6u3049u30b6u3049.ヨぼザザヨぼザぼザ(imagePaths)) {
                // View type 1 makes each image a single grid cell (see getSpanSize).
                // A path still in checkedList, from before a re-query, stays selected.
                listImages.add(ImageItem(imagePath, 1).apply { isSelected = imagePath in checkedList })
            }
            imageAdapter?.notifyDataSetChanged()
            return imagePaths
        }
        // A null or empty cursor gives null and leaves listImages, and the grid, empty.
        cursor?.close()
        imageAdapter?.notifyDataSetChanged()
        return null
    }

    override fun initViews() {
        imageAdapter = ImageAdapter(this, listImages)
        // Lets getSpanSize decide how many of the four columns each item takes.
        imageAdapter?.setSpanSizeLookup { gridLayoutManager, viewType, position -> getSpanSize(gridLayoutManager, viewType, position) }
        //点击事件
        imageAdapter?.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }
        imageAdapter?.setData(listImages)
        findViewById<RecyclerView>(R.id.choose_picture_recycler_list).adapter = imageAdapter
    }

    private fun onItemClick(adapter: BaseListAdapter<*, *>, view: View, position: Int) {
        // Assumes every adapter item is an ImageItem.
        val imageItem = adapter.data[position] as ImageItem
        when (view.id) {
            //相机
            R.id.choose_picture_inner_camera -> {
                // The camera cell passes the camera permission list, the number 1 and a block that
                // opens the camera to DialogViews.navigate.
                DialogViews.navigate(this, DialogViews.cameraPermissions(), 1) {
                    launchCameraFrom()
                }
            }
            R.id.choose_picture_item -> {
                // Picking appends the path to the end of checkedList; un-picking removes the first
                // equal path.
                imageItem.isSelected = !imageItem.isSelected
                //记录图片路径
                if (imageItem.isSelected) {
                    checkedList.add(imageItem.path)
                } else {
                    checkedList.remove(imageItem.path)
                }
                imageAdapter?.notifyItemChanged(position)
                selectedAdapter.setData(checkedList)
                // The strip scrolls to the newest pick, and Complete is enabled only while at
                // least one path is picked.
                if (checkedList.size > 0) {
                    findViewById<RecyclerView>(R.id.choose_picture_recycler_checked).smoothScrollToPosition(checkedList.size - 1)
                    findViewById<TextView>(R.id.choose_picture_complete).isEnabled = true
                } else findViewById<TextView>(R.id.choose_picture_complete).isEnabled = false
                findViewById<TextView>(R.id.choose_picture_selected_quantity).text = checkedList.size.toString()
            }
        }
    }

    private fun removeItem(position: Int) {
        // Must run before removeAt, because it reads checkedList[position]; if the same path is in
        // the grid twice, findLast takes the later item.
        val imageItem = listImages.findLast { it.path == checkedList[position] }!!
        imageItem.isSelected = false
        // A full refresh is used because the grid position of the un-picked item is not known
        // here.
        imageAdapter!!.notifyDataSetChanged()
        checkedList.removeAt(position)
        selectedAdapter.setData(checkedList)
        findViewById<TextView>(R.id.choose_picture_selected_quantity).text = checkedList.size.toString()
    }

    private fun launchCameraFrom() {
        val cameraIntent = Intent(this, CameraActivity::class.java)
        cameraIntent.putExtra("isTake", true)
        // 7008 is the request code that onActivityResult checks for the camera's finish signal.
        startActivityForResult(cameraIntent, 7008)
    }

    // viewType 为 2 时占满一行
    private fun getSpanSize(gridLayoutManager: GridLayoutManager, viewType: Int, position: Int): Int {
        // viewType 2 takes all 4 columns, a full row; every other type, such as the image type 1,
        // takes 1 of the 4.
        return if (viewType != 1 && viewType == 2) {
            4
        } else {
            1
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.choose_picture
    }
}
