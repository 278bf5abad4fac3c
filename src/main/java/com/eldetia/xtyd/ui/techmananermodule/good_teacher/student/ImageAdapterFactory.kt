package com.eldetia.xtyd.ui.techmananermodule.good_teacher.student

import com.eldetia.xtyd.ui.techmananermodule.good_teacher.adapter.ImageAdapter

// 创建图片适配器
public val imageAdapter: () -> ImageAdapter = {
    ImageAdapter()
}
