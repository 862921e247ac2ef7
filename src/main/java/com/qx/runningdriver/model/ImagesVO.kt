package com.qx.runningdriver.model

import java.io.Serializable

// 基本信息展示的图片集合
data class ImagesVO(
        val introduceImages: List<String>,
        val logoImages: List<String>, // logo图片
        val rectangleImages: List<String>, // 矩形图片
        val squareImages: List<String> // 方形图片
) : Serializable
