package com.fenmelin.main.page

import cn.bingoogolapple.qrcode.zbar.ZBarView

/** Scanner lifecycle steps of QrScanActivity: open the camera preview. */
fun ZBarView.ヨぼヨぉぉザ() = startCamera()

/** Start spotting codes and show the scan box. */
fun ZBarView.ザぼヨザぉぉ() = startSpotAndShowRect()

/** Stop the camera. */
fun ZBarView.ザヨザヨぉぼぼぼぼぉ() = stopCamera()

/** Release the scanner. */
fun ZBarView.ぉぉヨぼ() = onDestroy()
