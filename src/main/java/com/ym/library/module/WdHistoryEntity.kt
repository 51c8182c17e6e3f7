/*
 * Four non-null strings holding a title, time, amount and result text.
 */
package com.ym.library.module

class WdHistoryEntity {
    var title : String = ""
    var time : String = ""
    var wdAmount : String = ""
    var result : String = ""
}
