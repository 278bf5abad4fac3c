/*
 * Lets DataItem rows feed a sectioned BaseQuickAdapter list: one constructor builds a data row,
 * the other a header row.
 */
package com.eldetia.xtyd.ui.facademodule.datacenter.bean

import com.chad.library.adapter.base.entity.SectionEntity

class DataSection: SectionEntity<DataItem> {
    constructor(data: DataItem): super(data)
    constructor(isHeader: Boolean, header: String?): super(isHeader, header)
}
