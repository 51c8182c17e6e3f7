/*
 * Holds five nullable strings; qrcode and QRCode are separate fields differing only in letter
 * case.
 */
package com.ym.library.module

class ShareInfoEntity {
    /**
     * name :
     * headImg :
     * inviteCode :
     * inviteCodeImgBase64 :
     * qrcode
     */
    var name: String? = ""
    var headImg: String? = ""
    var inviteCode: String? = ""
    var inviteCodeImgBase64: String? = ""
    var qrcode: String? = ""
    var QRCode: String? = ""

}
