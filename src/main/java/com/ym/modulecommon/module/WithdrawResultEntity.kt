package com.ym.modulecommon.module

//鼓励视频倒计时返回实体
class WithdrawResultEntity {
     /**
      * Keys missing from the response keep these defaults; the Int fields also accept an explicit
      * null.
      */
     val type: Int? = 0                  //提现类型 1:观看文章获得奖励，2:看视频获得奖励
     val buttonStatus: Int? = 0         // 按钮状态 0:继续按钮不能点击 1:继续按钮可以点击 2:继续按钮文案不同
     val buttonText: String = ""    // 按钮文案
     val cash: Int? = 0                  // 红包金额
     val title: String = ""         // 红包标题
     val reason: String = ""        // (红包不可用原因)
     val status: Int? = 0                // 提现状态：1提现成功，-1提现失败 其它 审批中
}
